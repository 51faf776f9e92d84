/*
 * Shows the user's profile tab: name, avatar, follow and fan counts, level badge, experience bar
 * and score text, plus rows of entries that open other screens. onCreateView builds the layout
 * through createView, which binds the views, sets this fragment as click listener on the entries
 * and registers a broadcast receiver for the message dot; onDestroyView unregisters that receiver.
 * On each onResume the cached user is reloaded from PreferenceStore, the logged-in or logged-out
 * state is drawn, and a user-info request is queued with listener objects built around this
 * fragment. Experience maps to level, next bound and remaining points through three parallel
 * tables of the same boundaries.
 */
package com.obrefen.nb.ui.me;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.AppState;
import com.obrefen.app.ChickenActivity;
import com.obrefen.app.FuliActivity;
import com.obrefen.app.ImageCache;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.ui.post.MyCircleActivity;
import com.obrefen.nb.ui.post.MyPostActivity;
import com.obrefen.nb.ui.post.SerialActivity;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.ObservableListView;
import com.obrefen.nb.view.PromptDialog;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The ObservableListView.Callbacks methods all have empty bodies here, so only the click and
 * lifecycle paths do any work.
 */
public class MeFragment extends Fragment implements OnClickListener,
		ObservableListView.Callbacks {

	private View placeholderView;

	/**
	 * Kept from onCreateView so that createView can inflate the layout without taking the inflater
	 * as a parameter.
	 */
	private LayoutInflater inflater;

	private List<Fragment> fragments;

	TextView followCountText;
	TextView fansCountText;
	TextView nameText;
	RoundedImageView avatarView;

	private FragmentManager fragmentManager;

	/**
	 * The Volley queue comes from the shared VolleyHelper and is paired with the shared ImageCache
	 * to build the ImageLoader that fills the avatar.
	 */
	RequestQueue requestQueue;
	ImageCache manager;
	ImageLoader imageLoader;
	/**
	 * Cached user from PreferenceStore, null when no login is stored; replaced on every onResume
	 * and read by the follow and fan clicks for the user id.
	 */
	UserInfoDTO userInfo;
	RelativeLayout messageButtonLayout;
	LinearLayout followLayout;
	LinearLayout commentLayout;
	LinearLayout fansLayout;
	/**
	 * Message dot, visible while AppState.pendingLogin is set; updated both when the logged-in
	 * state is drawn and when DotRefreshReceiver gets its broadcast.
	 */
	ImageView dotView;
	TextView notLoginText;
	LinearLayout nameLayout;
	LinearLayout userInfoLayout;
	LinearLayout myMoeLayout;
	LinearLayout chickenLayout;
	LinearLayout settingLayout;
	LinearLayout myPostLayout, myCircleLayout;
	LinearLayout myTicketLayout;
	LinearLayout welfareLayout;
	LinearLayout acgnLayout;
	LinearLayout levelLayout;
	TextView chickenCountText;
	ImageView chickenDotView;
	ImageView newImageView;
	LinearLayout spareLayoutA;
	LinearLayout spareLayoutB;
	LinearLayout spareLayoutC;
	View separateLine;
	View inviteFriendView;
	View inputInviteCodeView;

	/**
	 * 等级相关
	 */
	FrameLayout progressFrame;
	/**
	 * Its image is chosen by reflection from the level number in showLoggedInState.
	 */
	ImageView levelIcon;
	TextView levelNameText;
	TextView experienceValue;
	/**
	 * Its width is set in pixels by setExperienceBarWidth to show progress toward the next level
	 * bound.
	 */
	View experienceProgressCurrent;
	View experienceProgressTotal;

	/**
	 * A new builder and dialog are made on every tap of the invite-code entry, and only the latest
	 * pair stays referenced here.
	 */
	PromptDialog.Builder inviteDialogBuilder;
	PromptDialog inviteDialog;
	/**
	 * Fetched in createView; hideKeyboard uses it, so it must not be called before the view has
	 * been created.
	 */
	private InputMethodManager inputMethodManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored before createView runs, because createView reads this field rather than a
		// parameter.
		this.inflater = inflater;
		View view = createView();
		return view;
	}

	/**
	 * Needs the fragment attached to its activity, since it uses getActivity for the input
	 * service, resources, Volley and receiver registration.
	 */
	protected View createView() {
		// Inflated with a null parent, so the root's own layout attributes from XML are not
		// applied; the fragment manager attaches the returned view.
		View view = inflater.inflate(R.layout.tab_me, null);
		inputMethodManager = (InputMethodManager) this.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		 separateLine=view.findViewById(R.id.seperate_line);
		notLoginText = (TextView) view.findViewById(R.id.txt_not_login);
		nameLayout = (LinearLayout) view.findViewById(R.id.layout_name);
		chickenDotView = (ImageView) view
				.findViewById(R.id.tips_dot_view_chicken);
		// 楼梯
		levelLayout = (LinearLayout) view.findViewById(R.id.layout_mylevel);
		levelLayout.setOnClickListener(this);
		// 设置
		settingLayout = (LinearLayout) view.findViewById(R.id.setting_layout);
		settingLayout.setOnClickListener(this);
		// 个人资料
		userInfoLayout = (LinearLayout) view.findViewById(R.id.layout_userinfo);
		userInfoLayout.setOnClickListener(this);
		// 我的萌娘
		myMoeLayout = (LinearLayout) view.findViewById(R.id.layout_mymoe);
		myMoeLayout.setOnClickListener(this);
		// 咕咕鸡
		chickenLayout = (LinearLayout) view.findViewById(R.id.chicken_layout);
		chickenLayout.setOnClickListener(this);
		// 入场券记录
		myTicketLayout = (LinearLayout) view.findViewById(R.id.layout_myticket);
		myTicketLayout.setOnClickListener(this);
		// 福利社
		welfareLayout = (LinearLayout) view.findViewById(R.id.fls_layout);
		welfareLayout.setOnClickListener(this);
		chickenCountText = (TextView) view.findViewById(R.id.text_chicken);

		/**
		 * 等级卡片
		 */
		levelIcon = (ImageView) view.findViewById(R.id.capture_lv);
		levelNameText = (TextView) view.findViewById(R.id.capture_othername);
		experienceProgressCurrent = view
				.findViewById(R.id.capture_experience_schedule_cur);
		experienceProgressTotal = view
				.findViewById(R.id.capture_experience_schedule_totle);
		experienceValue = (TextView) view.findViewById(R.id.expe_value);
		// 我的圈子我的发布
		myCircleLayout = (LinearLayout) view.findViewById(R.id.layout_mycircle);
		myPostLayout = (LinearLayout) view.findViewById(R.id.layout_mypost);
		acgnLayout = (LinearLayout) view.findViewById(R.id.acgn_layout);
		inviteFriendView = view.findViewById(R.id.invite_friend);
		inputInviteCodeView = view.findViewById(R.id.input_invite_code);

		acgnLayout.setOnClickListener(this);
		inviteFriendView.setOnClickListener(this);
		inputInviteCodeView.setOnClickListener(this);

		myCircleLayout.setOnClickListener(this);
		myPostLayout.setOnClickListener(this);

		placeholderView = view.findViewById(R.id.placeholder);
		// Written to a static field, so the value is shared by every instance of this fragment.
		settingTopHeight = getActivity().getResources().getDimensionPixelOffset(
				R.dimen.setting_top_height);
		fragments = new ArrayList<Fragment>();
		nameText = (TextView) view.findViewById(R.id.personal_name);
		avatarView = (RoundedImageView) view.findViewById(R.id.capture_icon);
		requestQueue = VolleyHelper.getInstance(getActivity()).getRequestQueue();
		manager = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, manager);
		// First read of the cached user; onResume reads and draws it again right after the view is
		// created.
		userInfo = PreferenceStore.getUserInfo(getActivity());
		dotView = (ImageView) view.findViewById(R.id.tips_dot_view);
		followCountText = (TextView) view.findViewById(R.id.personal_follow);
		fansCountText = (TextView) view.findViewById(R.id.personal_fans);
		// With no cached user only the name text changes here; onResume then calls
		// showLoggedOutState for the other views.
		if (userInfo != null) {
			showLoggedInState();
			YUILogUtil.error("infonotnull+++++++++++", "");
		} else {
			nameText.setText("未登录");
			YUILogUtil.error("infonull-------------------", "");
		}
		messageButtonLayout = (RelativeLayout) view
				.findViewById(R.id.message_button);
		messageButtonLayout.setOnClickListener(this);
		followLayout = (LinearLayout) view
				.findViewById(R.id.personal_follow_layout);
		followLayout.setOnClickListener(this);
		fansLayout = (LinearLayout) view
				.findViewById(R.id.personal_fans_layout);
		fansLayout.setOnClickListener(this);
		commentLayout = (LinearLayout) view.findViewById(R.id.tsukomu_layout);
		commentLayout.setOnClickListener(this);
		// Registered on the host activity, not on the fragment, so onDestroyView must unregister
		// it; the action string has to match the one senders broadcast.
		dotReceiver = new MeFragment.DotRefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("callback_receiver_action_refreshdot");
		getActivity().registerReceiver(dotReceiver, filter);
		// Looked up last, but only read in onResume, which runs after the view exists.
		newImageView = (ImageView) view.findViewById(R.id.img_new);
		return view;
	}

	int currentOffset = 0;

	/**
	 * Required by ObservableListView.Callbacks; the scroll position is not used.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onScrollChanged(int scrollY) {

	}

	private static int settingTopHeight = 0;
	private static int scrollThreshold = 0;

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent() {
	}

	/**
	 * Every branch except the serial and settings entries first checks PreferenceStore.isLoggedIn
	 * and sends a logged-out user to LoginActivity instead of the target screen. The check reads
	 * stored login state, not the userInfo field.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.message_button:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), MyMessageActivity.class));
			}
			break;
		case R.id.layout_userinfo:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), UserInfoEditActivity.class));
			}
			break;
		case R.id.personal_follow_layout:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				// The uid comes from the userInfo field loaded at the last onResume or createView;
				// the type extra separates this list from the fan list below, which passes a
				// different value.
				intent = new Intent(getActivity(), MyFollowActivity.class);
				intent.putExtra("type", "followlist");
				intent.putExtra("user_id", userInfo.getUid());
				startActivity(intent);
			}
			break;

		case R.id.personal_fans_layout:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), FollowerActivity.class);
				intent.putExtra("type", "fanlist");
				intent.putExtra("user_id", userInfo.getUid());
				startActivity(intent);
			}
			break;

		case R.id.layout_mylevel:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), ExperienceActivity.class));
			}
			break;

		case R.id.fls_layout:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				// Started through the host activity with the url from AppState.flsIndexUrl and
				// showShare set to false; the analytics event is sent after the launch.
				intent = new Intent(getActivity(), FuliActivity.class);
				intent.putExtra("url", AppState.flsIndexUrl);
				intent.putExtra("title", "福利社");
				intent.putExtra("showShare", false);
				getActivity().startActivity(intent);

				MobclickAgent.onEvent(getActivity(), "StoreClick");
			}
			break;

		case R.id.chicken_layout:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {

				intent = new Intent(getActivity(), ChickenActivity.class);
				intent.putExtra("url", AppState.taskIndexUrl);
				intent.putExtra("title", getActivity().getResources()
						.getString(R.string.title_chicken));
				intent.putExtra("showShare", false);
				getActivity().startActivity(intent);
				// Clearing pendingRefresh hides the chicken dot the next time showLoggedInState
				// runs, for example on return through onResume.
				AppState.pendingRefresh = false;
			}
			break;
		case R.id.invite_friend:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), InviteFriendActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.input_invite_code:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				// The cancel, confirm and show listeners each receive this fragment, so the
				// dialog's buttons can act on it.
				inviteDialogBuilder = new PromptDialog.Builder(getActivity())
						.setTitle("你和小伙伴都能获得鸡腿哦~")
						.setButton1("取消", new MeDialogConfirmListener(this))
						.setButton2("确定", new MeInviteCodeSubmitListener(this));
				inviteDialog = inviteDialogBuilder.create();
				inviteDialog.setOnShowListener(new MeInputShowListener(this));
				inviteDialog.show();
			}
			break;

		case R.id.layout_myticket:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), MyTicketActivity.class));
			}
			break;

		case R.id.layout_mymoe:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), MyMoeActivity.class));
			}
			break;

		case R.id.tsukomu_layout:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), MyCommentActivity.class));
			}
			break;
		case R.id.layout_mypost:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), MyPostActivity.class));
			}
			break;
		case R.id.layout_mycircle:
			if (!PreferenceStore.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), MyCircleActivity.class));
			}
			break;
		case R.id.acgn_layout:
			startActivity(new Intent(getActivity(), SerialActivity.class));
			// Clears the first-show flag so onResume hides the new badge from then on; commit
			// writes the change synchronously.
			SharedPreferences.Editor editor = PreferenceStore.getCommonPreferences(
					getActivity()).edit();
			editor.putBoolean("isfist_showImgNew", false);
			editor.commit();
			break;
		case R.id.setting_layout:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		default:
			break;

		}
	}

	/**
	 * Sends the code under the invite_code key; the reply goes to inviteListener and failures to
	 * errorListener. The code is not checked locally before sending.
	 */
	void submitInviteCode(String code) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("invite_code", code);
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.validateCodeRequest(params,
				inviteListener, errorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}

	/**
	 * Hides the soft keyboard of the window that holds textField, only while the input method is
	 * active; a flags value of 0 asks for no special handling.
	 */
	protected void hideKeyboard(EditText textField) {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					textField.getWindowToken(), 0);
		}
	}

	/**
	 * Resets the views to the logged-out look first, then clears the stored login through
	 * PreferenceStore.logout.
	 */
	void refreshLoginState() {
		showLoggedOutState();
		clearLoginData();
	}

	private void clearLoginData() {
		PreferenceStore.logout(getActivity());
	}

	/**
	 * 标记用户已经登陆
	 */
	final void showLoggedInState() {
		// Requires userInfo to be non-null; both callers, createView and onResume, check this
		// before calling.
		nameLayout.setVisibility(View.VISIBLE);
		notLoginText.setVisibility(View.GONE);
		nameText.setText(userInfo.getUname());
		YUILogUtil.error("getAvatar_middle_MEFRAMGENT_________________",
				userInfo.getAvatar_big());
		avatarView.setImageContainerNull();
		avatarView.setErrorImageResId(R.drawable.ig_profile_photo_default);
		avatarView.setImageUrl(userInfo.getAvatar_big(), imageLoader,
				new MeAvatarLoadListener(this));
		// AppState.pendingLogin decides the message dot here, and DotRefreshReceiver applies the
		// same rule when its broadcast arrives.
		if (AppState.pendingLogin) {
			dotView.setVisibility(View.VISIBLE);
			YUILogUtil.error("visible------------------dot",
					"visible------------------dot");
		} else {
			YUILogUtil.error("gone------------------dot",
					"gone------------------dot");
			dotView.setVisibility(View.GONE);
		}
		followCountText.setText(String.valueOf(userInfo.getFollowing_count()));
		fansCountText.setText(String.valueOf(userInfo.getFollower_count()));
		// Looks up a drawable field named icon_level_ plus the level number, for example
		// icon_level_3, by reflection on R.drawable; getInt ignores its argument because the field
		// is static. If no drawable has that name, or the credit or level data is null, the stack
		// trace is printed and the previous icon stays.
		try {
			Field field1;
			field1 = R.drawable.class.getField("icon_level_"
					+ userInfo.getUserCreditDTO().getLevelInfoDTO().getLevel());
			int level = field1.getInt(field1.getName());
			levelIcon.setImageResource(level);
		} catch (NoSuchFieldException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();

		}
		// Missing credit or level data throws inside the block and leaves the old level name in
		// place.
		try {
			levelNameText.setText(userInfo.getUserCreditDTO()
					.getLevelInfoDTO().getName());
		} catch (Exception ex) {

		}
		// Re-reads the user from PreferenceStore instead of using the userInfo field.
		updateExperience();

		// Built from the score value; if the credit or score data is missing the text keeps its
		// previous value.
		try {
			chickenCountText.setText("共有"
					+ userInfo.getUserCreditDTO().getScoreDTO().getValue()
					+ "个鸡腿");
		} catch (Exception ex) {

		}

		// pendingRefresh is cleared when the chicken entry is tapped, which hides this dot on the
		// next draw.
		if (AppState.pendingRefresh) {
			chickenDotView.setVisibility(View.VISIBLE);
		} else {
			chickenDotView.setVisibility(View.GONE);
		}

	}

	/**
	 * Leaves the level card, experience bar, message dot and chicken dot untouched, so they keep
	 * whatever was last drawn.
	 */
	private void showLoggedOutState() {
		nameText.setText("未登录");
		avatarView.setImageResource(R.drawable.ig_profile_photo_default);
		nameLayout.setVisibility(View.GONE);
		notLoginText.setVisibility(View.VISIBLE);
		followCountText.setText("0");
		fansCountText.setText("0");
		chickenCountText.setText("共有0个鸡腿");

	}

	/**
	 * An inner class so it can reach dotView; it reads AppState.pendingLogin at receive time and
	 * takes nothing from the intent's extras.
	 */
	class DotRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Checks the action again, although the filter registered in createView already limits
			// delivery to this one action.
			if (intent.getAction().equals("callback_receiver_action_refreshdot")) {

				if (AppState.pendingLogin) {
					dotView.setVisibility(View.VISIBLE);
					YUILogUtil.error("visible------------------dot",
							"visible------------------dot");
				} else {
					YUILogUtil.error("gone------------------dot",
							"gone------------------dot");
					dotView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Set to null after unregistering, so a later onDestroyView does not try to unregister the
	 * same receiver twice.
	 */
	private DotRefreshReceiver dotReceiver;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dotReceiver != null) {
			getActivity().unregisterReceiver(dotReceiver);
			dotReceiver = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the cached user every time the fragment resumes, so a login or logout done on
		// another screen shows up here.
		userInfo = PreferenceStore.getUserInfo(getActivity());

		if (userInfo != null) {
			showLoggedInState();
			// Queues a fresh request; userInfoListener receives the reply and errorListener any
			// failure.
			fetchUserInfo();
			// A non-empty invite code leads to setInviteVisible(true), which hides the code-entry
			// row and its separator; a null or empty code shows them.
			if (userInfo.getInvite_code() != null
					&& !userInfo.getInvite_code().equals("")) {
				setInviteVisible(true);
			} else {
				setInviteVisible(false);
			}

		} else {
			showLoggedOutState();
			setInviteVisible(false);
		}
		// The flag defaults to true, so the new badge shows until the serial entry has been tapped
		// once.
		if (PreferenceStore.getCommonPreferences(getActivity()).getBoolean(
				"isfist_showImgNew", true)) {
			newImageView.setVisibility(View.VISIBLE);
		} else {
			newImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends an empty parameter map; anything else the request carries is set by RequestFactory.
	 */
	public void fetchUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.getUserInfoRequest(params,
				userInfoListener, errorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}

	/**
	 * Field initializers run when the fragment is constructed, so these listeners already exist
	 * before any request is queued.
	 */
	Listener<JSONObject> inviteListener = new MeResponseListener(this);

	ErrorListener errorListener = new MeErrorListener(this);
	Listener<JSONObject> userInfoListener = new UserInfoResponseListener(this);

	/**
	 * Example: experience 120 gives level 2, bound 150 and 30 remaining, so the text reads 120/150
	 * and the bar fills 120/150 of its track. A missing experience value counts as 0, which gives
	 * 0/50 and an empty bar. Nothing is drawn when no user is stored.
	 */
	private void updateExperience() {
		UserInfoDTO userInfo = PreferenceStore.getUserInfo(getActivity());
		if (userInfo != null) {
			int experiencValue = 0;
			try {
				experiencValue = userInfo.getUserCreditDTO()
						.getExperienceInfoDTO().getValue();
			} catch (Exception e) {
			}
			int level = levelOf(experiencValue);
			int nextLevel = nextThreshold(experiencValue);
			int experienceSurplus = remainingExperience(experiencValue);
			SpannableString surplusText = buildSurplusText(String
					.valueOf(experienceSurplus));
			float surplusWidth = measureSpannable(surplusText);

			// Above the top bound, for example 6000 at level 10, the text reads 6000/6000 instead
			// of 6000/5000.
			if (level == 10 && experiencValue > nextLevel) {
				experienceValue.setText(experiencValue + "/" + experiencValue);
			} else {
				experienceValue.setText(experiencValue + "/" + nextLevel);
			}
			int curProgress = 0;
			// Progress is capped at the bound so the bar never passes its full width; 6000 becomes
			// 5000 of 5000.
			if (experiencValue > nextLevel) {
				curProgress = nextLevel;
			} else {
				curProgress = experiencValue;
			}
			setExperienceBarWidth(nextLevel, curProgress, surplusWidth);

		}
	}

	/**
	 * Lower bounds are inclusive: 49 is level 0, 50 is level 1, 70 is level 2, and any value from
	 * 5000 up is level 10. Negative values fall into level 0. The boundaries must stay in step
	 * with nextThreshold and remainingExperience.
	 */
	public int levelOf(int experience) {
		int level = 0;
		if (experience < 50) {
			level = 0;
		} else if (experience < 70 && experience >= 50) {
			level = 1;
		} else if (experience < 150 && experience >= 70) {
			level = 2;
		} else if (experience < 300 && experience >= 150) {
			level = 3;
		} else if (experience < 550 && experience >= 300) {
			level = 4;
		} else if (experience < 900 && experience >= 550) {
			level = 5;
		} else if (experience < 1400 && experience >= 900) {
			level = 6;
		} else if (experience < 2200 && experience >= 1400) {
			level = 7;
		} else if (experience < 3400 && experience >= 2200) {
			level = 8;
		} else if (experience < 5000 && experience >= 3400) {
			level = 9;
		} else if (experience >= 5000) {
			level = 10;
		}
		return level;
	}

	/**
	 * Returns the upper bound of the band the value falls in, for example 120 gives 150, and from
	 * 5000 upward it stays 5000. Every int lands in a branch and the smallest result is 50, so the
	 * division in setExperienceBarWidth never sees zero.
	 */
	private int nextThreshold(int experience) {
		int nextRank = 0;
		if (experience < 50) {
			nextRank = 50;
		} else if (experience < 70 && experience >= 50) {
			nextRank = 70;
		} else if (experience < 150 && experience >= 70) {
			nextRank = 150;
		} else if (experience < 300 && experience >= 150) {
			nextRank = 300;
		} else if (experience < 550 && experience >= 300) {
			nextRank = 550;
		} else if (experience < 900 && experience >= 550) {
			nextRank = 900;
		} else if (experience < 1400 && experience >= 900) {
			nextRank = 1400;
		} else if (experience < 2200 && experience >= 1400) {
			nextRank = 2200;
		} else if (experience < 3400 && experience >= 2200) {
			nextRank = 3400;
		} else if (experience < 5000 && experience >= 3400) {
			nextRank = 5000;
		} else if (experience >= 5000) {
			nextRank = 5000;
		}
		return nextRank;
	}

	/**
	 * Distance to the next bound, for example 120 gives 30; values of 5000 or more match no branch
	 * and give 0.
	 */
	private int remainingExperience(int experience) {
		int num = 0;
		if (experience < 50) {
			num = 50 - experience;
		} else if (experience < 70 && experience >= 50) {
			num = 70 - experience;
		} else if (experience < 150 && experience >= 70) {
			num = 150 - experience;
		} else if (experience < 300 && experience >= 150) {
			num = 300 - experience;
		} else if (experience < 550 && experience >= 300) {
			num = 550 - experience;
		} else if (experience < 900 && experience >= 550) {
			num = 900 - experience;
		} else if (experience < 1400 && experience >= 900) {
			num = 1400 - experience;
		} else if (experience < 2200 && experience >= 1400) {
			num = 2200 - experience;
		} else if (experience < 3400 && experience >= 2200) {
			num = 3400 - experience;
		} else if (experience < 5000 && experience >= 3400) {
			num = 5000 - experience;
		}
		return num;
	}

	private Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Measures the whole string at 12 dp converted to pixels; the shared Paint keeps its last text
	 * size between calls.
	 */
	private float measureSpannable(SpannableString s) {
		measurePaint.setTextSize(ScreenUtil.dip2px(getActivity(), 12f));
		float width = measurePaint.measureText(s, 0, s.toString().length());
		return width;
	}

	/**
	 * Scales a 166 dp track: with total 150 and current 120 the bar gets 120/150 of the track's
	 * pixel width, truncated to an int. Only the current-progress view is resized; the total view
	 * keeps its layout width.
	 */
	private void setExperienceBarWidth(int total, int current, float surplusWidth) {
		float maxWidthInDp = 166f;
		int maxWidthInPix = ScreenUtil.dip2px(getActivity(), maxWidthInDp);
		float dpPerExp = ((float) maxWidthInPix) / total;
		float progressWidth = current * dpPerExp;

		FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) experienceProgressCurrent
				.getLayoutParams();
		lp3.width = (int) (progressWidth);
		experienceProgressCurrent.setLayoutParams(lp3);
	}

	/**
	 * Formats the resource string with the number and colors the characters from index 2 for the
	 * number's length, so 30 colors indices 2 and 3. The color lines up with the number only when
	 * the number starts at index 2 of the formatted text.
	 */
	private SpannableString buildSurplusText(String expString) {
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.color_broke_from_group));
		SpannableString ss = new SpannableString(getString(
				R.string.string_capture_surplus_exe, expString));
		ss.setSpan(colorSpan, 2, expString.length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ss;
	}
	/**
	 * Passing true hides the invite-code entry and the separator line; passing false shows both.
	 */
	void setInviteVisible(boolean yes){
		if(yes){
			
			inputInviteCodeView.setVisibility(View.GONE);
			separateLine.setVisibility(View.GONE);
		}else{
			inputInviteCodeView.setVisibility(View.VISIBLE);
			separateLine.setVisibility(View.VISIBLE);
		}
	}
	public static boolean newDotVisible = false;
	public static boolean pendingRefresh = false;

}
