package com.obrefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.ui.post.CircleMemberActivity;
import com.obrefen.nb.ui.post.CreateCircleActivity;
import com.obrefen.nb.ui.post.DiscoverCircleActivity;
import com.obrefen.nb.ui.post.MyCircleActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.ui.post.PostActivity;
import com.obrefen.nb.ui.post.PostDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Circles and posts: a circle's page, the circle lists, a post with its replies, writing a post, a user's page. */
@RunWith(AppTestRunner.class)
public class CircleScreensTest {

    @Test
    public void aCirclesPageShowsItsPosts() throws Exception {
        Activity circle = openCircleFromCommunityTab("手办研究所");
        assertTrue("opens " + circle, circle instanceof CircleMainActivity);
        waitFor(circle, "盗版手办怎么分辨");
        List<String> texts = Phone.texts(root(circle));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("手办研究所", "手办开箱、晒图、避坑", "人数：2", "发帖量：2")));
        assertTrue(scrollTo(circle, R.id.item_title, "新入的手办开箱") != null);
    }

    @Test
    public void joiningAndLeavingACircleChangesItsMembers() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002"); // 小明, not in 手办研究所
        Activity circle = openCircleFromCommunityTab("手办研究所");
        waitFor(circle, "人数：2");
        circle.findViewById(R.id.circle_state).performClick();
        waitFor(circle, "人数：3");
        waitFor(openCircleFromCommunityTab("手办研究所"), "人数：3"); // the server holds it
        circle.findViewById(R.id.circle_state).performClick();
        waitFor(circle, "人数：2");
        waitFor(openCircleFromCommunityTab("手办研究所"), "人数：2");
    }

    @Test
    public void joiningOrReplyingWhenNotLoggedInAsksToLogIn() throws Exception {
        Activity circle = openCircleFromCommunityTab("手办研究所");
        waitFor(circle, "人数：2");
        circle.findViewById(R.id.circle_state).performClick();
        assertTrue(Phone.follow(circle, 300) instanceof LoginActivity);
        Activity post = openPost("手办研究所", "盗版手办怎么分辨");
        waitFor(post, "看涂装、看盒子、看价格。");
        post.findViewById(R.id.detail_reply).performClick();
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_sendmessage)).setText("不登录也想说");
        popup.findViewById(R.id.btn_send).performClick();
        assertTrue(Phone.follow(post, 300) instanceof LoginActivity);
        Activity again = openPost("手办研究所", "盗版手办怎么分辨");
        waitFor(again, "看涂装、看盒子、看价格。");
        assertTrue(!Phone.texts(root(again)).contains("不登录也想说"));
    }

    @Test
    public void aPostShowsItsContentAndReplies() throws Exception {
        Activity post = openPost("新番讨论", "这季最期待哪部？");
        assertTrue("opens " + post, post instanceof PostDetailActivity);
        waitFor(post, "第五部也不错");
        List<String> texts = Phone.texts(root(post));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我先来，最期待第三部。", "我也是第三部！", "小明")));
    }

    @Test
    public void aReplyAppearsUnderThePost() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity post = openPost("手办研究所", "盗版手办怎么分辨");
        waitFor(post, "看涂装、看盒子、看价格。");
        post.findViewById(R.id.detail_reply).performClick();
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_sendmessage)).setText("价格太低的一定是盗版");
        popup.findViewById(R.id.btn_send).performClick();
        waitFor(post, "价格太低的一定是盗版");
        waitFor(openPost("手办研究所", "盗版手办怎么分辨"), "价格太低的一定是盗版");
    }

    @Test
    public void collectingAPostCountsIt() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity post = openPost("手办研究所", "盗版手办怎么分辨");
        waitFor(post, "看涂装、看盒子、看价格。");
        TextView likes = (TextView) post.findViewById(R.id.like_count);
        assertEquals("0", likes.getText().toString());
        post.findViewById(R.id.detail_like).performClick();
        Phone.follow(post, 500);
        Activity again = openPost("手办研究所", "盗版手办怎么分辨");
        Phone.waitUntil(() -> "1".equals(((TextView) again.findViewById(R.id.like_count)).getText().toString()));
    }

    @Test
    public void givingEnergyToAPostRaisesItsCount() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity post = openPost("手办研究所", "盗版手办怎么分辨");
        waitFor(post, "看涂装、看盒子、看价格。");
        TextView power = (TextView) post.findViewById(R.id.item_power);
        assertEquals("0", power.getText().toString());
        post.findViewById(R.id.detail_power).performClick();
        String shown = power.getText().toString();
        assertTrue(shown, Integer.parseInt(shown) > 0);
        Phone.follow(post, 500);
        Activity again = openPost("手办研究所", "盗版手办怎么分辨");
        Phone.waitUntil(() -> shown.equals(((TextView) again.findViewById(R.id.item_power)).getText().toString()));
    }

    /** Opens MainActivity's community tab and taps the circle name under one of its posts. */
    private static Activity openCircleFromCommunityTab(String circleName) throws Exception {
        final Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioButton) main.findViewById(R.id.post_tab)).performClick();
        Phone.waitUntil(() -> scrollTo(main, R.id.item_author, circleName) != null);
        scrollTo(main, R.id.item_author, circleName).performClick();
        return Phone.follow(main, 1000);
    }

    @Test
    public void givingEnergyFromTheCirclesListCountsOnTheServer() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity circle = openCircleFromCommunityTab("手办研究所");
        Phone.waitUntil(() -> scrollTo(circle, R.id.item_title, "盗版手办怎么分辨") != null);
        View item = scrollTo(circle, R.id.item_title, "盗版手办怎么分辨");
        while (item.getId() != R.id.main_layout) item = (View) item.getParent();
        TextView power = (TextView) item.findViewById(R.id.item_power);
        assertEquals("0", power.getText().toString());
        power.performClick(); // the first energy a post gets is the biggest
        Phone.waitUntil(() -> !"0".equals(power.getText().toString()));
        String shown = power.getText().toString();
        Phone.follow(circle, 500);
        Activity again = openCircleFromCommunityTab("手办研究所");
        Phone.waitUntil(() -> scrollTo(again, R.id.item_title, "盗版手办怎么分辨") != null);
        View itemAgain = scrollTo(again, R.id.item_title, "盗版手办怎么分辨");
        while (itemAgain.getId() != R.id.main_layout) itemAgain = (View) itemAgain.getParent();
        assertEquals(shown, ((TextView) itemAgain.findViewById(R.id.item_power)).getText().toString());
    }

    @Test
    public void aNewPostAppearsInItsCircle() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity circle = openCircleFromCommunityTab("手办研究所");
        waitFor(circle, "人数：2");
        circle.findViewById(R.id.img_post).performClick();
        Activity write = Phone.follow(circle, 300);
        assertTrue("opens " + write, write instanceof PostActivity);
        ((EditText) write.findViewById(R.id.edit_title)).setText("我的第一个手办");
        ((EditText) write.findViewById(R.id.edit_content)).setText("刚到货，很满意");
        write.findViewById(R.id.login_top_bar_right).performClick();
        Activity post = Phone.follow(write, 1500);
        assertTrue("opens " + post, post instanceof PostDetailActivity);
        waitFor(post, "刚到货，很满意");
        Activity again = openCircleFromCommunityTab("手办研究所");
        waitFor(again, "发帖量：3");
        assertTrue(scrollTo(again, R.id.item_title, "我的第一个手办") != null);
    }

    @Test
    public void tappingTheMembersOpensTheMemberList() throws Exception {
        Activity circle = openCircleFromCommunityTab("手办研究所");
        waitFor(circle, "人数：2");
        View avatars = circle.findViewById(R.id.circle_joined_head);
        long t = SystemClock.uptimeMillis();
        avatars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        avatars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity members = Phone.follow(circle, 300);
        assertTrue("opens " + members, members instanceof CircleMemberActivity);
        waitFor(members, "阿花");
        List<String> texts = Phone.texts(root(members));
        assertTrue(texts.toString(), texts.contains("刷刷君") && texts.contains("共 2 人加入"));
    }

    @Test
    public void followingAnAuthorFromTheirPageCountsAFan() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002"); // 小明 does not follow 阿花 (her one fan is 刷刷君)
        Activity post = openPost("手办研究所", "新入的手办开箱");
        waitFor(post, "阿花");
        post.findViewById(R.id.name_view).performClick();
        Activity home = Phone.follow(post, 300);
        assertTrue("opens " + home, home instanceof HomePageActivity);
        Phone.waitUntil(() -> "1".equals(((TextView) home.findViewById(R.id.personal_fans)).getText().toString()));
        home.findViewById(R.id.other_home_focus_but).performClick();
        assertEquals("2", ((TextView) home.findViewById(R.id.personal_fans)).getText().toString());
        Phone.follow(home, 500);
        Activity again = Phone.follow(openPostAndTapAuthor(), 300);
        Phone.waitUntil(() -> "2".equals(((TextView) again.findViewById(R.id.personal_fans)).getText().toString()));
        again.findViewById(R.id.other_home_focus_but).performClick();
        Phone.follow(again, 500);
        Activity third = Phone.follow(openPostAndTapAuthor(), 300);
        Phone.waitUntil(() -> "1".equals(((TextView) third.findViewById(R.id.personal_fans)).getText().toString()));
    }

    private static Activity openPostAndTapAuthor() throws Exception {
        Activity post = openPost("手办研究所", "新入的手办开箱");
        waitFor(post, "阿花");
        post.findViewById(R.id.name_view).performClick();
        return post;
    }

    /** Opens the circle from the community tab and taps the post with this title. */
    private static Activity openPost(String circleName, String title) throws Exception {
        Activity circle = openCircleFromCommunityTab(circleName);
        Phone.waitUntil(() -> scrollTo(circle, R.id.item_title, title) != null);
        View v = scrollTo(circle, R.id.item_title, title);
        while (v.getId() != R.id.main_layout) v = (View) v.getParent();
        v.performClick();
        return Phone.follow(circle, 500);
    }

    /** Waits until the screen shows this text; on timeout, says what it shows. */
    private static void waitFor(Activity screen, String text) throws Exception {
        try {
            Phone.waitUntil(() -> Phone.texts(root(screen)).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + Phone.texts(root(screen)));
        }
    }

    /** The view with this id and text, scrolling the screen's lists through as a finger would until it shows. */
    private static TextView scrollTo(Activity screen, int id, String text) throws Exception {
        TextView found = find(root(screen), id, text);
        for (ListView list : lists(root(screen), new ArrayList<ListView>())) {
            for (int i = 0; found == null && i < list.getCount(); i++) {
                list.setSelection(i);
                Phone.follow(screen, 0);
                shadowOf(Looper.getMainLooper()).idle();
                found = find(root(screen), id, text);
            }
        }
        return found;
    }

    private static List<ListView> lists(View v, List<ListView> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The visible view with this id that shows this text. */
    private static TextView find(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void myCirclesFromTheMeTabListTheCirclesJoined() throws Exception {
        Phone.logIn("qq-1002"); // 小明 is in 新番讨论 and 漫画连载
        Activity mine = openFromMeTab("我的圈子");
        assertTrue("opens " + mine, mine instanceof MyCircleActivity);
        waitFor(mine, "新番讨论");
        assertTrue(scrollTo(mine, R.id.circle_name, "漫画连载") != null);
        assertTrue(scrollTo(mine, R.id.circle_name, "手办研究所") == null);
    }

    @Test
    public void joiningFromDiscoverCirclesAddsItToMyCircles() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity discover = openDiscover();
        Phone.waitUntil(() -> scrollTo(discover, R.id.circle_name, "谷子交换") != null);
        View row = scrollTo(discover, R.id.circle_name, "手办研究所");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        row.findViewById(R.id.find_main_item_add).performClick();
        Phone.follow(discover, 500);
        Activity mine = openFromMeTab("我的圈子");
        waitFor(mine, "新番讨论");
        assertTrue(scrollTo(mine, R.id.circle_name, "手办研究所") != null);
    }

    @Test
    public void aNewCircleOpensAndIsKept() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity discover = openDiscover();
        Phone.waitUntil(() -> scrollTo(discover, R.id.circle_name, "谷子交换") != null);
        ListView list = lists(root(discover), new ArrayList<ListView>()).get(0);
        dragToTheEnd(list);
        dragToTheEnd(list); // at the end: "no more", and the link to create a circle
        Phone.waitUntil(() -> discover.findViewById(R.id.go_createCircle).isShown());
        discover.findViewById(R.id.go_createCircle).performClick();
        Activity create = Phone.follow(discover, 300);
        assertTrue("opens " + create, create instanceof CreateCircleActivity);
        ((EditText) create.findViewById(R.id.circle_name)).setText("cosplay交流");
        ((EditText) create.findViewById(R.id.circle_intro)).setText("正片与妆面分享");
        create.findViewById(R.id.login_top_bar_right).performClick();
        Activity circle = Phone.follow(create, 1000);
        assertTrue("opens " + circle, circle instanceof CircleMainActivity);
        waitFor(circle, "正片与妆面分享");
        Activity mine = openFromMeTab("我的圈子");
        waitFor(mine, "新番讨论");
        assertTrue(scrollTo(mine, R.id.circle_name, "cosplay交流") != null);
    }

    /** Opens MainActivity's Me tab and taps one of its rows. */
    private static Activity openFromMeTab(String row) throws Exception {
        Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.me_tab).performClick();
        Phone.follow(main, 200);
        Phone.tap(main, row);
        return Phone.follow(main, 300);
    }

    /** My circles (Me tab), then its "discover circles" button. */
    private static Activity openDiscover() throws Exception {
        Activity mine = openFromMeTab("我的圈子");
        mine.findViewById(R.id.discover_circle_btn).performClick();
        Activity discover = Phone.follow(mine, 300);
        assertTrue("opens " + discover, discover instanceof DiscoverCircleActivity);
        return discover;
    }

    /** A finger drags the list up until it stops at its end. */
    private static void dragToTheEnd(ListView list) throws Exception {
        long t = SystemClock.uptimeMillis();
        int h = list.getHeight();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h - 2, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, h - 2 - i * h / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 0, 0));
        Phone.follow((Activity) list.getContext(), 300);
    }
}
