/*
 * Runs the app's main screen: a radio group switches among four tab fragments that share one
 * container, showing the chosen one and hiding the other three in a single transaction. onCreate
 * starts push, the Alibaba SDK and the update check, and for a logged-in user sends a Volley
 * request whose listener copies server flags into the static AppState and then redraws the tips
 * dot. AppState.tipsRead links the pieces: chat events received after onResume registers the
 * listener clear it, and selecting the me tab sets it, so the dot depends on which happened last.
 * First-run hint overlays are shown once, driven by boolean flags in the common preferences, and
 * push callbacks arrive through a broadcast receiver that posts their work to the main-thread
 * handler.
 */
package com.obrefen.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.ui.TabFragmentFactory;
import com.obrefen.nb.ui.me.MeFragment;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseMainActivity implements RadioGroup.OnCheckedChangeListener, EMEventListener
{

    // 四个fragment的tag
    private final static String RECOMMENDED_TAG = "RECOMMENDED_FRAGMENT_TAG";

    private final static String LABEL_TAG = "LABEL_FRAGMENT_TAG";

    private final static String ME_TAG = "ME_FRAGMENT_TAG";

    private final static String POST_TAG = "POST_FRAGMENT_TAG";

    // 友盟推送
    private PushAgent pushAgent;

    /**
     * Kept in a field so onDestroy can unregister the same instance that initPush registered.
     */
    private CallbackReceiver callbackReceiver;

    /**
     * Found in initParams; updateTipsVisibility dereferences it, so it must be assigned before
     * that method runs from onResume, the user-info listener or the me tab.
     */
    public ImageView tipsDotView;

    /**
     * Index into Environment.values(), set in initAlibabaSdk before the SDK environment is chosen.
     */
    public int environmentIndex;

    /**
     * First-run overlays; each is shown at most once according to a preference flag and hidden by
     * tapping it or its got-it image.
     */
    RelativeLayout fuliNewHintLayout, chickenNewHintLayout;
    ImageView hintImageView;
    RadioButton me_tab;
    ImageView gotitImageView, gotitImageView2;

    private FragmentManager fragmentManager;

    private Fragment recommendedFragment;

    private Fragment labelFragment;

    private Fragment meFragment;

    private Fragment postFragment;

    RadioGroup tabGroup;

    /**
     * 0 recommended, 1 label, 2 post, 3 me, as assigned in onCheckedChanged.
     */
    int currentTab = 0; // 当前被选中的栏目

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Created with the activity on the main thread, so runnables posted by CallbackReceiver run
     * there.
     */
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // collectDeviceInfo returns null when any lookup throws, so the logged value may be null.
        YUILogUtil.error("INFO", collectDeviceInfo(this));
        YUIApplication.getInstance().addActivity(this);

        // 启动推送服务
        initPush();

        // 初始化Alibaba SDK
        initAlibabaSdk();

        // Allows the update check on any network type before starting it; the listener set below
        // handles its result.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);

        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
        {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
            {
                // Only UpdateStatus.Yes leads to action, opening the library's update dialog; no
                // update, no wifi and timeout are ignored.
                switch (updateStatus)
                {
                    case UpdateStatus.Yes: // has update
                        UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo);
                        break;
                    case UpdateStatus.No: // has no update
                        break;
                    case UpdateStatus.NoneWifi: // none wifi
                        break;
                    case UpdateStatus.Timeout: // time out
                        break;
                }
            }
        });

        // Download completion is ignored; the result code is not read.
        UmengUpdateAgent.setDownloadListener(new UmengDownloadListener()
        {
            @Override
            public void OnDownloadEnd(int result)
            {
            }
        });

        // User info is refreshed only when stored login state says so; otherwise AppState keeps
        // whatever values it already had.
        if (PreferenceStore.isLoggedIn(MainActivity.this))
        {
            loadUserInfo();
        }

    }

    /**
     * 刷新用户信息
     */
    private void loadUserInfo()
    {
        // Sends an empty parameter map; the built request routes success to initListener and
        // failure to errorListener, which does nothing.
        final Map<String, Object> map = new HashMap<String, Object>();

        JsonObjectRequest request = RequestFactory.checkTaskRequest(map, initListener, errorListener);
        VolleyHelper.getInstance(MainActivity.this).addToRequestQueue(request);
    }

    Response.Listener<JSONObject> initListener = new Response.Listener<JSONObject>()
    {

        @Override
        public void onResponse(JSONObject response)
        {

            try
            {
                // Both fields are read with getInt before the status test, so a response missing
                // either one throws into the catch and changes nothing, even a 102 response. With
                // {"status_code":0,"appversion":3,"newmessage":true} the branch sets appVersion 3,
                // hasNewMessage true, needHelp false and hasFuli false, since optBoolean yields
                // false for absent keys, then redraws the dot.
                int statusCode = (response.getInt("status_code"));
                int appversion = (response.getInt("appversion"));

                if (statusCode == 0)
                {
                    AppState.appVersion = appversion;
                    AppState.hasNewMessage = response.optBoolean("newmessage");
                    AppState.needHelp = response.optBoolean("needhelp");
                    AppState.hasFuli = response.optBoolean("fuli");
                    updateTipsVisibility();
                }
                else if (statusCode == 102)
                {
                    // 该用户被锁定
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    };

    /**
     * Net effect: the dot is visible exactly when hasNewMessage or needHelp is true and tipsRead
     * is false. Example: hasNewMessage true, needHelp false, tipsRead false makes the first block
     * set VISIBLE, and the second block's else only hides when hasNewMessage is false, so the dot
     * stays visible; with tipsRead true every path ends in GONE.
     */
    final void updateTipsVisibility()
    {
        if (AppState.hasNewMessage)
        {
            if (AppState.tipsRead)
            {
                tipsDotView.setVisibility(View.GONE);
            }
            else
            {
                tipsDotView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            tipsDotView.setVisibility(View.GONE);
        }

        if (AppState.needHelp)
        {
            if (AppState.tipsRead)
            {
                tipsDotView.setVisibility(View.GONE);
            }
            else
            {
                tipsDotView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (!AppState.hasNewMessage)
            {
                tipsDotView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        // The layout must provide rg_tab, content, tips_dot_view, the hint layouts and the got-it
        // images that initParams looks up.
        return R.layout.activity_main;
    }

    /**
     * 初始化参数
     * 
     * @param savedInstanceState
     */
    @Override
    protected void initParams(Bundle savedInstanceState)
    {
        YUILogUtil.error("initView--------------", "initView");
        fragmentManager = getSupportFragmentManager();
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        me_tab = (RadioButton) findViewById(R.id.me_tab);

        // Finding the recommended fragment by tag signals that the FragmentManager restored the
        // tabs after recreation, so the other three are looked up by tag too; otherwise all four
        // are created and added to the same container in one transaction.
        recommendedFragment = fragmentManager.findFragmentByTag(RECOMMENDED_TAG);
        if (recommendedFragment != null)
        {
            labelFragment = fragmentManager.findFragmentByTag(LABEL_TAG);
            postFragment = fragmentManager.findFragmentByTag(POST_TAG);
            meFragment = fragmentManager.findFragmentByTag(ME_TAG);
        }
        else
        {
            // 创建我们的四个主Fragment
            recommendedFragment = TabFragmentFactory.createFragment(R.id.recommended_tab);
            labelFragment = TabFragmentFactory.createFragment(R.id.label_tab);
            postFragment = TabFragmentFactory.createFragment(R.id.post_tab);
            meFragment = TabFragmentFactory.createFragment(R.id.me_tab);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, postFragment, POST_TAG);
            transaction.add(R.id.content, meFragment, ME_TAG);
            transaction.add(R.id.content, labelFragment, LABEL_TAG);
            transaction.add(R.id.content, recommendedFragment, RECOMMENDED_TAG);

            transaction.commit();
        }
        // Checking the tab before the listener is registered means this initial selection does not
        // run onCheckedChanged.
        tabGroup.check(R.id.recommended_tab);

        tabGroup.setOnCheckedChangeListener(this);

        tipsDotView = (ImageView) findViewById(R.id.tips_dot_view);
        chickenNewHintLayout = (RelativeLayout) findViewById(R.id.chicken_new_hint_layout);
        fuliNewHintLayout = (RelativeLayout) findViewById(R.id.fuli_new_hint_layout);

        // 显示新福利提示
        SharedPreferences myPrefs = PreferenceStore.getCommonPreferences(MainActivity.this);

        // Tapping the chicken overlay itself hides it.
        chickenNewHintLayout.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                chickenNewHintLayout.setVisibility(View.GONE);
            }
        });

        // The flag defaults to true, so on first run the overlay is shown and the flag is
        // committed as false at once; the hint therefore appears once per install whether or not
        // it is dismissed.
        if (myPrefs.getBoolean("isfirst_show_newfuliHint", true))
        {
            fuliNewHintLayout.setVisibility(View.VISIBLE);
            SharedPreferences.Editor gotit = PreferenceStore.getCommonPreferences(MainActivity.this).edit(); // 获取编辑器
            // 记录第一次引导提示已经被显示过了即已进入过软件
            gotit.putBoolean("isfirst_show_newfuliHint", false);
            gotit.commit();
        }
        else
        {
            fuliNewHintLayout.setVisibility(View.GONE);
        }

        // 新人帮助的我知道了 按钮
        gotitImageView = (ImageView) findViewById(R.id.id_hint_gotit);
        // Both the got-it image and a tap anywhere on the overlay dismiss the fuli hint.
        gotitImageView.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                fuliNewHintLayout.setVisibility(View.GONE);
            }
        });
        fuliNewHintLayout.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                fuliNewHintLayout.setVisibility(View.GONE);
            }
        });

        // 新人帮助的我知道了 按钮
        gotitImageView2 = (ImageView) findViewById(R.id.id_hint_gotit2);
        // Second got-it image dismisses the chicken hint shown from the me tab.
        gotitImageView2.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                chickenNewHintLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Left empty, like initData; all view and fragment setup happens in initParams.
     */
    @Override
    protected void initViews()
    {
    }

    @Override
    protected void initData()
    {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        YUILogUtil.error("onCheckedChanged====================recom=" + R.id.recommended_tab + "labl=" + R.id.label_tab,
                checkedId + "");
        // One transaction per switch: the chosen tab's fragment is re-attached if the
        // FragmentManager knows its tag, or added from the field otherwise, then shown while the
        // other three fields are hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (checkedId)
        {
            case R.id.recommended_tab: // 推
                // Cleared when switching to any of the other three tabs; the me branch leaves it
                // as it is.
                MeFragment.pendingRefresh = false;
                Fragment recommendedFragmentFragment = fragmentManager.findFragmentByTag(RECOMMENDED_TAG);
                if (recommendedFragmentFragment == null)
                {
                    if (recommendedFragment == null)
                        recommendedFragment = TabFragmentFactory.createFragment(R.id.recommended_tab);
                    // The add is skipped when the field's fragment is already added, so it is not
                    // added twice.
                    if (!recommendedFragment.isAdded())
                        transaction.add(R.id.content, recommendedFragment, RECOMMENDED_TAG);
                }
                else
                {
                    // attach re-attaches a detached fragment and has no effect on one that is
                    // already attached.
                    transaction.attach(recommendedFragmentFragment);

                }
                // show and hide act on the field references set in initParams, not on the instance
                // returned by the tag lookup.
                transaction.show(recommendedFragment);
                transaction.hide(labelFragment);

                transaction.hide(meFragment);
                transaction.hide(postFragment);
                currentTab = 0;
                break;
            case R.id.label_tab: // 模
                MeFragment.pendingRefresh = false;
                Fragment labelFragmentFragment = fragmentManager.findFragmentByTag(LABEL_TAG);
                if (labelFragmentFragment == null)
                {
                    if (labelFragment == null)
                        labelFragment = TabFragmentFactory.createFragment(R.id.label_tab);
                    transaction.add(R.id.content, labelFragment, LABEL_TAG);
                }
                else
                {
                    transaction.attach(labelFragmentFragment);

                }

                transaction.hide(recommendedFragment);
                transaction.show(labelFragment);

                transaction.hide(meFragment);
                transaction.hide(postFragment);

                // Records an analytics event on each switch to this tab, as the post tab does with
                // PostsClick.
                MobclickAgent.onEvent(MainActivity.this, "DiscoverClick");
                currentTab = 1;
                break;
            case R.id.post_tab:
                MeFragment.pendingRefresh = false;
                YUILogUtil.error("post_tab_BEFORE++++++++++++++", "post_tab");
                Fragment postFragmentFragment = fragmentManager.findFragmentByTag(POST_TAG);
                if (postFragmentFragment == null)
                {

                    if (postFragment == null)
                        postFragment = TabFragmentFactory.createFragment(R.id.post_tab);
                    transaction.add(R.id.content, postFragment, POST_TAG);
                    YUILogUtil.error("post_tab_mFragment4 == null++++++++++++++", "mFragment4 == null");
                }
                else
                {
                    transaction.attach(postFragmentFragment);

                    YUILogUtil.error("post_tab_mFragment4 == attach++++++++++++++", "mFragment4 == attach");
                }

                if (postFragment == null)
                {
                    YUILogUtil.error("postFragment == null++++++++++++++", "postFragment == null");
                    postFragment = TabFragmentFactory.createFragment(R.id.post_tab);
                }

                transaction.hide(recommendedFragment);
                transaction.hide(labelFragment);

                transaction.hide(meFragment);
                transaction.show(postFragment);

                YUILogUtil.error("post_tab_AFTER++++++++++++++", "post_tab");
                MobclickAgent.onEvent(MainActivity.this, "PostsClick");
                currentTab = 2;
                break;
            case R.id.me_tab: // 我
                // Opening the me tab marks the tips as read and redraws the dot first, so the dot
                // hides whatever the message and help flags are.
                AppState.tipsRead = true;
                updateTipsVisibility();
                YUILogUtil.error("me_tab_BEFORE++++++++++++++", "me_tab");
                Fragment meFragmentFragment = fragmentManager.findFragmentByTag(ME_TAG);
                if (meFragmentFragment == null)
                {
                    if (meFragment == null)
                        meFragment = TabFragmentFactory.createFragment(R.id.me_tab);
                    transaction.add(R.id.content, meFragment, ME_TAG);
                }
                else
                {
                    transaction.attach(meFragmentFragment);

                }

                transaction.hide(recommendedFragment);
                transaction.hide(labelFragment);

                transaction.hide(postFragment);
                transaction.show(meFragment);

                // 显示新福利提示
                SharedPreferences myPrefs = PreferenceStore.getCommonPreferences(MainActivity.this);
                YUILogUtil.error(
                        "isfirst_show_chickHint==========================",
                        "" + myPrefs.getBoolean("isfirst_show_chickHint", true));
                // Only isfirst_show_newchickHint decides the overlay: it defaults true and is
                // committed false on first display, so the chicken hint appears on the first visit
                // to this tab only.
                if (myPrefs.getBoolean("isfirst_show_newchickHint", true))
                {
                    chickenNewHintLayout.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    SharedPreferences.Editor chickenPrefs = editor.putBoolean("isfirst_show_newchickHint", false);// 记录第一次引导提示已经被显示过了即已进入过软件
                    chickenPrefs.commit();
                }
                else
                {
                    chickenNewHintLayout.setVisibility(View.GONE);
                }

                YUILogUtil.error("me_tab_AFTER++++++++++++++", "me_tab");
                currentTab = 3;

                break;
            default:
                break;
        }

        // commitAllowingStateLoss lets the switch proceed even after state is saved, at the cost
        // that it may not survive a restore; executePendingTransactions applies it now so the
        // visibility checks below see the new hidden flags.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        // These checks only log; isFragmentVisible dereferences each fragment, so the fields must
        // be non-null here.
        if (isFragmentVisible(MainActivity.this, postFragment))
        {
            YUILogUtil.error("VisiblePostTab-------------------------", "postFragment");
        }

        if (isFragmentVisible(MainActivity.this, meFragment))
        {
            YUILogUtil.error("VisibleMeTab-------------------------", "meFragment");
        }
        if (isFragmentVisible(MainActivity.this, labelFragment))
        {
            YUILogUtil.error("VisibleLabelTab-------------------------", "labelFragment");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registers for new, offline and conversation-list events on every resume; each one
        // reaches onEvent.
        EMChatManager.getInstance()
                .registerEventListener(
                        this,
                        new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
                                EMNotifierEvent.Event.EventOfflineMessage,
                                EMNotifierEvent.Event.EventConversationListChanged });

        // Pairs with MobclickAgent.onPause for the analytics session of this activity.
        MobclickAgent.onResume(this);

        // tipsRead may have been cleared by onEvent while the screen was away, so the dot is
        // recomputed on return.
        updateTipsVisibility();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 555 goes to the me fragment alone; any other code is forwarded to all three
        // other fragments, whichever of them started the request.
        if (requestCode == 555)
        {
            if (meFragment != null)
            {
                meFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        else
        {
            if (recommendedFragment != null)
            {
                recommendedFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (postFragment != null)
            {
                postFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (labelFragment != null)
            {
                labelFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void loadFeed()
    {
        // Empty map again; only appversion from a status 0 response is kept, by feedListener.
        final Map<String, Object> map = new HashMap<String, Object>();

        JsonObjectRequest request = RequestFactory.getUserInfoRequest(map, feedListener, errorListener);
        VolleyHelper.getInstance(MainActivity.this).addToRequestQueue(request);
    }

    Response.Listener<JSONObject> feedListener = new Response.Listener<JSONObject>()
    {

        @Override
        public void onResponse(JSONObject response)
        {
            try
            {
                // The catch takes any Exception, so a missing or non-numeric field leaves
                // appVersion unchanged.
                int status_code = response.getInt("status_code");

                if (status_code == 0)
                {
                    AppState.appVersion = response.getInt("appversion");

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    };

    /**
     * Failed requests that use this listener end without any logging or retry.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener()
    {

        @Override
        public void onErrorResponse(VolleyError error)
        {
        }

    };

    Response.ErrorListener noticesErrorListener = new Response.ErrorListener()
    {

        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Errors from the IM account request are only logged.
            YUILogUtil.error("ERR_IM-----------", error.getMessage());
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so the first press does not close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
        {

            // Double-press to exit within 2000 ms. Example: with lastBackPressTime 0, a press at
            // 10000 shows the toast and stores 10000; a press at 11500 gives 1500, not over 2000,
            // so the app finishes and the process is killed; a press at 12500 instead gives 2500
            // and shows the toast again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000)
            {
                Toast.makeText(MainActivity.this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            else
            {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 注册推送服务
     */
    private void initPush()
    {
        // onAppStart is called before enable or disable; the stored push preference chooses
        // between them and sets the matching quiet hours.
        pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();

        if (PreferenceStore.isReceivePush(this))
        {
            pushAgent.enable();
            pushAgent.setNoDisturbMode(0, 0, 0, 0); // 禁用免打扰
        }
        else
        {
            pushAgent.disable();
            pushAgent.setNoDisturbMode(0, 0, 23, 0); // 0点到23点免打扰
        }

        // 注册友盟回调广播
        callbackReceiver = new CallbackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("callback_receiver_action");
        registerReceiver(callbackReceiver, filter);

        YUILogUtil.error("device_token++++++++++++++++++++++++++++",
                UmengRegistrar.getRegistrationId(MainActivity.this));
    }

    // 获取IM账号并登录
    final void loadNotices()
    {
        // An empty raw map; on success noticesListener stores the IM credentials and logs in.
        @SuppressWarnings("rawtypes")
        final Map map = new HashMap();

        JsonObjectRequest request = RequestFactory.registerImRequest(map, noticesListener, noticesErrorListener);
        VolleyHelper.getInstance(MainActivity.this).addToRequestQueue(request);
    }

    /**
     * IM账号获取完成后的逻辑
     */
    Response.Listener<JSONObject> noticesListener = new Response.Listener<JSONObject>()
    {
        @Override
        public void onResponse(JSONObject response)
        {
            YUILogUtil.error("zhegeLOGIN_IM_", "");
            try
            {

                int statusCode = (response.getInt("status_code"));

                if (statusCode == 0)
                {

                    // getString throws when uid or pwd is missing, so the catch skips both storing
                    // and login; the credentials are read back from preferences for the login
                    // call.
                    PreferenceStore.setIMId(MainActivity.this, response.getString("uid"));// Im注册id
                    PreferenceStore.setIMPwd(MainActivity.this, response.getString("pwd"));// Im注册密码
                    YUILogUtil.error("LOGIN_IM_", response.getString("uid"));

                    loginIm(PreferenceStore.getIMId(MainActivity.this), PreferenceStore.getIMPwd(MainActivity.this));

                }

            }
            catch (JSONException e)
            {
                // response didn't have status code
                e.printStackTrace();
            }

        }
    };

    /**
     * 登陆环信
     * 
     * @param username
     * @param password
     */
    void loginIm(String username, String password)
    {
        // On success the group and conversation loading is posted to the UI thread; errors and
        // progress are only logged or ignored.
        EMChatManager.getInstance().login(username, password, new EMCallBack() { // 回调
                    @Override
                    public void onSuccess()
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance().loadAllConversations();
                                YUILogUtil.error("IMLOGINSUCCESS++++++++++++++++", "ok");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status)
                    {
                    }

                    @Override
                    public void onError(int code, String message)
                    {
                        YUILogUtil.error("IMLOGINerror++++++++++++++", "");
                    }
                });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Matches the registration in initPush; onDestroy assumes initPush ran so the receiver is
        // non-null.
        unregisterReceiver(callbackReceiver);

        // 取消volley请求
        try
        {
            // Cancels only queued requests whose class simple name starts with MainActivity; any
            // exception from the helper or the queue is swallowed so destruction continues.
            VolleyHelper.getInstance(MainActivity.this).getRequestQueue().cancelAll(new RequestQueue.RequestFilter()
            {

                @Override
                public boolean apply(Request<?> request)
                {
                    return request.getClass().getSimpleName().startsWith("MainActivity");
                }
            });
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    private void reportPlatform()
    {
        final Map<String, Object> map = new HashMap<String, Object>();
        // Tells the server the client platform; a status 0 response carries the gateway and oss
        // values stored below.
        map.put("platform", "Android");

        JsonObjectRequest request = RequestFactory.checkVersionRequest(map, platformListener, errorListener);
        VolleyHelper.getInstance(MainActivity.this).addToRequestQueue(request);
    }

    Response.Listener<JSONObject> platformListener = new Response.Listener<JSONObject>()
    {

        @Override
        public void onResponse(JSONObject response)
        {

            try
            {

                int statusCode = (response.getInt("status_code"));

                if (statusCode == 0)
                {
                    // Both values must be present, or getString throws and neither is saved.
                    String gateway = response.getString("gateway");
                    String oss = response.getString("oss");
                    PreferenceStore.setGateway(MainActivity.this, gateway);
                    PreferenceStore.setOss(MainActivity.this, oss);
                }

            }
            catch (JSONException e)
            {
                // response didn't have status code
                e.printStackTrace();
            }

        }

    };

    private void initAlibabaSdk()
    {
        // Parses to 1, so the SDK is set to the second constant declared in Environment.
        environmentIndex = Integer.parseInt("1");

        // The login property is set before asyncInit so the SDK picks it up during initialization.
        AlibabaSDK.setProperty("login", "useH5Login", "false");
        AlibabaSDK.setEnvironment(Environment.values()[environmentIndex]);

        // Success is ignored; a failure only logs its message.
        AlibabaSDK.asyncInit(this, new InitResultCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String message) {
                YUILogUtil.error("InitError===================", message);

            }
        });
    }

    /**
     * 采集设备信息
     * 
     * @param context
     * @return
     */
    public static String collectDeviceInfo(Context context)
    {
        try
        {
            JSONObject json = new JSONObject();

            // Fallback chain for device_id: telephony device ID, then the wifi MAC, then
            // ANDROID_ID. Example: a null device ID with a non-empty MAC stores the MAC under both
            // keys.
            String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            if (TextUtils.isEmpty(deviceId))
            {
                deviceId = mac;
            }

            if (TextUtils.isEmpty(deviceId))
            {
                deviceId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", deviceId);

            // Any exception, such as a SecurityException when the phone-state permission is
            // missing, skips to the catch and the method returns null.
            return json.toString();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * fragment在某个tab里显示
     */
    public boolean isFragmentVisible(Context context, Fragment mFragment)
    {
        // Visible means added, not hidden, with a created view whose own visibility is VISIBLE;
        // mFragment must not be null.
        if (mFragment.isAdded() && !mFragment.isHidden() && mFragment.getView() != null
                && mFragment.getView().getVisibility() == View.VISIBLE)
        {
            return true; // fragment 可见
        }
        else
        {
            return false; // fragment 不可见
        }
    }

    /**
     * Sets the push alias in the background: reads stored user info and, if a uid exists, calls
     * addAlias with the fixed alias type shown; onPostExecute runs on the main thread.
     */
    class AliasTask extends AsyncTask<Void, Void, Boolean>
    {

        String tag;

        String alias;

        public AliasTask()
        {

        }

        @Override
        protected Boolean doInBackground(Void... params)
        {

            return setPushAlias(params);
        }

        protected Boolean setPushAlias(Void... params)
        {
            try
            {

                UserInfoDTO userInfo = PreferenceStore.getUserInfo(MainActivity.this);
                if (userInfo != null && userInfo.getUid() != null)
                {

                    try
                    {
                        // Any exception from addAlias is logged and the method falls through to
                        // return false.
                        return (pushAgent.addAlias(userInfo.getUid(), "SHUASHUA"));
                    }
                    catch (Exception e)
                    {
                        YUILogUtil.error("excpetionPush-----------",
                                e.getMessage() + " ddddddddddd");
                        e.printStackTrace();
                    }

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {

            onAliasResult(result);
        }

        protected void onAliasResult(Boolean result)
        {
            // Boolean.TRUE.equals treats a null result as failure, so only a true result logs
            // success.
            if (Boolean.TRUE.equals(result))
            {
                Log.e("alias--------------++++++++++++++++++++", "alias was set successfully.");

            }
        }
    }

    /**
     * 环信:接收消息
     */

    @Override
    public void onEvent(EMNotifierEvent event)
    {
        YUILogUtil.error("onEvent++++++++++++++++++++", "" + event.getEvent());
        // Any registered event clears tipsRead, but the dot is not redrawn here; the change shows
        // at the next updateTipsVisibility call.
        AppState.tipsRead = false;
        // Event data that is not a message, as a conversation-list change may carry, becomes null
        // and handleNewMessage returns at once.
        EMMessage message = event.getData() instanceof EMMessage ? (EMMessage) event.getData() : null;

        switch (event.getEvent())
        {
            case EventNewMessage:

                handleNewMessage(message);
                break;

            case EventOfflineMessage:
                handleNewMessage(message);
                break;
            case EventConversationListChanged:
                handleNewMessage(message);
                break;
            default:
                break;
        }
    }

    /**
     * 环信接收消息
     */
    private void handleNewMessage(EMMessage message)
    {
        // Null data ends processing here.
        if (message == null)
        {
            return;
        }
        // Group messages are keyed by their recipient, the group, and single-chat messages by
        // their sender.
        String username = null;
        // 群组消息
        if (message.getChatType() == EMMessage.ChatType.GroupChat)
        {
            username = message.getTo();
        }
        else
        {
            // 单聊信息
            username = message.getFrom();
        }
        if (username.equals(username))
        {
            // The posted runnable only logs, on the UI thread.
            runOnUiThread(new Runnable()
            {
                public void run()
                {

                    YUILogUtil.error("MessagehandleNEW++++++++++++++", "handleNewMessage");

                }
            });
        }
    }

    /**
     * 友盟回调
     */
    class CallbackReceiver extends BroadcastReceiver {

        /**
         * Reference to the enclosing activity, kept for code that receives this receiver.
         */
        final MainActivity mainActivity = MainActivity.this;

        @Override
        public void onReceive(Context context, final Intent intent) {
            /**
             * 因为onMessage是非ui线程回调函数，所以此处需要post到handler处理UI相关逻辑
             */
            String action = intent.getAction();
            // Only broadcasts with the action registered in initPush are handled; both runnables
            // below run on the main thread in posting order.
            if (action.equals("callback_receiver_action")) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        // message defaults to empty and is filled from the on-message or
                        // registration extra depending on the type extra; it stays local to this
                        // runnable.
                        String message = "";
                        String type = intent.getStringExtra("type");
                        if (UmengConstants.INTENT_TYPE_ON_MESSAGE.equals(type)) {
                            message = intent.getStringExtra(UmengConstants.INTENT_ON_MESSAGE_VALUE);
                        } else {
                            if (UmengConstants.INTENT_TYPE_REGISTRATION.equals(type)) {
                                message = intent.getStringExtra(UmengConstants.INTENT_REGISTRATION_VALUE);
                            }
                        }

                    }
                });
                // Runs after the runnable above, since the handler runs posts in order; it is
                // given this receiver and the original intent.
                handler.post(new PushIntentRunnable(this, intent));
            }
        }
    }

}
