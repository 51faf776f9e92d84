/*
 * Shows a ticket list screen. The top bar's left button closes it, its right button opens
 * MyTicketActivity2, and a TicketListFragment placed in R.id.container receives this activity's
 * intent extras as its arguments.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.view.View;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.nb.R;

public class MyUsedTicketActivity extends BaseLoginActivity {
	private TicketListFragment ticketFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_ticket2;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_ticket_used, false,
				R.string.title_ticket_used);
		leftButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MyUsedTicketActivity.this.finish();
			}
		});

		// getColor(int) is the older Resources overload without a theme argument.
		rightButton.setTextColor(getResources().getColor(
				R.color.color_right_text_used_ticket));

		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts MyTicketActivity2 on top without finishing this screen, so pressing back
				// there returns here.
				Intent intent = new Intent(MyUsedTicketActivity.this,
						MyTicketActivity2.class);
				startActivity(intent);
			}
		});
		ticketFragment = new TicketListFragment();
		Intent intent = getIntent();
		// The fragment reads whatever extras the caller put in the launching intent as its
		// arguments.
		ticketFragment.setArguments(intent.getExtras());
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.container, ticketFragment)
				.commit();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}
}
