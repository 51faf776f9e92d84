/*
 * Drives whole app journeys under Robolectric, through AppTestRunner and its fake SERVER. Push
 * messages are delivered or tapped through PushAgent's test hooks, launches pass through the
 * splash and the guide, and logins use identities such as qq-1002 and sina-1004. Further tests
 * cover the tips dot, the back key and the login gate an article asks for. Phone starts screens,
 * follows their navigation, waits for asynchronous conditions and reads the visible texts. Each
 * test begins in freshProcess; several reset SERVER before logging in.
 */
package com.obrefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.easemob.chat.EMChatManager;
import com.obrefen.nb.dtos.SplashDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.ui.me.MyRealNotificationActivity;
import com.obrefen.nb.utils.PreferenceStore;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The app-wide jobs: push, update check, the splash's start page, second launch, task dot, back to exit, login gate. */
@RunWith(AppTestRunner.class)
public class AppFlowsTest {

    private Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        // a new process starts with these statics at their defaults; the test JVM keeps them between tests
        AppState.hasNewMessage = AppState.needHelp = AppState.hasFuli = AppState.tipsRead = false;
        AppState.pendingLogin = AppState.newFriendPending = false;
        // Logging out of Easemob leaves the IM client with no current user, which the Easemob
        // login test then waits to see change.
        EMChatManager.getInstance().logout();
    }

    private MainActivity startMain() throws Exception {
        // Several tests start MainActivity first because it installs the push handlers (see the
        // version-push test).
        return (MainActivity) Phone.start(new Intent(app, MainActivity.class));
    }

    private static UMessage push(String... extras) {
        UMessage msg = new UMessage();
        // Extras come as key, value pairs: push("type", "5", "id", "1") puts type=5 and id=1, and
        // an odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) msg.extra.put(extras[i], extras[i + 1]);
        return msg;
    }

    /** Taps the notification of this push message; returns the screen it opened, started. */
    private Activity tap(UMessage msg) throws Exception {
        // Clicking the notification lets the app's handler start an activity;
        // getNextStartedActivity returns null when none was started, which is how a push that
        // names no screen shows up.
        PushAgent.getInstance(app).clickForTests(msg);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : Phone.start(next);
    }

    private static boolean shows(Activity screen, String text) {
        // Looks for the text among everything Phone collects from the window's decor view.
        return Phone.texts(screen.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void tappingAPushOpensTheScreenItsTypeNames() throws Exception {
        // Type 5 opens an article and type 8 a product, each by id; their titles come from the
        // fake server, so each check waits for the load.
        startMain();
        final Activity article = tap(push("type", "5", "id", "1"));
        assertTrue(String.valueOf(article), article instanceof ArticleActivity);
        Phone.waitUntil(() -> shows(article, "四月新番完全导视"));

        final Activity product = tap(push("type", "8", "id", "1"));
        assertTrue(String.valueOf(product), product instanceof ProductActivity);
        Phone.waitUntil(() -> shows(product, "初音未来 1/8 手办"));

        // Type 11 carries its own page URL and title instead of an id, and the title is shown at
        // once, with no wait.
        Activity lottery = tap(push("type", "11", "url", AppState.siteUrl + "/fls/index", "title", "五月抽奖"));
        assertTrue(String.valueOf(lottery), lottery instanceof LotteryActivity);
        assertTrue(shows(lottery, "五月抽奖"));
    }

    @Test
    public void anEventPushOpensTheEventByItsIdWithTitleAndBody() throws Exception {
        startMain();
        final EventActivity event = (EventActivity) tap(push("type", "7", "id", "5"));
        // Waits for both the event's time and place and a dismissed loading dialog, so the title
        // and the body HTML, read from the WebView shadow, are final.
        Phone.waitUntil(() -> shows(event, "5月20日 10:00 上海世博展览馆") && !event.loadingDialog.isShowing());
        assertTrue(shows(event, "刷刷漫展线下聚会"));
        assertEquals("<p>刷刷君邀你来漫展聚会，凭票入场。</p>", shadowOf(event.body).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void pushesThatNameNoScreenOpenNothing() throws Exception {
        startMain();
        assertNull(tap(push("type", "1", "id", "1")));   // "1": not handled
        assertNull(tap(push("type", "22", "id", "0")));  // an article push without an article
    }

    @Test
    public void aCommentPushIsKeptInTheNotificationsAndACustomMessageIsShown() throws Exception {
        startMain();
        // Type 4 opens nothing but is kept: the unread system message count rises to one and the
        // notification screen lists its title.
        PushAgent.getInstance(app).receiveForTests(push("type", "4", "id", "7", "title", "刷刷日常 第1话", "feed_type", "comic"));
        Phone.waitUntil(() -> PreferenceStore.getUnreadSystemMessageCount(app) == 1);
        Activity notices = Phone.start(new Intent(app, MyRealNotificationActivity.class));
        assertTrue(Phone.texts(notices.getWindow().getDecorView()).toString(), shows(notices, "刷刷日常 第1话"));

        // A push that carries only custom text and no type extra is shown as a toast.
        UMessage custom = new UMessage();
        custom.custom = "今晚八点直播";
        PushAgent.getInstance(app).receiveForTests(custom);
        Phone.waitUntil(() -> "今晚八点直播".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void afterLoginMainActivityGetsTheImAccountAndLogsIntoEasemob() throws Exception {
        AppTestRunner.SERVER.reset();
        // the app's server has made 小明's Easemob account: named as the app composes it (ctime + "00" + uid)
        Phone.logIn("qq-1002");
        UserInfoDTO me = PreferenceStore.getUserInfo(app);
        final String imName = me.getCtime() + "00" + me.getUid();
        // Logging out after reading the name makes MainActivity start logged out, so the Easemob
        // login must come from the second logIn while MainActivity is running.
        PreferenceStore.logout(app);

        startMain();
        Phone.logIn("qq-1002");
        // The IM login is asynchronous; the same name must also end up stored as the IM id in
        // PreferenceStore.
        Phone.waitUntil(() -> imName.equals(EMChatManager.getInstance().getCurrentUser()));
        assertEquals(imName, PreferenceStore.getIMId(app));
    }

    @Test
    public void aNewVersionPushNoNewerThanTheAppSaysItIsTheLatest() throws Exception {
        startMain(); // sets the push handlers
        // Type 0 announces a version by its code; code 1 is not newer than the installed app, so
        // only the latest-version toast appears.
        tap(push("type", "0", "code", "1"));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSplashShowsTheStartPageItCachedOnTheNextLaunch() throws Exception {
        Phone.launch();
        // The first launch fetches the start page and caches its SplashDTO under "splashdto"; its
        // image URL must be on the site and name splash1.
        Phone.waitUntil(() -> PreferenceStore.getObject(app, "splashdto") != null);
        String url = ((SplashDTO) PreferenceStore.getObject(app, "splashdto")).getAttach_url();
        assertTrue(url, url.startsWith(AppState.siteUrl) && url.contains("splash1"));

        Activity second = Phone.launch();
        // On the second launch the splash image view already holds the cached URL when the
        // activity starts.
        assertEquals(url, ((NetworkImageView) second.findViewById(R.id.splash_ad_image)).getImageURL());
    }

    @Test
    public void aSecondLaunchGoesStraightToMainActivity() throws Exception {
        // On the first launch the guide opens after 2000 ms on the splash; its skip button leads
        // to MainActivity, and after that a second launch no longer shows the guide.
        Activity guide = Phone.follow(Phone.launch(), 2000);
        assertTrue(String.valueOf(guide), guide instanceof GuideActivity);
        guide.findViewById(R.id.guide_skip).performClick();
        assertTrue(Phone.follow(guide, 300) instanceof MainActivity);

        Activity second = Phone.follow(Phone.launch(), 2000);
        assertTrue(String.valueOf(second), second instanceof MainActivity);
    }

    @Test
    public void loggedInMainActivityShowsTheTipsDotUntilTheMeTabIsOpened() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002"); // 小明 has a comment addressed to him
        final MainActivity main = startMain();
        // The dot appears once the comment data loads, and opening the me tab hides it at once,
        // with no wait.
        Phone.waitUntil(() -> main.tipsDotView.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.me_tab).performClick();
        assertEquals(View.GONE, main.tipsDotView.getVisibility());
    }

    @Test
    public void theTipsDotStaysHiddenWhenNotLoggedInOrNothingIsNew() throws Exception {
        AppTestRunner.SERVER.reset();
        MainActivity main = startMain();
        // Lets half a second of app time pass before checking that the dot stayed hidden for a
        // guest.
        Phone.follow(main, 500);
        assertEquals(View.GONE, main.tipsDotView.getVisibility());

        Phone.logIn("sina-1004"); // 路人甲: nothing addressed to him
        final MainActivity again = startMain();
        // The check for the sina-1004 user waits until AppState.appVersion has been set.
        Phone.waitUntil(() -> AppState.appVersion > 0);
        assertEquals(View.GONE, again.tipsDotView.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = startMain();
        // The first back press is consumed: it returns true, shows the hint toast and leaves the
        // activity open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second back press within two seconds calls System.exit(0); NoExit turns that into a
        // SecurityException carrying the status, and the previous manager is restored whatever
        // happens.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            throw new AssertionError("the second back did not exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity is already finishing even though the JVM did not stop, so finish was called
        // before the exit.
        assertTrue(main.isFinishing());
    }

    /** Refuses System.exit (so the test JVM lives on), allows everything else. */
    private static final class NoExit extends SecurityManager {
        /**
         * Every other permission check passes, so installing NoExit changes nothing else in the
         * JVM.
         */
        @Override public void checkPermission(java.security.Permission perm) { }
        @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
    }

    private static int likeIcon(TextView likes) {
        android.graphics.drawable.Drawable icon = likes.getCompoundDrawables()[0];
        // The resource id the left compound drawable was created from, or 0 when there is none;
        // these tests read icon_broke_collect as not liked and icon_broke_collected as liked.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void theLoginGateAnswersOkToTheScreenThatAskedAndItReloads() throws Exception {
        AppTestRunner.SERVER.reset();
        // Sets the QQ identity that the login screen will receive, without logging in, so the
        // article first loads for a guest.
        UMSocialService.setIdentity(SHARE_MEDIA.QQ, "qq-1002", "token-1002", Collections.<String, Object>emptyMap());
        final ArticleActivity article = (ArticleActivity) Phone.start(new Intent(app, ArticleActivity.class).putExtra("feed_id", 1));
        final TextView likes = (TextView) article.findViewById(R.id.like_count);
        Phone.waitUntil(() -> likeIcon(likes) == R.drawable.icon_broke_collect);

        article.findViewById(R.id.detail_like).performClick();
        // Liking as a guest starts the login screen for a result; the test starts that intent
        // itself and presses the QQ button.
        Intent asked = shadowOf(article).getNextStartedActivityForResult().intent;
        Activity login = Phone.start(asked);
        login.findViewById(R.id.login_qq).performClick();
        Phone.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Hands the login's result back to the article, as the system would when the user returns
        // to it.
        shadowOf(article).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // reloaded for 小明, who likes this article
        Phone.waitUntil(() -> likeIcon(likes) == R.drawable.icon_broke_collected);
        assertEquals("1", likes.getText().toString());
    }

    @Test
    public void leavingTheLoginGateWithoutLoggingInAnswersCanceledAndLeavesTheArticleUnliked() throws Exception {
        // No identity is set here; the login screen is opened and then left without logging in.
        final ArticleActivity article = (ArticleActivity) Phone.start(new Intent(app, ArticleActivity.class).putExtra("feed_id", 1));
        final TextView likes = (TextView) article.findViewById(R.id.like_count);
        Phone.waitUntil(() -> likeIcon(likes) == R.drawable.icon_broke_collect);
        article.findViewById(R.id.detail_like).performClick();
        Intent asked = shadowOf(article).getNextStartedActivityForResult().intent;
        assertEquals("true", asked.getStringExtra("fromarticle"));
        Activity login = Phone.start(asked);
        // The top bar's left button closes the login at once with RESULT_CANCELED and no login.
        login.findViewById(R.id.login_top_bar_left).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertFalse(PreferenceStore.isLoggedIn(app));
        shadowOf(article).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Half a second later the article still shows the unliked icon: a canceled answer triggers
        // no like.
        Phone.follow(article, 500);
        assertEquals(R.drawable.icon_broke_collect, likeIcon(likes));
    }
}
