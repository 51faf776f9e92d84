/*
 * Shows the user's notifications in a list, filled from a locally cached copy. initViews sets up
 * the top bar and the list, then loads the cache. The notifications list is shared with the
 * adapter, so items added to it appear after notifyDataSetChanged. An empty view is shown instead
 * when nothing is loaded.
 */
package com.obrefen.nb.ui.me;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.NotificationListAdapter;
import com.obrefen.nb.dtos.NotificationDTO;
import com.obrefen.nb.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class MyRealNotificationActivity extends BaseLoginActivity {

	ListView listView;
	private NotificationListAdapter adapter;
	List<NotificationDTO> notifications;
	RelativeLayout emptyLayout;
	TextView emptyText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_real_notification;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_mynotification, false,
				R.string.title_register);
		// The adapter keeps this same list, so any later addAll into it reaches the ListView
		// without creating a new adapter.
		notifications = new ArrayList<NotificationDTO>();
		listView = (ListView) findViewById(R.id.listview);
		adapter = new NotificationListAdapter(this, notifications);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NotificationItemClickListener(this));
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyText = (TextView) findViewById(R.id.noone);
		leftButtonLayout.setOnClickListener(new NotificationBackClickListener(this));
		// This must stay after the adapter and emptyLayout are assigned, because loading uses
		// both.
		loadCachedNotifications();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	private void initPage() {
		for (int i = 0; i < 10; i++) {
			NotificationDTO notification = new NotificationDTO();
			notifications.add(notification);
		}
		adapter.notifyDataSetChanged();
	}

	// Shows the locally cached notifications, or the empty view when there are none.
	private void loadCachedNotifications() {
		// The stored value is read back as a raw List and added unchecked, so its elements are
		// assumed to be NotificationDTO.
		List list = (List) PreferenceStore.getObject(this, "notifications");
		if (list != null) {
			notifications.addAll(list);
			adapter.notifyDataSetChanged();
		}
		// The size is checked after the merge, so the empty view shows both when nothing is cached
		// and when the cached list is empty.
		if (notifications.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

}
