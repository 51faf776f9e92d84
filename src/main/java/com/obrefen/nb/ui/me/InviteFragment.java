/*
 * Shows an invite screen: a list whose header holds a banner, invite code, title and tip text,
 * followed by six share-target rows. Once the activity is created, the fragment starts a
 * timer-driven loading animation, makes the loading layout visible and sends an invite-info
 * request through Volley. The success listener, error listener, timer task and UI Handler are each
 * built with this fragment. stopLoadingAnimation cancels and clears both the timer and the task,
 * so a later start creates a fresh timer.
 */
package com.obrefen.nb.ui.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.obrefen.nb.utils.ViewClickListener;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class InviteFragment extends Fragment {
	String inviteTitle;
	String inviteLink;
	String inviteContent;
	ImageView bannerImage;
	TextView inviteCodeText;
	TextView titleText;
	TextView tipText;
	RelativeLayout loadingLayout;
	ListView mainList;
	ImageView loadingLeft, loadingRight;
	/**
	 * Both are null until the animation starts and again after it stops; startLoadingAnimation
	 * creates them on demand.
	 */
	Timer pollTimer;
	TimerTask pollTask;
	int frameIndex = 0;
	ThirdPartyLoginUtil loginUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_invite_main_v2, null);
		loginUtil = new ThirdPartyLoginUtil(getActivity());

		loadingLayout = (RelativeLayout) mainView.findViewById(R.id.loading_layout2);
		loadingLeft = (ImageView) mainView.findViewById(R.id.gif1);
		loadingRight = (ImageView) mainView.findViewById(R.id.gif2);
		loadingLeft.setImageResource(R.drawable.loading_left);
		loadingRight.setImageResource(R.drawable.loading_right);

		mainList = (ListView) mainView.findViewById(R.id.invite_main_list);
		View headView = inflater.inflate(R.layout.fragment_invite_head_v2, null);
		bannerImage = (ImageView) headView.findViewById(R.id.invite_banner);
		inviteCodeText = (TextView) headView.findViewById(R.id.invite_code);
		titleText = (TextView) headView.findViewById(R.id.txt_invite_title);
		tipText = (TextView) headView.findViewById(R.id.ps_txt);

		// On older Android versions a header has to be added before setAdapter. Header views also
		// count in list positions, so the share rows sit at positions 1 to 6 for the click
		// listener.
		mainList.addHeaderView(headView);
		mainList.setAdapter(new InviteShareAdapter(getActivity()));
		mainList.setOnItemClickListener(new InviteItemClickListener(this));

		return mainView;

	}

	@Override
	@SuppressLint("NewApi")
	public void onActivityCreated(Bundle savedInstanceState) {

		// The animation and loading layout start before the request is sent, so they are already
		// showing while the response is awaited.
		this.startLoadingAnimation();
		loadingLayout.setVisibility(View.VISIBLE);

		this.loadInviteInfo();

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Field initializers run when the fragment is constructed, so this listener and errorListener
	 * already exist before loadInviteInfo uses them.
	 */
	com.android.volley.Response.Listener<org.json.JSONObject> successListener = new InviteResponseListener(this);

	private void loadInviteInfo() {
		// The request is built from an empty parameter map.
		Map<String, Object> map = new HashMap<String, Object>();
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getInviteInfoRequest(map, successListener, errorListener);
		VolleyHelper.getInstance(this.getActivity()).addRequest(request);
	}

	Handler uiHandler = new InviteFlipHandler(this);

	private void startLoadingAnimation() {
		// An existing timer is reused; only a stopped animation leaves it null.
		if (pollTimer == null) {
			pollTimer = new Timer();
		}
		// The previous task is cancelled so that only one task drives the frames. A cancelled
		// TimerTask cannot be scheduled again, which is why a new one is created next.
		if (pollTask != null) {
			pollTask.cancel();
		}
		pollTask = new InviteFlipTask(this);

		// Runs the loading animation task every 200 ms
		if (pollTimer != null && pollTask != null) {
			// A delay of 0 makes the first frame run at once.
			pollTimer.schedule(pollTask, 0, 200);
		}
	}

	final void stopLoadingAnimation() {
		if (pollTimer != null) {
			// A cancelled Timer cannot take new tasks, so it is nulled here to make
			// startLoadingAnimation build a new one.
			pollTimer.cancel();
			pollTimer = null;
		}
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
		}
	}

	com.android.volley.Response.ErrorListener errorListener = new InviteErrorListener(this);

	class InviteShareAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public InviteShareAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The row count is fixed at six, matching the position branches 0 to 5 in getView.
			return 6;
		}

		@Override
		public Object getItem(int position) {
			// The rows carry no data object or id, so click handling has to work from the position
			// alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShareItemHolder holder;
			// For a new row, the holder's onClick is called as a binding step that looks up the
			// icon and title views; a recycled row reuses the holder stored in its tag.
			if (convertView == null) {
				holder = new ShareItemHolder();
				convertView = inflater.inflate(R.layout.fragment_invite_item_v2, null);
				holder.onClick(convertView);
			}
			else {
				holder = (ShareItemHolder) convertView.getTag();
			}
			convertView.setTag(holder);

			// Each position maps to a fixed icon and label; a position outside 0 to 5 would leave
			// a recycled row's old content in place.
			if (position == 0) {
				holder.icon.setImageResource(R.drawable.icon_invite_share_wechat);
				holder.title.setText(R.string.string_invite_wechat);
			}
			else if (position == 1) {
				holder.icon.setImageResource(R.drawable.icon_invite_share_qq);
				holder.title.setText(R.string.string_invite_qq);
			}
			else if (position == 2) {
				holder.icon.setImageResource(R.drawable.icon_invite_share_wechatcircle);
				holder.title.setText(R.string.string_invite_wechatcircle);
			}
			else if (position == 3) {
				holder.icon.setImageResource(R.drawable.icon_invite_share_qqzone);
				holder.title.setText(R.string.string_invite_qqzone);
			}
			else if (position == 4) {
				holder.icon.setImageResource(R.drawable.icon_invite_share_weibo);
				holder.title.setText(R.string.string_invite_weibo);
			}
			else if (position == 5) {
				holder.icon.setImageResource(R.drawable.icon_invite_share_url);
				holder.title.setText(R.string.string_invite_url);
			}

			return convertView;
		}
	}

	/**
	 * Holds a row's icon and title views. onClick is not used for clicks here but to fill these
	 * fields from the row view passed to it.
	 */
	class ShareItemHolder extends ViewClickListener {
		ImageView icon;
		TextView title;

		@Override
		public void onClick(View v) {
			icon = (ImageView) v.findViewById(R.id.invite_share_icon);
			title = (TextView) v.findViewById(R.id.invite_share_title);
		}
	};

}
