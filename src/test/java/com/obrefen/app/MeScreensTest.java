/*
 * Robolectric tests for the screens under the Me tab. Each screen is started directly or through
 * MainActivity's Me tab, driven by taps on texts, and checked once the server's data appears.
 * shown lays the window out at the phone's size before reading its texts, so lists create their
 * rows; open waits for a text, and startLaidOut builds an activity whose window is visible before
 * it resumes. imAccount and blacklistWithLuRenJia send requests through the app's own Volley queue
 * to read or set server state. Most tests reset the fake server and log in as qq-1002, and tests
 * that turn the API down restore it in finally.
 */
package com.obrefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.easemob.chat.EMChatManager;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.ui.me.*;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.ApiJsonRequest;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Me tab's screens: messages and chat, follows and fans, favourites, comments, profile edits, settings, invites. */
@RunWith(AppTestRunner.class)
public class MeScreensTest {

    /**
     * An explicit intent on the application context; startLaidOut relies on its component to find
     * the class.
     */
    private static Intent to(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** What the screen shows, laid out at the phone's size (so list rows exist). */
    private static List<String> shown(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures with EXACTLY at Phone.WIDTH × Phone.HEIGHT and lays out at that size, so list
        // views create the rows their adapters hold.
        root.measure(View.MeasureSpec.makeMeasureSpec(Phone.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Phone.HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, Phone.WIDTH, Phone.HEIGHT);
        return Phone.texts(root);
    }

    private static Activity open(Intent intent, String expected) throws Exception {
        final Activity a = Phone.start(intent);
        // Each poll lays the screen out again before reading it.
        Phone.waitUntil(() -> shown(a).contains(expected));
        return a;
    }

    /**
     * Starts a screen laid out in its window before it asks the server (a pager makes its pages, a list its rows, then): on a phone that
     * comes before any answer of the server is handled (the traversal's sync barrier), which Robolectric's
     * paused looper does not keep, so the window is shown before the screen resumes and asks the server.
     */
    private static Activity startLaidOut(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // postCreate gets no saved state; visible() comes before resume(), as the comment above
        // explains.
        return org.robolectric.Robolectric.buildActivity(type, intent).create().start().postCreate(null).visible()
                .resume().get();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // With text null, the first view of the type matches. Otherwise the view is read as a
        // TextView, so the type must be TextView or a subclass such as Button or EditText.
        if (type.isInstance(v) && (text == null || text.equals(String.valueOf(((android.widget.TextView) v).getText())))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                // Depth-first; the first match found is returned.
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The IM account name that the server gives a user. */
    private static String imAccount(String uid) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        // A one-element array lets the listener lambda hand the answer out.
        final org.json.JSONObject[] answer = {null};
        VolleyHelper.getInstance(RuntimeEnvironment.getApplication()).addToRequestQueue(
                RequestFactory.getUserInfoRequest(params, r -> answer[0] = r, null));
        Phone.waitUntil(() -> answer[0] != null);
        // The IM account name is read from data.im_username in the user-info answer.
        return answer[0].getJSONObject("data").getString("im_username");
    }

    /** Saves a profile field through the Modify screen's save button and waits for it to close. */
    private static void typeAndSave(Activity screen, int field, String value) throws Exception {
        ((EditText) screen.findViewById(field)).setText(value);
        screen.findViewById(R.id.login_top_bar_right).performClick();
        // The Modify screen finishes once the save is done, and that is what marks completion
        // here.
        Phone.waitUntil(screen::isFinishing);
    }

    private static Activity meTab() throws Exception {
        Activity main = Phone.start(to(MainActivity.class));
        ((RadioButton) main.findViewById(R.id.me_tab)).performClick();
        return main;
    }

    @Test
    public void aTextSentInTheChatLandsInTheConversationList() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        // Looks up the IM names for users 2 and 3 from the server.
        String ming = imAccount("2"), hua = imAccount("3");
        // signed in to the IM service and the chat opened as 阿花's home page does it (HomePageChatOpenTask)
        EMChatManager.getInstance().login(ming, "impwd2", null);
        Activity chat = Phone.start(to(ChatActivity.class).putExtra("imname", hua).putExtra("nickname", "阿花")
                .putExtra("EaseMobID", "3"));
        // The first EditText in the chat is its message box.
        find(chat.getWindow().getDecorView(), EditText.class, null).setText("周末一起去漫展吗");
        find(chat.getWindow().getDecorView(), Button.class, "发送").performClick();
        // The chat shows the user's own message with the prefix 我: .
        Phone.waitUntil(() -> shown(chat).contains("我: 周末一起去漫展吗"));

        // The conversation list shows the last message after the other account's IM name.
        open(to(MyMessageActivity.class), hua + ": 周末一起去漫展吗");
    }

    @Test
    public void theCustomerServiceChatOpensFromTheSettingsAndShowsASentText() throws Exception {
        AppTestRunner.SERVER.reset();
        EMChatManager.getInstance().logout(); // the settings log into the IM service with the account the sign-in gave
        Phone.logIn("qq-1002");
        Activity settings = Phone.start(to(SettingActivity.class));
        Phone.tap(settings, "意见反馈");
        Activity chat = Phone.follow(settings, 300);
        // The feedback chat is opened with the service account shuashua as its IM name.
        assertEquals("shuashua", chat.getIntent().getStringExtra("imname"));
        find(chat.getWindow().getDecorView(), EditText.class, null).setText("签到页打不开");
        find(chat.getWindow().getDecorView(), Button.class, "发送").performClick();
        Phone.waitUntil(() -> shown(chat).contains("我: 签到页打不开"));
    }

    @Test
    public void myFollowsShowTheUsersTheServerHasMeFollow() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        // Started laid out, so the follow list exists before its request is answered.
        Activity follows = startLaidOut(to(MyFollowActivity.class).putExtra("type", "followlist").putExtra("user_id", "2"));
        Phone.waitUntil(() -> shown(follows).contains("刷刷君"));
        // Only the users the server lists as followed appear.
        assertFalse(shown(follows).contains("阿花"));
    }

    @Test
    public void myFansShowEveryUserWhoFollowsMe() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity fans = open(to(FollowerActivity.class).putExtra("type", "fanlist").putExtra("user_id", "2"), "阿花");
        assertTrue(shown(fans).toString(), shown(fans).contains("刷刷君"));
    }

    @Test
    public void twoNewUsersOfMyInviteCodeShowAsNewFriendsInMyMessages() throws Exception {
        AppTestRunner.SERVER.reset();
        // Two fresh accounts each enter the test user's code in turn; logIn switches the session
        // each time.
        for (String newUser : new String[] {"qq-5005", "qq-5006"}) {
            Phone.logIn(newUser);
            Activity main = meTab();
            Phone.tap(main, "输入邀请码");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // SS1002 is the code the invite screen shows for qq-1002.
            find(dialog.getWindow().getDecorView(), EditText.class, null).setText("SS1002");
            find(dialog.getWindow().getDecorView(), Button.class, "确定").performClick();
            Phone.waitUntil(() -> !dialog.isShowing());
            // Once a code is accepted, the invite-code row hides.
            assertEquals(View.GONE, main.findViewById(R.id.input_invite_code).getVisibility());
        }
        Phone.logIn("qq-1002");
        Activity main = meTab();
        Phone.tap(main, "消息");
        final Activity messages = Phone.follow(main, 300);
        // The row is matched by its 新的朋友 prefix, because it carries more text after it.
        Phone.waitUntil(() -> shown(messages).stream().anyMatch(t -> t.startsWith("新的朋友")));
        String row = shown(messages).stream().filter(t -> t.startsWith("新的朋友")).findFirst().get();
        // Clicks the TextView whose whole text equals the row found.
        find(messages.getWindow().getDecorView(), android.widget.TextView.class, row).performClick();
        final Activity friends = Phone.follow(messages, 300);
        Phone.waitUntil(() -> shown(friends).contains("刷刷用户5"));
        assertTrue(shown(friends).toString(), friends instanceof NewFriendActivity && shown(friends).contains("刷刷用户6"));
    }

    @Test
    public void myMoeShowsMyLikedArticlesGoodsAndCollectedPosts() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity moe = open(to(MyMoeActivity.class), "今日好图：樱花季");
        // Liked articles and goods, and collected posts, must all show on the same screen.
        Phone.waitUntil(() -> shown(moe).contains("初音未来 1/8 手办") && shown(moe).contains("刷刷君的追番表"));
    }

    @Test
    public void myCommentsListTheArticlesAndGoodsICommentedOn() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity comments = startLaidOut(to(MyCommentActivity.class)); // its rows come after the first layout
        // read as the window lays it out (a new measure here would fill the list without the adapter's notice)
        Phone.waitUntil(() -> Phone.texts(comments.getWindow().getDecorView()).contains("四月新番完全导视"));
        List<String> texts = Phone.texts(comments.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("初音未来 1/8 手办"));
    }

    @Test
    public void tappingMyCommentOnAGoodOpensThatGood() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity comments = startLaidOut(to(MyCommentActivity.class));
        Phone.waitUntil(() -> Phone.texts(comments.getWindow().getDecorView()).contains("初音未来 1/8 手办"));
        // Phone.touch taps with touch events on the row that shows the good's name.
        Phone.touch(comments, "初音未来 1/8 手办");
        Activity opened = Phone.follow(comments, 300);
        // A comment on a good opens ProductActivity.
        assertTrue(String.valueOf(opened), opened instanceof ProductActivity);
        Phone.waitUntil(() -> shown(opened).contains("初音未来 1/8 手办"));
    }

    @Test
    public void aNewNicknameReachesTheServerAndShowsOnTheProfile() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity edit = open(to(UserInfoEditActivity.class), "小明");
        Phone.tap(edit, "昵称：");
        Activity modify = Phone.follow(edit, 200);
        typeAndSave(modify, R.id.username_edit, "大明");
        PreferenceStore.logout(RuntimeEnvironment.getApplication()); // forget it here: the Me tab reads it back from the server
        Phone.logIn("qq-1002");
        Activity main = meTab();
        // The Me tab reads the name back after a fresh login, so the new nickname shows that the
        // server stored it.
        Phone.waitUntil(() -> AppStartTest.shown(main).contains("大明"));
    }

    @Test
    public void aNewSignatureAndAddressReachTheServer() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity edit = open(to(UserInfoEditActivity.class), "爱看漫画的宅");
        Phone.tap(edit, "签名：");
        // The signature and the address are both typed into userintro_edit on the Modify screen.
        typeAndSave(Phone.follow(edit, 200), R.id.userintro_edit, "只看神作");
        Phone.tap(edit, "收件地址：");
        typeAndSave(Phone.follow(edit, 200), R.id.userintro_edit, "北京市海淀区1号");
        PreferenceStore.logout(RuntimeEnvironment.getApplication());
        Phone.logIn("qq-1002");
        // Reopened after logging in again, the edit screen shows the server's values.
        List<String> texts = shown(open(to(UserInfoEditActivity.class), "只看神作"));
        assertTrue(texts.toString(), texts.contains("北京市海淀区1号"));
    }

    @Test
    public void loggingOutInTheSettingsShowsTheMeTabLoggedOut() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity main = meTab();
        Phone.waitUntil(() -> AppStartTest.shown(main).contains("小明"));
        // A new Instrumentation makes the lifecycle calls by hand: the Me tab is paused while the
        // settings screen is on top and resumed after it finishes, as on a phone.
        Instrumentation phone = new Instrumentation();
        Phone.tap(main, "设置");
        Activity settings = Phone.follow(main, 200);
        assertTrue(settings instanceof SettingActivity);
        phone.callActivityOnPause(main);
        Phone.tap(settings, "退出登录");
        // Logging out finishes the settings screen.
        assertTrue(settings.isFinishing());
        phone.callActivityOnResume(main);
        Phone.waitUntil(() -> AppStartTest.shown(main).contains("未登录"));
        assertFalse(AppStartTest.shown(main).contains("小明"));
    }

    @Test
    public void theSettingsSwitchesAreKeptAndClearingTheCacheSaysSo() throws Exception {
        Activity settings = Phone.start(to(SettingActivity.class));
        // Reads the stored values before toggling, so the test holds whatever state the store
        // starts in.
        boolean push = PreferenceStore.isReceivePush(settings), wifi = PreferenceStore.isCacheWifi(settings),
                g3 = PreferenceStore.isLoad3g(settings);
        ((android.widget.CompoundButton) settings.findViewById(R.id.sb_push)).toggle();
        ((android.widget.CompoundButton) settings.findViewById(R.id.sb_wifi)).toggle();
        ((android.widget.CompoundButton) settings.findViewById(R.id.sb_3g)).toggle();
        // Each toggle is written to PreferenceStore at once, with no save step.
        assertEquals(!push, PreferenceStore.isReceivePush(settings));
        assertEquals(!wifi, PreferenceStore.isCacheWifi(settings));
        assertEquals(!g3, PreferenceStore.isLoad3g(settings));
        Phone.tap(settings, "清除缓存");
        // Clearing the cache reports success in a toast.
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserRemovedFromTheBlacklistLeavesIt() throws Exception {
        Activity blacklist = blacklistWithLuRenJia();
        Phone.tap(blacklist, "移出黑名单");
        // The row leaves the open list at once.
        Phone.waitUntil(() -> !shown(blacklist).contains("路人甲"));
        // A new blacklist screen, given 1000 ms to load, shows what the server holds.
        Activity again = Phone.start(to(BlackListActivity.class));
        Phone.follow(again, 1000);
        assertFalse(shown(again).contains("路人甲"));
    }

    /** 小明 (qq-1002), signed in, puts 路人甲 on his blacklist and opens the blacklist. */
    private static Activity blacklistWithLuRenJia() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Map<String, Object> params = new HashMap<String, Object>();
        // Adds user 4; open then waits for 路人甲, which is how the server lists that user.
        params.put("fid", "4");
        // done is set on success or on error, so the wait ends either way, and open fails if the
        // user was not added.
        final boolean[] done = {false};
        VolleyHelper.getInstance(RuntimeEnvironment.getApplication()).addToRequestQueue(new ApiJsonRequest(
                ApiUrls.addBlackFriendUrl, params, r -> done[0] = true, e -> done[0] = true));
        Phone.waitUntil(() -> done[0]);

        return open(to(BlackListActivity.class), "路人甲");
    }

    @Test
    public void whenRemovingFromTheBlacklistFailsTheWaitClosesAndSaysSo() throws Exception {
        Activity blacklist = blacklistWithLuRenJia();
        AppTestRunner.SERVER.setApiDown(true);
        try {
            Phone.tap(blacklist, "移出黑名单");
            Dialog wait = ShadowDialog.getLatestDialog();
            // The wait dialog shows while the remove request is pending.
            assertTrue(wait.isShowing());
            Phone.waitUntil(() -> ShadowToast.showedToast("服务器出错了，请稍后重试"));
            // It must be closed once the failure has been reported.
            assertFalse("the wait still shows", wait.isShowing());
            // The user stays on the list after the failed remove.
            assertTrue(shown(blacklist).contains("路人甲"));
        } finally {
            AppTestRunner.SERVER.setApiDown(false);
        }
    }

    @Test
    public void whenTheBlacklistFailsToLoadTheLoadingFramesStop() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        AppTestRunner.SERVER.setApiDown(true);
        try {
            Activity blacklist = Phone.start(to(BlackListActivity.class));
            Phone.waitUntil(() -> ShadowToast.showedToast("服务器出错了，请稍后重试"));
            View frame = blacklist.findViewById(R.id.gif1);
            java.util.Set<Integer> seen = new java.util.HashSet<Integer>();
            // Samples the frame's visibility ten times, 100 ms apart; a single distinct value
            // means the loading frames stopped alternating.
            for (int i = 0; i < 10; i++) {
                Phone.follow(blacklist, 100);
                seen.add(frame.getVisibility());
            }
            assertEquals("the loading frames still alternate", 1, seen.size());
        } finally {
            AppTestRunner.SERVER.setApiDown(false);
        }
    }

    @Test
    public void theInviteScreenShowsMyCodeAndTheReward() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity invite = open(to(InviteFriendActivity.class), "我的邀请码:SS1002");
        // The invite screen shows the reward line next to the code.
        assertTrue(shown(invite).toString(), shown(invite).contains("成功邀请一个小伙伴，获得10个鸡腿"));
    }

    @Test
    public void theLevelRowOpensMyLevel() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity main = meTab();
        // 少年 on the Me tab marks the level data as loaded before the row is tapped.
        Phone.waitUntil(() -> AppStartTest.shown(main).contains("少年"));
        Phone.tap(main, "我的等级");
        Activity level = Phone.follow(main, 300);
        assertTrue(level instanceof ExperienceActivity);
        // 小明 has 160 experience: level 3 (150 to 300), 140 short of level 4
        assertTrue(shown(level).toString(), shown(level).contains("当前等级：Lv3") && shown(level).contains("距离下一级还需140"));
    }

    @Test
    public void theAboutScreenShowsTheVersion() throws Exception {
        Activity settings = Phone.start(to(SettingActivity.class));
        Phone.tap(settings, "关于刷刷");
        Activity about = Phone.follow(settings, 200);
        assertTrue(about instanceof AboutActivity);
        // The about screen shows its title and the version string.
        assertTrue(shown(about).toString(), shown(about).contains("关于刷刷") && shown(about).contains("v1.0_1"));
    }
}
