/*
 * Shows one ticket passed in the launching intent as the parcelable extra "ticketdto". initViews
 * looks up the views and reads the ticket and its good, and calls bindTicket only when both are
 * present. bindTicket fills in the code text, a QR image of the code, the good's name and the
 * payment time. It then hands the status to updateStatus, which picks active or deactive
 * backgrounds, the status badge and the use-time text. back returns RESULT_OK to the caller.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.MainActivity;
import com.obrefen.nb.R;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.TicketDTO;
import com.obrefen.nb.utils.QrCodeGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TicketDetailActivity extends BaseLoginActivity{
	ImageView qrcodeView;
	LinearLayout bgDownLayout;
	LinearLayout bgUpLayout;
	LinearLayout bgMiddleLayout;
	TextView codeView;
	TextView titleView;
	TextView payTimeView;
	TextView useTimeView;
	RelativeLayout statusLayout;
	ImageView statusIcon;
	FrameLayout mainLayout;
	TicketDTO ticket;
	GoodDTO good;
	QrCodeGenerator qrCodeEncoder;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_ticket_detail;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_ticket_info, false,
				R.string.title_register);
		leftButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This must be created before bindTicket runs at the end of this method, because
		// bindTicket draws the QR image with it.
		qrCodeEncoder = new QrCodeGenerator();
		qrcodeView = (ImageView) findViewById(R.id.qrcode);
		bgDownLayout = (LinearLayout) findViewById(R.id.my_ticket_bg_down);
		bgUpLayout = (LinearLayout) findViewById(R.id.my_ticket_bg_up);
		bgMiddleLayout = (LinearLayout) findViewById(R.id.my_ticket_bg_middle);
		codeView = (TextView) findViewById(R.id.code);
		titleView = (TextView) findViewById(R.id.title);
		statusLayout = (RelativeLayout) findViewById(R.id.layout_status);
		statusIcon = (ImageView) findViewById(R.id.icon_status);
		mainLayout = (FrameLayout) findViewById(R.id.layout_main);
		payTimeView = (TextView) findViewById(R.id.txt_paytime);
		useTimeView = (TextView) findViewById(R.id.txt_usetime);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null) {
			// Any exception while reading the extra or its good is swallowed. The field that
			// failed stays null, the check below then skips binding, and the layout keeps its
			// default contents.
			try {
				ticket = intent.getParcelableExtra("ticketdto");
				good = ticket.getGooddto();
			}catch (Exception e){
				
			}
		}
		if(ticket != null && good != null) {
			bindTicket();
		}
	}
	
	private void bindTicket() {
		String code = ticket.getCode();
		// With a null or empty code, the code text, QR image and title keep their layout contents.
		// The status and payment time are still set below.
		if(code != null && !code.equals("")){
			codeView.setText(code);
			
			Bitmap bitmap = qrCodeEncoder.createQrCode(code);
			qrcodeView.setImageBitmap(bitmap);
			if(good != null) {
				String title = good.getName();
				if(title != null && !title.equals("")){
					titleView.setText(title);
				}
				
				bgDownLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
	updateStatus(ticket.getStatus());
	// addtime holds seconds as a decimal string, and multiplying by 1000 gives the milliseconds
	// Date expects. For example, "60" becomes 60000. The formatter uses the device's default time
	// zone; Locale.CHINA sets only the locale.
	long ts = Long.parseLong(ticket.getAddtime()) * 1000;
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	String dateString = format.format(new Date(ts));
	payTimeView.setText("付款时间：" + dateString);
	}
	
	/**
	 * The status is compared as a string. Null, "0" and "3" all give the active backgrounds with
	 * the badge hidden and the unused text. "1" and "2" give the deactive backgrounds with the
	 * icon_ticket_used or icon_ticket_expired badge. Any other value matches no branch and leaves
	 * the views unchanged.
	 */
	private void updateStatus(String status) {
		// The use time is converted up front from seconds to milliseconds, the same way as
		// addtime, although only the "1" branch displays it.
		String usetime = ticket.getFirst_used_time();
		String usetimeString = "";
		if(usetime != null){
			long ts = Long.parseLong(usetime) * 1000;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			usetimeString = format.format(new Date(ts));
		}
		if (status == null) {
			statusLayout.setVisibility(View.GONE);
			bgUpLayout.setBackgroundResource(R.drawable.myticket_bg_up_active);
			bgDownLayout.setBackgroundResource(R.drawable.myticket_bg_down_active);
			bgMiddleLayout.setBackgroundResource(R.drawable.myticket_bg_middle_active);
			useTimeView.setText("使用时间：未使用");
			return;
		}

		if (status.equals("0")) {
			statusLayout.setVisibility(View.GONE);
			bgUpLayout.setBackgroundResource(R.drawable.myticket_bg_up_active);
			bgDownLayout.setBackgroundResource(R.drawable.myticket_bg_down_active);
			bgMiddleLayout.setBackgroundResource(R.drawable.myticket_bg_middle_active);
			useTimeView.setText("使用时间：未使用");
			return;
		}

		if (status.equals("1")) {
			statusLayout.setVisibility(View.VISIBLE);
			bgUpLayout.setBackgroundResource(R.drawable.myticket_bg_up_deactive);
			bgDownLayout.setBackgroundResource(R.drawable.myticket_bg_down_deactive);
			bgMiddleLayout.setBackgroundResource(R.drawable.myticket_bg_middle_deactive);
			statusIcon.setImageResource(R.drawable.icon_ticket_used);
			// The use time is shown only when it was present and is not "0". Otherwise this branch
			// sets no text, and useTimeView keeps what it had.
			if(usetimeString != null && !usetimeString.equals("") && usetime != null && !usetime.equals("0")){
				useTimeView.setText("使用时间：" + usetimeString);
			}
			return;
		}

		if (status.equals("2")) {
			statusLayout.setVisibility(View.VISIBLE);
			bgUpLayout.setBackgroundResource(R.drawable.myticket_bg_up_deactive);
			bgDownLayout.setBackgroundResource(R.drawable.myticket_bg_down_deactive);
			bgMiddleLayout.setBackgroundResource(R.drawable.myticket_bg_middle_deactive);
			statusIcon.setImageResource(R.drawable.icon_ticket_expired);
			useTimeView.setText("使用时间：未使用");
			return;
		}

		if (status.equals("3")) {
			statusLayout.setVisibility(View.GONE);
			bgUpLayout.setBackgroundResource(R.drawable.myticket_bg_up_active);
			bgDownLayout.setBackgroundResource(R.drawable.myticket_bg_down_active);
			bgMiddleLayout.setBackgroundResource(R.drawable.myticket_bg_middle_active);
			useTimeView.setText("使用时间：未使用");
			return;
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}
	
	/**
	 * This sets RESULT_OK with an intent naming MainActivity, which the activity that started this
	 * one for a result receives, and then closes the screen.
	 */
	@Override
	public void back() {
		this.setResult(RESULT_OK, new Intent(this, MainActivity.class));
		this.finish();
	}

}
