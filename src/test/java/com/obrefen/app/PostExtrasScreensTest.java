/*
 * Drives the community's extra screens in Robolectric the way a user would: each test starts an
 * activity from an intent, moves on with clickThrough, clickRow or next, and waits until shown
 * reports the expected texts. shown lays the decor view out at the Phone size before reading, so
 * list rows exist before their texts are read. Tests that log in reset AppTestRunner.SERVER first.
 * The two tests that add or delete posts reset it again at the end, so later tests see the
 * server's starting posts.
 */
package com.obrefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.main.SearchActivity;
import com.obrefen.nb.ui.post.ChickenPeopleActivity;
import com.obrefen.nb.ui.post.MyPostActivity;
import com.obrefen.nb.ui.post.PostDetailActivity;
import com.obrefen.nb.ui.post.RankActivity;
import com.obrefen.nb.ui.post.SerialActivity;
import com.obrefen.nb.ui.post.SerialContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The community's extra screens: my posts, the comic serials, the rankings, a post's tippers. */
@RunWith(AppTestRunner.class)
public class PostExtrasScreensTest {

    /**
     * An explicit intent for class c in the Robolectric application context; callers add extras to
     * it before starting.
     */
    private static Intent to(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** What the screen shows, laid out at the phone's size (so list rows exist). */
    private static List<String> shown(Activity a) {
        View root = a.getWindow().getDecorView();
        // EXACTLY makes the decor view take Phone.WIDTH by Phone.HEIGHT whatever its own layout
        // params ask for, and layout then places every child at that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(Phone.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Phone.HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, Phone.WIDTH, Phone.HEIGHT);
        return Phone.texts(root);
    }

    /** Clicks the view and returns the activity that the click starts. */
    private static Activity clickThrough(Activity from, int id, Class<?> expected) throws Exception {
        // performClick runs the view's click listener directly, so the view need not be laid out
        // first.
        from.findViewById(id).performClick();
        return next(from, expected);
    }

    /** Taps the row that shows this label and returns the activity that the tap starts. */
    private static Activity clickThrough(Activity from, String label, Class<?> expected) throws Exception {
        Phone.tap(from, label);
        return next(from, expected);
    }

    private static Activity next(Activity from, Class<?> expected) throws Exception {
        // Phone.follow is given 300 and returns the activity that from started. isInstance also
        // accepts subclasses of expected, and otherwise the message names what did open.
        Activity next = Phone.follow(from, 300);
        assertTrue("opens " + next, expected.isInstance(next));
        return next;
    }

    private static Activity meTab() throws Exception {
        // The Me tab is a page inside MainActivity, not a new activity, so main itself is returned
        // after follow lets the tab's content settle.
        Activity main = Phone.start(to(MainActivity.class));
        ((RadioButton) main.findViewById(R.id.me_tab)).performClick();
        Phone.follow(main, 200);
        return main;
    }

    @Test
    public void theMyPostsRowShowsTheUsersOwnPosts() throws Exception {
        // This test deletes a post, so it must start from the server's full set of posts.
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        final Activity mine = clickThrough(meTab(), "我的帖子", MyPostActivity.class);
        // Reading the texts before the user's posts have loaded would see an empty list.
        Phone.waitUntil(() -> shown(mine).contains("本周更新汇总"));
        List<String> texts = shown(mine);
        // 小明's two posts of data.json, and none of the others'
        assertTrue(texts.toString(), texts.contains("这季最期待哪部？") && !texts.contains("补番推荐"));
        // deleted through its menu, 本周更新汇总 leaves 漫展攻略 two posts; the app starts again to that topic on the home tab
        final Activity post = clickThrough(mine, "本周更新汇总", PostDetailActivity.class);
        Phone.waitUntil(() -> shown(post).contains("本周有六部在更。"));
        post.findViewById(R.id.login_top_bar_right_layout).performClick();
        // The top bar's right button opens a popup menu whose content view is a ListView, read
        // from Robolectric's latest popup window.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 with id 1 picks the menu's second row.
        menu.performItemClick(null, 1, 1); // collect, delete
        // The detail screen finishes itself once the delete is done, so isFinishing marks the end
        // of the delete.
        Phone.waitUntil(post::isFinishing);
        // Phone.launch starts the app afresh, and 2000 is given to follow; the guide's skip button
        // then leads to the main screen.
        Activity guide = Phone.follow(Phone.launch(), 2000);
        guide.findViewById(R.id.guide_skip).performClick();
        final Activity main = Phone.follow(guide, 300);
        Phone.waitUntil(() -> shown(main).contains("漫展攻略"));
        // Puts the deleted post back for the tests that run after this one.
        AppTestRunner.SERVER.reset();
    }

    @Test
    public void myPostsShowTheTwentyFirstPostAfterScrollingToTheEnd() throws Exception {
        AppTestRunner.SERVER.reset();
        // 19 added posts plus the user's two existing ones make 21, so the oldest is the 21st and
        // stays hidden until a second page arrives.
        for (int i = 1; i <= 19; i++) AppTestRunner.SERVER.addPost("2", "新帖" + i);
        Phone.logIn("qq-1002");
        final Activity mine = clickThrough(meTab(), "我的帖子", MyPostActivity.class);
        Phone.waitUntil(() -> shown(mine).contains("新帖1"));
        // getRefreshableView unwraps the pull-to-refresh container to the ListView that actually
        // receives the drag.
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertTrue(!shown(mine).contains("这季最期待哪部？")); // the oldest, the 21st
        // The first drag reaches the end of page 1 and asks for page 2. follow gives the answer
        // time to arrive before the second drag brings the oldest post into view.
        RequestErrorsTest.dragToTheEnd(mine, list);
        Phone.follow(mine, 1000);
        RequestErrorsTest.dragToTheEnd(mine, list); // the list starts again at the top with page 2 added
        List<String> texts = shown(mine);
        assertTrue(texts.toString(), texts.contains("这季最期待哪部？"));
        AppTestRunner.SERVER.reset();
    }

    @Test
    public void theAcgnRowOpensTheSerialsAndASerialsChapters() throws Exception {
        final Activity serials = clickThrough(meTab(), "二次元", SerialActivity.class);
        // the tab of ongoing serials (刷刷漫画), and beside it the finished ones (每日一图)
        Phone.waitUntil(() -> shown(serials).contains("刷刷漫画"));
        List<String> texts = shown(serials);
        // indexOf gives -1 for an absent text, so a missing finished-serials tab fails here too,
        // because the waited-for label's index is at least 0.
        assertTrue(texts.toString(), texts.indexOf("每日一图") > texts.indexOf("刷刷漫画"));
        // clickRow fires the list's item click for the row that holds this text.
        final Activity chapters = clickRow(serials, "刷刷漫画", SerialContentActivity.class);
        Phone.waitUntil(() -> shown(chapters).contains("第2话"));
        // 第1话 is the serial's first comic of data.json, feed 7
        Activity comic = clickRow(chapters, "第1话", com.obrefen.app.ComicDetailActivity.class);
        // getIntExtra's default of 0 makes a missing feed_id fail the comparison with 7.
        assertEquals(7, comic.getIntent().getIntExtra("feed_id", 0));
    }

    /** Taps the list row that shows this text, as a finger on the row would, and returns the activity it starts. */
    private static Activity clickRow(Activity from, String text, Class<?> expected) throws Exception {
        // Climbs from the matching TextView until its parent is an AbsListView, so v ends as the
        // row view the adapter supplied. getPositionForView maps that row back to its adapter
        // position, and performItemClick hands the position and the adapter's item id to the
        // list's item click listener. The climb assumes the text lies inside a list.
        View v = findText(from.getWindow().getDecorView(), text);
        assertTrue("no row shows " + text, v != null);
        while (!(v.getParent() instanceof android.widget.AbsListView)) v = (View) v.getParent();
        android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        Activity next = Phone.follow(from, 300);
        assertTrue("opens " + next, expected.isInstance(next));
        return next;
    }

    /**
     * Depth-first search, in child order, for the first TextView (buttons included) whose text
     * equals the string exactly. A view that isn't VISIBLE is skipped along with its whole
     * subtree, so texts on hidden pages never match.
     */
    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()))) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theMyPostsRowAsksAGuestToLogIn() throws Exception {
        // With no logIn the app has no session, so the row leads to the login screen instead of
        // the list of posts.
        clickThrough(meTab(), "我的帖子", LoginActivity.class);
    }

    @Test
    public void searchsHotRankShowsTheDrumstickLeaders() throws Exception {
        final Activity rank = clickThrough(Phone.start(to(SearchActivity.class)), R.id.find_head_hot, RankActivity.class);
        Phone.waitUntil(() -> shown(rank).contains("路人甲"));
        // data.json's users by score: 刷刷君 520, 小明 88, 阿花 35, 路人甲 0
        List<String> texts = shown(rank);
        // Each score label must come before its user's name, and the names must follow in
        // descending score order. The user with 0 is only waited for above.
        assertTrue(texts.toString(), texts.contains("鸡腿狂热榜TOP20") && texts.indexOf("鸡腿：520") < texts.indexOf("刷刷君")
                && texts.indexOf("刷刷君") < texts.indexOf("小明") && texts.indexOf("小明") < texts.indexOf("阿花"));
    }

    @Test
    public void searchsOtherRanksCountPostsAndInvites() throws Exception {
        final Activity posters = clickThrough(Phone.start(to(SearchActivity.class)), R.id.find_head_superman, RankActivity.class);
        Phone.waitUntil(() -> shown(posters).contains("路人甲"));
        // 刷刷君 wrote three of data.json's posts, 路人甲 one
        List<String> texts = shown(posters);
        // The count label must be the text directly before the name in its row, because its index
        // is required to be exactly one less.
        assertTrue(texts.toString(), texts.contains("本月爆料达人榜TOP20") && texts.indexOf("爆料数：3") == texts.indexOf("刷刷君") - 1
                && texts.contains("爆料数：1"));
        // A fresh SearchActivity is started for the third rank rather than returning from the
        // second.
        final Activity inviters = clickThrough(Phone.start(to(SearchActivity.class)), R.id.find_head_mysterious, RankActivity.class);
        Phone.waitUntil(() -> shown(inviters).contains("路人甲"));
        List<String> invites = shown(inviters);
        // Only the prefix is checked, not the count. get throws if the name is missing, because -1
        // - 1 gives index -2.
        assertTrue(invites.toString(), invites.get(invites.indexOf("刷刷君") - 1).startsWith("邀请人数："));
    }

    private static Activity tippersOf(String postId, String title) throws Exception {
        // Opens a post directly by id, and waiting for its title shows that the post has loaded.
        final Activity post = Phone.start(to(PostDetailActivity.class).putExtra("post_id", postId).putExtra("title", title));
        Phone.waitUntil(() -> shown(post).contains(title));
        return post;
    }

    @Test
    public void aPostsTipperListShowsWhoTipped() throws Exception {
        Activity post = tippersOf("4", "新入的手办开箱");
        final Activity tippers = clickThrough(post, R.id.chicken_people_layout, ChickenPeopleActivity.class);
        // data.json: 刷刷君 and 小明 tipped 阿花's post
        Phone.waitUntil(() -> shown(tippers).contains("小明"));
        // The post's author must not be listed among its tippers.
        assertTrue(shown(tippers).toString(), shown(tippers).contains("刷刷君") && !shown(tippers).contains("阿花"));
    }

    @Test
    public void afterATipTheTipperListShowsTheTipper() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        final Activity post = tippersOf("2", "补番推荐");
        // The tip is sent for the logged-in user, and following with 1500 gives the request time
        // to answer before the tippers list is opened.
        post.findViewById(R.id.btn_give_chicken).performClick();
        Phone.follow(post, 1500);
        final Activity tippers = clickThrough(post, R.id.chicken_people_layout, ChickenPeopleActivity.class);
        Phone.waitUntil(() -> shown(tippers).contains("小明"));
    }
}
