/*
 * Settings screen: initViews binds the rows and switches, and refreshSettings copies the cache
 * size and the stored push, Wi-Fi and 3G flags from PreferenceStore into the views.
 * refreshSettings runs at setup, on every resume and after the cache is cleared. onClick
 * dispatches row taps by view id to other activities, the share board, the update check or logout,
 * and several rows first send a logged-out user to LoginActivity. The feedback row starts a
 * customer-service chat: contactCustomer either opens it at once or logs in to chat with the
 * stored account, and falls back to requesting a chat account from the server. The same lazily
 * created progressDialog and the loggingIn flag are shared along that path with the listener and
 * runnable classes that receive this activity.
 */
package com.obrefen.nb.ui.me;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.obrefen.app.AppState;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.app.YUIApplication;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.CacheDirUtil;
import com.obrefen.nb.utils.CacheUtil;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;
import com.obrefen.nb.view.switchbutton.SwitchButton;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class SettingActivity extends BaseLoginActivity implements View.OnClickListener {
	/**
	 * Only the switches inside pushSwitcherLayout, wifiModeLayout and mobileModeLayout get
	 * listeners; those three layouts are looked up but have no click handling.
	 */
	LinearLayout feedbackLayout, shareAppLayout, checkUpdateLayout,
			contributeLayout, aboutLayout, clearCacheLayout,
			pushSwitcherLayout, wifiModeLayout, mobileModeLayout,
			logoutLayout;
	LinearLayout contractLayout;
	LinearLayout blacklistLayout; 
	UserInfoDTO userInfo;
	ProgressDialog loadingDialog;
	Bitmap avatarBitmap;
	TextView modifyUsernameView, cacheSizeView;
	SwitchButton pushSwitch, wifiSwitch, mobileSwitch;
	private ThirdPartyLoginUtil loginUtil;
	PushAgent pushAgent;
	private int pendingRequests = 0;
	private int failureCount = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		pushAgent = PushAgent.getInstance(this);
		super.setTopBarWithResId(true, R.string.back, true,
				R.string.title_setting, false, R.string.title_register);
		feedbackLayout = (LinearLayout) findViewById(R.id.setting_feedback);
		feedbackLayout.setOnClickListener(this);

		shareAppLayout = (LinearLayout) findViewById(R.id.setting_share_app);
		shareAppLayout.setOnClickListener(this);

		contributeLayout = (LinearLayout) findViewById(R.id.setting_contribute);
		contributeLayout.setOnClickListener(this);

		aboutLayout = (LinearLayout) findViewById(R.id.setting_about);
		aboutLayout.setOnClickListener(this);

		clearCacheLayout = (LinearLayout) findViewById(R.id.setting_clear_cache);
		clearCacheLayout.setOnClickListener(this);
		
		blacklistLayout = (LinearLayout)findViewById(R.id.blacklist_layout);
		blacklistLayout.setOnClickListener(this);
		
		contractLayout = (LinearLayout)findViewById(R.id.setting_contract);
		contractLayout.setOnClickListener(this);

		loginUtil = new ThirdPartyLoginUtil(this);
		CacheDirUtil.getDirPath("/shuashua/image/cache/",
				getApplicationContext());

		logoutLayout = (LinearLayout) findViewById(R.id.setting_logout);
		logoutLayout.setOnClickListener(this);
		// The inherited top-bar button also routes to onClick, where the login_top_bar_left id
		// calls back().
		leftButtonLayout.setOnClickListener(this);

		pushSwitcherLayout = (LinearLayout) findViewById(R.id.setting_push_switcher);
		pushSwitch = (SwitchButton) findViewById(R.id.sb_push);
		// Each switch listener gets this activity and reacts to the user toggling the matching
		// preference.
		pushSwitch.setOnCheckedChangeListener(new NoDisturbSwitchListener(this));

		wifiModeLayout = (LinearLayout) findViewById(R.id.setting_wifi_mode);
		wifiSwitch = (SwitchButton) findViewById(R.id.sb_wifi);
		wifiSwitch.setOnCheckedChangeListener(new CacheWifiSwitchListener(this));

		mobileModeLayout = (LinearLayout) findViewById(R.id.setting_3g_mode);
		mobileSwitch = (SwitchButton) findViewById(R.id.sb_3g);
		mobileSwitch.setOnCheckedChangeListener(new Load3gSwitchListener(this));

		modifyUsernameView = (TextView) findViewById(R.id.textview_modifyusername);
		cacheSizeView = (TextView) findViewById(R.id.extra_message_cache);

		checkUpdateLayout = (LinearLayout) findViewById(R.id.setting_check_update);
		checkUpdateLayout.setOnClickListener(this);

		// Must come after every findViewById above, because refreshSettings dereferences
		// cacheSizeView and all three switches.
		refreshSettings();
	}

	@Override
	protected void initListeners() {
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		// Feedback, contribute, blacklist and logout check PreferenceStore.isLoggedIn first and
		// open LoginActivity instead when nobody is signed in.
		switch (view.getId()) {
		case R.id.setting_contract:
			/**跳转到用户协议页面*/
			startActivity(new Intent(SettingActivity.this, UserContractActivity.class));
			break;
		case R.id.name_layout:
			startActivity(new Intent(this, ModifyUsernameActivity.class));
			break;
		case R.id.intro_layout:
			startActivity(new Intent(this, ModifyUserIntroActivity.class));
			break;
		case R.id.setting_share_app:
			// Share content is passed through static fields on ThirdPartyLoginUtil, so they are
			// assigned before showShareBoard is called.
			ThirdPartyLoginUtil.shareText= AppState.baseUrl;
			ThirdPartyLoginUtil.shareTargetUrl = "国内首款二次元周边导购神器";
			ThirdPartyLoginUtil.shareTitle = getResources().getString(R.string.shuashua_slogan);
			ThirdPartyLoginUtil.shareImage.setImageUrl(AppState.shuashuaImageUrl);
			loginUtil.showShareBoard();
			break;
		case R.id.setting_feedback:
			if(!PreferenceStore.isLoggedIn(this)){
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}else{
				contactCustomer();
			}
			break;
		case R.id.setting_contribute:
			if(!PreferenceStore.isLoggedIn(this)){			
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}else{
				startActivity(new Intent(this, ContributeActivity.class));
			}
			break;
		case R.id.setting_check_update:
			// Lets the update check run on any network, not only Wi-Fi; the result goes to
			// UpdateResultListener.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
			UmengUpdateAgent.update(this);
			break;
		case R.id.setting_clear_cache:
			// Refreshing right after clearing makes the size label show the new, smaller cache
			// size.
			CacheUtil.clearCache();
			refreshSettings();
			Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.blacklist_layout:
			if (!PreferenceStore.isLoggedIn(SettingActivity.this)) {
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
			}else{
				startActivity(new Intent(SettingActivity.this, BlackListActivity.class));
			}
			break;
		case R.id.setting_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.setting_logout:
			if (!PreferenceStore.isLoggedIn(SettingActivity.this)) {
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
			} else{
				// Logout clears the stored login, sets the static MeFragment.pendingRefresh flag,
				// logs out of chat, broadcasts LOGOUT_ACTION and closes this screen.
				PreferenceStore.logout(this);
				MeFragment.pendingRefresh = true;			
				EMChatManager.getInstance().logout();				
				sendBroadcast(new Intent(YUIApplication.LOGOUT_ACTION));			
				PreferenceStore.logout(this);
				finish();
			}
			break;
		case R.id.setting_main_back:
			back();
			break;
		// Falls through into default, which only breaks.
		case R.id.login_top_bar_left:
			back();
		default:
			break;
		}
	}

	void initPage() {
		ProgressDialog pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("正在退出登陆..");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		pd.dismiss();
		Timer timer = new Timer();
		CheckUpdateTask task = new CheckUpdateTask(this);
		// CheckUpdateTask runs on the Timer's own background thread 2000 ms later, not on the UI
		// thread.
		timer.schedule(task, 2000);
	}

	/**
	 * Package-visible wrapper so other code in this package that holds the activity can finish it.
	 */
	final void closeActivity() {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(SettingActivity.this);
		// Re-reading on resume shows values changed in other screens while this one was paused.
		refreshSettings();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(SettingActivity.this);
	}

	public void refreshSettings() {
		// Treats the size as bytes: 3,670,016 / 1024 / 1024 = 3.5, shown as "3.50 M".
		float cacheSize = (float) CacheUtil.getCacheSize() / 1024f / 1024f;
		cacheSizeView.setText(String.format("%.2f ", cacheSize)+ "M");
		userInfo = PreferenceStore.getUserInfo(this);
		// Each switch mirrors one stored flag, so the UI matches PreferenceStore after every
		// refresh.
		if (PreferenceStore.isReceivePush(this)) {
			pushSwitch.setChecked(true);
		} else {
			pushSwitch.setChecked(false);
		}
		if (PreferenceStore.isCacheWifi(this)) {
			wifiSwitch.setChecked(true);
		} else {
			wifiSwitch.setChecked(false);
		}
		if (PreferenceStore.isLoad3g(this)) {
			mobileSwitch.setChecked(true);
		} else {
			mobileSwitch.setChecked(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Hands the result to the SSO handler registered for this requestCode so third-party
		// authorization can finish; getSsoHandler gives null for other request codes, and those
		// results are skipped.
		UMSsoHandler ssoHandler = ThirdPartyLoginUtil.socialService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Decodes the whole image at full size in RGB_565, two bytes per pixel, so 1000x1000 needs
	 * about 2 MB; returns null when decodeFile cannot decode the file or an exception is caught.
	 */
	public static Bitmap decodeBitmapFile(String filePath) {
		Bitmap bmp = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			bmp = BitmapFactory.decodeFile(filePath, opts);
		} catch (Exception ex) {
			ex.printStackTrace();
			if (null != bmp) {
				bmp.recycle();
			}
		}
		return bmp;
	}

	private void sendLogoutBroadcast() {
		Intent intent = new Intent();
		intent.setAction("logout");
		sendBroadcast(intent);
	}

	public void openMarket(String packageName) {
		try {
			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			mIntent.setData(Uri.parse("market://details?id=" + packageName));
			startActivity(mIntent);
		} catch (Exception e) {

		}
	}
	
	private void requestPlatformInfo(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("platform", "Android");
		JsonObjectRequest request = RequestFactory.checkVersionRequest(params, responseListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}
	
	Response.ErrorListener errorListener = new Response.ErrorListener() {	
		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
	};
	
	Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {	
		@Override
		public void onResponse(JSONObject response) {}
	};
	
	// 联系客服跳转-----------------------------------------------------------------------------------
	ProgressDialog progressDialog;
	/**
	 * Set to true when startCustomerLogin begins a chat login.
	 */
	boolean loggingIn;
	
	
	/**
	 * 联系客服
	 */
	private void contactCustomer(){
		// Already signed in to chat: show the dialog and open the conversation from
		// ContactCustomerRunnable on a new thread. Otherwise log in first with the stored account.
		if(EMChat.getInstance().isLoggedIn()){
			progressDialog = getProgressDialog();
			progressDialog.setMessage(getResources().getString(R.string.is_contact_customer));
			progressDialog.show();
			new Thread(new ContactCustomerRunnable(this)).start();
		}else{
			loginWithStoredAccount();	
		}
	}
	
	/**
	 * Created once and reused, so the contact and login paths share one dialog; it cannot be
	 * dismissed by touching outside, and cancelling it goes to SettingCancelListener.
	 */
	private ProgressDialog getProgressDialog(){
		if(progressDialog==null){
			progressDialog = new ProgressDialog(SettingActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setCanceledOnTouchOutside(false);	
			progressDialog.setOnCancelListener(new SettingCancelListener(SettingActivity.this));
		}
		return progressDialog;
	}
	
	/**
	 * 联系客服的登录
	 * 
	 */
	public void startCustomerLogin(final String username, final String password) {
		// isShowing guards against calling show again on the shared dialog when it is already
		// visible.
		loggingIn = true;
		progressDialog = getProgressDialog();
		progressDialog.setMessage(getResources().getString(R.string.is_contact_customer));
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		
		// Both values must be non-null and non-empty to log in directly; for example username "u"
		// with password "" goes to requestImAccount instead.
		if(username!=null && !username.equals("") && password!=null && !password.equals("")){
			loginEasemob(username, password);
		}else{
			requestImAccount();
		}
	}
	
	private void requestImAccount(){
		Map<String, Object> params = new HashMap<String, Object>();
		// Sends empty params; LoginResponseListener gets the account response and
		// ChatLoginErrorListener gets failures, and both hold this activity.
		JsonObjectRequest request = RequestFactory.registerImRequest(params, loginResponseListener, loginErrorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}
	
	/**
	 * Field initializers run when the activity is constructed, so these listeners exist before any
	 * request is queued.
	 */
	Response.Listener<JSONObject> loginResponseListener = new LoginResponseListener(this);
	Response.ErrorListener loginErrorListener = new ChatLoginErrorListener(this);
	
	final void loginEasemob(String username, String password) {
		// The login result is delivered to ChatLoginCallback2, which holds this activity.
		EMChatManager.getInstance().login(username, password, new ChatLoginCallback2(this));
	}
	
	final void postToUi(){
		// runOnUiThread lets code running on background threads, such as login callbacks, open the
		// customer-service screen on the UI thread.
		runOnUiThread(new OpenCustomerServiceRunnable(SettingActivity.this));
	}
	
	// 如果本地用户已经登录过，直接使用用户名密码登陆客服好友
	private void loginWithStoredAccount(){
		// With no stored user nothing happens: no dialog is shown and no login starts.
		UserInfoDTO user = PreferenceStore.getUserInfo(this);
		if(user!=null){
			startCustomerLogin(user.getIm_username(), user.getIm_pass());
		}
	}
	
	private void loginEasemobAsync(final String username, final String password,
			final EMCallBack callback) {
		new Thread(new CreateAccountRunnable(this, username, password, callback)).start();
	}
}
