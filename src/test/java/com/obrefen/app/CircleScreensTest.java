/*
 * Robolectric tests that drive the app's circle and post screens as a user would: each test starts
 * MainActivity or a screen directly, taps views found by id and visible text, and gets the
 * activity each tap starts through Phone.follow. The private helpers build on each other:
 * openCircleFromCommunityTab feeds openPost, openPostEditor and writePost, while scrollTo and find
 * search the decor view tree and scroll each visible ListView row by row until a match is laid
 * out. Tests that change data first reset the fake server and log in as qq-1002. They then check
 * each change on a freshly opened screen, so the value comes back from the server and not from the
 * screen that made the change.
 */
package com.obrefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.ui.post.CircleMemberActivity;
import com.obrefen.nb.ui.post.CreateCircleActivity;
import com.obrefen.nb.ui.post.DiscoverCircleActivity;
import com.obrefen.nb.ui.post.MyCircleActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.ui.post.ImagePickerActivity;
import com.obrefen.nb.ui.post.PostActivity;
import com.obrefen.nb.ui.post.PostDetailActivity;
import com.obrefen.nb.ui.post.SelectCircleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Circles and posts: a circle's page, the circle lists, a post with its replies, writing a post, a user's page. */
@RunWith(AppTestRunner.class)
public class CircleScreensTest {

    @Test
    public void aCirclesPageShowsItsPosts() throws Exception {
        // Going through MainActivity's community feed means this also checks that tapping a circle
        // name under a post opens that circle's page.
        Activity circle = openCircleFromCommunityTab("手办研究所");
        assertTrue("opens " + circle, circle instanceof CircleMainActivity);
        // Waits for a post title so the list has loaded from the server before the header texts
        // and rows are read.
        waitFor(circle, "盗版手办怎么分辨");
        List<String> texts = Phone.texts(root(circle));
        // The header must show the name, the intro and the seeded counts of two members and two
        // posts; on failure the message lists every text on the screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("手办研究所", "手办开箱、晒图、避坑", "人数：2", "发帖量：2")));
        // The second post may sit below the visible rows, so scrollTo moves the list until its
        // title view exists.
        assertTrue(scrollTo(circle, R.id.item_title, "新入的手办开箱") != null);
    }

    @Test
    public void joiningAndLeavingACircleChangesItsMembers() throws Exception {
        // The reset restores the seeded data, so the member count starts at 2 whatever earlier
        // tests joined.
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002"); // 小明, not in 手办研究所
        Activity circle = openCircleFromCommunityTab("手办研究所");
        waitFor(circle, "人数：2");
        // circle_state is the join/leave toggle; a user who is not a member joins with it, so the
        // count goes from 2 to 3.
        circle.findViewById(R.id.circle_state).performClick();
        waitFor(circle, "人数：3");
        // A freshly opened circle page reads its counts from the server, so it shows that the join
        // was stored and not only drawn on the open page.
        waitFor(openCircleFromCommunityTab("手办研究所"), "人数：3"); // the server holds it
        // A second tap on the same toggle leaves, and both the open page and a reopened one drop
        // back to 2.
        circle.findViewById(R.id.circle_state).performClick();
        waitFor(circle, "人数：2");
        waitFor(openCircleFromCommunityTab("手办研究所"), "人数：2");
    }

    @Test
    public void joiningOrReplyingWhenNotLoggedInAsksToLogIn() throws Exception {
        // There is no logIn call here, so the join tap and the reply send are both expected to
        // open LoginActivity instead of acting.
        Activity circle = openCircleFromCommunityTab("手办研究所");
        waitFor(circle, "人数：2");
        circle.findViewById(R.id.circle_state).performClick();
        // follow runs the looper for 300 ms and returns the activity the tap started, which must
        // be the login screen and not a joined circle.
        assertTrue(Phone.follow(circle, 300) instanceof LoginActivity);
        Activity post = openPost("手办研究所", "盗版手办怎么分辨");
        waitFor(post, "看涂装、看盒子、看价格。");
        post.findViewById(R.id.detail_reply).performClick();
        // The reply box is a PopupWindow rather than part of the activity's window, so its views
        // are found through the application shadow's latest popup.
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_sendmessage)).setText("不登录也想说");
        popup.findViewById(R.id.btn_send).performClick();
        // Sending without a session must open login instead of posting the reply.
        assertTrue(Phone.follow(post, 300) instanceof LoginActivity);
        Activity again = openPost("手办研究所", "盗版手办怎么分辨");
        waitFor(again, "看涂装、看盒子、看价格。");
        // A reopened post shows what the server holds, and the reply must not be there.
        assertTrue(!Phone.texts(root(again)).contains("不登录也想说"));
    }

    @Test
    public void aPostShowsItsContentAndReplies() throws Exception {
        Activity post = openPost("新番讨论", "这季最期待哪部？");
        assertTrue("opens " + post, post instanceof PostDetailActivity);
        waitFor(post, "第五部也不错");
        List<String> texts = Phone.texts(root(post));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我先来，最期待第三部。", "我也是第三部！", "小明")));
        // the first visit's hint takes every tap; a finger on the 知道了 that it shows closes it
        View hint = post.findViewById(R.id.post_detail_hint_layout);
        // The hint is expected only on the detail screen's first visit, which this is within the
        // test.
        assertEquals(View.VISIBLE, hint.getVisibility());
        Phone.touch(post, "知道了");
        Phone.waitUntil(() -> hint.getVisibility() == View.GONE);
    }

    @Test
    public void aReplyAppearsUnderThePost() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity post = openPost("手办研究所", "盗版手办怎么分辨");
        waitFor(post, "看涂装、看盒子、看价格。");
        // detail_reply opens the reply popup that holds the message box and the send button.
        post.findViewById(R.id.detail_reply).performClick();
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_sendmessage)).setText("价格太低的一定是盗版");
        popup.findViewById(R.id.btn_send).performClick();
        // The reply appears in the open post without the page being reopened.
        waitFor(post, "价格太低的一定是盗版");
        // A time_view reading 刚刚 marks the new reply as just posted; if it is missing, the message
        // lists the screen's texts.
        assertTrue(Phone.texts(root(post)).toString(), find(root(post), R.id.time_view, "刚刚") != null);
        // Reopening the post confirms the server stored the reply.
        waitFor(openPost("手办研究所", "盗版手办怎么分辨"), "价格太低的一定是盗版");
    }

    @Test
    public void thePostMenuOfAPostThatDidNotLoadDoesNothing() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        // With the API down, every request fails, so the post's detail never loads.
        AppTestRunner.SERVER.setApiDown(true);
        try {
            // a push (type 15) opens a post by its id
            Activity post = Phone.start(new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                    .putExtra("post_id", "1").putExtra("post_uid", ""));
            // Waits for the error toast, so the failed load has been handled before the top-bar
            // button is tapped.
            Phone.waitUntil(() -> ShadowToast.showedToast("服务器出错了，请稍后重试"));
            // The top bar's right button opens the post menu; with no loaded post, the tap must
            // neither crash nor close the screen.
            post.findViewById(R.id.login_top_bar_right_layout).performClick();
            Phone.follow(post, 300);
            assertTrue(!post.isFinishing());
        } finally {
            // Done in finally, so a failed assertion does not leave later tests with the API still
            // down.
            AppTestRunner.SERVER.setApiDown(false);
        }
    }

    @Test
    public void collectingAPostCountsIt() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity post = openPost("手办研究所", "盗版手办怎么分辨");
        waitFor(post, "看涂装、看盒子、看价格。");
        TextView likes = (TextView) post.findViewById(R.id.like_count);
        // The seeded post starts with no collections.
        assertEquals("0", likes.getText().toString());
        // detail_like collects the post; the count is checked only on a reopened page, after
        // follow has given the request 500 ms.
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
        // The energy tap updates the count at once. Its exact amount is not fixed, so only "above
        // zero" is checked, and the shown value is kept for comparison after reopening.
        post.findViewById(R.id.detail_power).performClick();
        String shown = power.getText().toString();
        assertTrue(shown, Integer.parseInt(shown) > 0);
        Phone.follow(post, 500);
        Activity again = openPost("手办研究所", "盗版手办怎么分辨");
        // The reopened page must show the same number the tap produced, so the server stored the
        // value the client displayed.
        Phone.waitUntil(() -> shown.equals(((TextView) again.findViewById(R.id.item_power)).getText().toString()));
    }

    /** Opens MainActivity's community tab and taps the circle name under one of its posts. */
    private static Activity openCircleFromCommunityTab(String circleName) throws Exception {
        // Each call starts a new MainActivity, so repeated calls in one test give fresh screens
        // whose data comes from the server.
        final Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioButton) main.findViewById(R.id.post_tab)).performClick();
        // Retries scrollTo until the feed has loaded a post whose author line (item_author) shows
        // the circle name.
        Phone.waitUntil(() -> scrollTo(main, R.id.item_author, circleName) != null);
        // The search is run again to get the view, because the waiting lambda can only return a
        // boolean.
        scrollTo(main, R.id.item_author, circleName).performClick();
        // 1000 ms gives the circle page time to start and begin loading.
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
        // The count changes only once the server answers, so the test waits instead of reading it
        // at once.
        Phone.waitUntil(() -> !"0".equals(power.getText().toString()));
        String shown = power.getText().toString();
        // Lets the energy request finish before the circle is opened again.
        Phone.follow(circle, 500);
        Activity again = openCircleFromCommunityTab("手办研究所");
        Phone.waitUntil(() -> scrollTo(again, R.id.item_title, "盗版手办怎么分辨") != null);
        View itemAgain = scrollTo(again, R.id.item_title, "盗版手办怎么分辨");
        while (itemAgain.getId() != R.id.main_layout) itemAgain = (View) itemAgain.getParent();
        // The reopened list must show the very number the first tap displayed.
        assertEquals(shown, ((TextView) itemAgain.findViewById(R.id.item_power)).getText().toString());
    }

    @Test
    public void aNewPostAppearsInItsCircle() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity circle = openCircleFromCommunityTab("手办研究所");
        // Waits until the circle page has loaded before its post button is used.
        waitFor(circle, "人数：2");
        writePost(circle, "我的第一个手办", "刚到货，很满意");
        Activity again = openCircleFromCommunityTab("手办研究所");
        // The post count goes from the seeded 2 to 3.
        waitFor(again, "发帖量：3");
        assertTrue(scrollTo(again, R.id.item_title, "我的第一个手办") != null);
    }

    /** From a circle's page: its post button, a title and a text, sent; the post's page that opens. */
    private static Activity writePost(Activity circle, String title, String content) throws Exception {
        // img_post is the circle page's write button, which opens PostActivity.
        circle.findViewById(R.id.img_post).performClick();
        Activity write = Phone.follow(circle, 300);
        assertTrue("opens " + write, write instanceof PostActivity);
        ((EditText) write.findViewById(R.id.edit_title)).setText(title);
        ((EditText) write.findViewById(R.id.edit_content)).setText(content);
        // login_top_bar_right is the editor's send button in its top bar.
        write.findViewById(R.id.login_top_bar_right).performClick();
        // 1500 ms covers sending the post and starting the detail page that shows it.
        Activity post = Phone.follow(write, 1500);
        assertTrue("opens " + post, post instanceof PostDetailActivity);
        // The new post's text shows once its detail has loaded, and the caller gets this detail
        // screen.
        waitFor(post, content);
        return post;
    }

    @Test
    public void searchingCirclesToPostInWithNoMatchShowsAnEmptyList() throws Exception {
        Phone.logIn("qq-1002");
        Activity write = openPostEditor();
        // choose_circle opens SelectCircleActivity, which lists the user's circles before any
        // search.
        write.findViewById(R.id.choose_circle).performClick();
        Activity select = Phone.follow(write, 300);
        assertTrue("opens " + select, select instanceof SelectCircleActivity);
        waitFor(select, "漫画连载"); // 小明's circles
        ((EditText) select.findViewById(R.id.kw_editor)).setText("没有这个圈");
        // Runs the search for a keyword that matches no circle.
        select.findViewById(R.id.action_search).performClick();
        // PullToRefreshListView wraps a ListView; getRefreshableView gives the inner list, whose
        // count includes its header views.
        ListView results = ((PullToRefreshListView) select.findViewById(R.id.pull_refresh_list_search_result)).getRefreshableView();
        Phone.waitUntil(results::isShown);
        // Gives the search answer time to arrive and fill the list.
        Phone.follow(select, 300);
        // getCount includes headers, so equality means there are no result rows; for example, one
        // header and no rows gives 1 against 1.
        assertEquals("no rows under the list's header", results.getHeaderViewsCount(), results.getCount());
    }

    @Test
    public void thePictureFoldersOfAPhoneWithNoPicturesDoNotDropDown() throws Exception {
        Phone.logIn("qq-1002");
        Activity write = openPostEditor();
        Phone.screenshot(write, "post-editor"); // lays the screen out
        ViewGroup row = (ViewGroup) write.findViewById(R.id.recyclerViewPost);
        row.getChildAt(0).findViewById(R.id.item_post_gallery_image).performClick(); // add: the one cell
        Activity picker = Phone.follow(write, 300);
        assertTrue("opens " + picker, picker instanceof ImagePickerActivity);
        // The test puts no pictures in the media store, so the picker's scan finds none and says
        // so in a toast.
        assertEquals("擦，一张图片没扫描到", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.view_select).performClick(); // the folder chooser
        Phone.follow(picker, 300);
        // bg_gray is the dimmed backdrop of the folder dropdown; staying GONE means the dropdown
        // did not open when there are no folders.
        assertEquals(View.GONE, picker.findViewById(R.id.bg_gray).getVisibility());
    }

    /** The post editor, from a circle's post button. */
    private static Activity openPostEditor() throws Exception {
        Activity circle = openCircleFromCommunityTab("手办研究所");
        waitFor(circle, "手办开箱、晒图、避坑");
        circle.findViewById(R.id.img_post).performClick();
        // Returns whatever the post button started; callers expect PostActivity.
        return Phone.follow(circle, 300);
    }

    @Test
    public void tappingTheMembersOpensTheMemberList() throws Exception {
        Activity circle = openCircleFromCommunityTab("手办研究所");
        waitFor(circle, "人数：2");
        View avatars = circle.findViewById(R.id.circle_joined_head);
        // A raw down/up pair at (10, 10), 50 ms apart, sends the tap through the avatar view's own
        // touch handling rather than through performClick.
        long t = SystemClock.uptimeMillis();
        avatars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        avatars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity members = Phone.follow(circle, 300);
        assertTrue("opens " + members, members instanceof CircleMemberActivity);
        waitFor(members, "阿花");
        List<String> texts = Phone.texts(root(members));
        // The member screen shows both seeded members and its total line.
        assertTrue(texts.toString(), texts.contains("刷刷君") && texts.contains("共 2 人加入"));
    }

    @Test
    public void followingAnAuthorFromTheirPageCountsAFan() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002"); // 小明 does not follow 阿花 (her one fan is 刷刷君)
        Activity post = openPost("手办研究所", "新入的手办开箱");
        waitFor(post, "阿花");
        // name_view on the detail page is the author's name, which opens the author's
        // HomePageActivity.
        post.findViewById(R.id.name_view).performClick();
        Activity home = Phone.follow(post, 300);
        assertTrue("opens " + home, home instanceof HomePageActivity);
        // The author starts with one fan.
        Phone.waitUntil(() -> "1".equals(((TextView) home.findViewById(R.id.personal_fans)).getText().toString()));
        // other_home_focus_but is the follow toggle; the fan count rises to 2 on the open page at
        // once.
        home.findViewById(R.id.other_home_focus_but).performClick();
        assertEquals("2", ((TextView) home.findViewById(R.id.personal_fans)).getText().toString());
        // Lets the follow request finish before the page is reopened.
        Phone.follow(home, 500);
        // A fresh home page shows 2, so the server holds the follow; the next tap unfollows, and a
        // third visit must show 1 again.
        Activity again = Phone.follow(openPostAndTapAuthor(), 300);
        Phone.waitUntil(() -> "2".equals(((TextView) again.findViewById(R.id.personal_fans)).getText().toString()));
        again.findViewById(R.id.other_home_focus_but).performClick();
        Phone.follow(again, 500);
        Activity third = Phone.follow(openPostAndTapAuthor(), 300);
        Phone.waitUntil(() -> "1".equals(((TextView) third.findViewById(R.id.personal_fans)).getText().toString()));
    }

    /**
     * Returns the post screen and not the home page, so callers pass it to Phone.follow to get the
     * activity the author tap started.
     */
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
        // 500 ms lets the detail screen start and begin loading the post.
        return Phone.follow(circle, 500);
    }

    /** Waits until the screen shows this text; on timeout, says what it shows. */
    private static void waitFor(Activity screen, String text) throws Exception {
        try {
            // Phone.texts collects the texts under the decor view; the search is repeated on each
            // poll until the text appears.
            Phone.waitUntil(() -> Phone.texts(root(screen)).contains(text));
        } catch (AssertionError e) {
            // Rethrows with the screen's current texts, so a timeout shows what was there instead.
            throw new AssertionError("no " + text + " in " + Phone.texts(root(screen)));
        }
    }

    /** The view with this id and text, scrolling the screen's lists through as a finger would until it shows. */
    private static TextView scrollTo(Activity screen, int id, String text) throws Exception {
        // Looks first without scrolling, so a view already laid out is found at once and no list
        // is moved.
        TextView found = find(root(screen), id, text);
        for (ListView list : lists(root(screen), new ArrayList<ListView>())) {
            for (int i = 0; found == null && i < list.getCount(); i++) {
                // setSelection brings row i into view; following with 0 ms and idling the main
                // looper let the adapter bind the new rows before the search runs again. For a
                // target in row 4 of 5, rows 0 to 4 are selected in turn and the loop stops once
                // row 4 is found.
                list.setSelection(i);
                Phone.follow(screen, 0);
                shadowOf(Looper.getMainLooper()).idle();
                found = find(root(screen), id, text);
            }
        }
        // null when no list shows the view; tests use that to assert absence.
        return found;
    }

    private static List<ListView> lists(View v, List<ListView> out) {
        // Hidden subtrees are skipped, so lists on hidden pages are never scrolled.
        if (v.getVisibility() != View.VISIBLE) return out;
        // A ListView is both collected and searched into, so nested lists are found too, in
        // depth-first order with the outer list first.
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static View root(Activity a) {
        // The decor view covers the whole window, including the top bar and dialogs drawn in it.
        return a.getWindow().getDecorView();
    }

    /** The visible view with this id that shows this text. */
    private static TextView find(View v, int id, String text) {
        // Any visibility other than VISIBLE, INVISIBLE or GONE, cuts off the view and all its
        // children.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The text is trimmed and must match in full, so 人数：2 does not match 人数：20.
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
        // A null result after every list has been scrolled through means the user is not a member
        // of that circle.
        assertTrue(scrollTo(mine, R.id.circle_name, "手办研究所") == null);
    }

    @Test
    public void joiningFromDiscoverCirclesAddsItToMyCircles() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity discover = openDiscover();
        // The list's loading shows through a seeded circle appearing; after that, the target row
        // is found by scrolling.
        Phone.waitUntil(() -> scrollTo(discover, R.id.circle_name, "谷子交换") != null);
        View row = scrollTo(discover, R.id.circle_name, "手办研究所");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        // find_main_item_add joins the circle from the discover list.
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
        // The first visible ListView found in the tree is the discover list.
        ListView list = lists(root(discover), new ArrayList<ListView>()).get(0);
        dragToTheEnd(list);
        dragToTheEnd(list); // at the end: "no more", and the link to create a circle
        // The create link only becomes visible once the list has reached its end.
        Phone.waitUntil(() -> discover.findViewById(R.id.go_createCircle).isShown());
        discover.findViewById(R.id.go_createCircle).performClick();
        Activity create = Phone.follow(discover, 300);
        assertTrue("opens " + create, create instanceof CreateCircleActivity);
        ((EditText) create.findViewById(R.id.circle_name)).setText("cosplay交流");
        ((EditText) create.findViewById(R.id.circle_intro)).setText("正片与妆面分享");
        // Submits the new circle from the top bar; 1000 ms then covers the request and the opening
        // of the new circle's page.
        create.findViewById(R.id.login_top_bar_right).performClick();
        Activity circle = Phone.follow(create, 1000);
        assertTrue("opens " + circle, circle instanceof CircleMainActivity);
        // The new circle's page shows the introduction that was typed.
        waitFor(circle, "正片与妆面分享");
        Activity mine = openFromMeTab("我的圈子");
        waitFor(mine, "新番讨论");
        assertTrue(scrollTo(mine, R.id.circle_name, "cosplay交流") != null);
    }

    @Test
    public void aCircleNameThatIsTakenIsRefusedAndTheWaitCloses() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        // The name is one of the seeded circles, so the server refuses it.
        Activity create = submitCircle("新番讨论", "又一个新番圈");
        Phone.waitUntil(() -> "该圈子已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the wait shown on submit; it must be closed after the refusal.
        assertTrue("the wait is closed", !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The create screen stays open, so the name can be changed and sent again.
        assertTrue(!create.isFinishing());
    }

    @Test
    public void aPostInACircleWithATwoCharacterNameOpens() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        // The name has exactly two characters; the rest of the test checks that a post inside such
        // a circle still opens.
        Activity create = submitCircle("声优", "聊聊配音");
        Activity circle = Phone.follow(create, 1000);
        assertTrue("opens " + circle, circle instanceof CircleMainActivity);
        Activity post = writePost(circle, "最喜欢的声优", "花泽香菜");
        // The post page shows the circle's name.
        assertTrue(Phone.texts(root(post)).contains("声优"));
    }

    /** Opens the create-circle screen, fills in the name and the introduction, and submits them. */
    private static Activity submitCircle(String name, String intro) throws Exception {
        // Started directly with an intent, without going through the Me tab.
        Activity create = Phone.start(new Intent(RuntimeEnvironment.getApplication(), CreateCircleActivity.class));
        ((EditText) create.findViewById(R.id.circle_name)).setText(name);
        ((EditText) create.findViewById(R.id.circle_intro)).setText(intro);
        create.findViewById(R.id.login_top_bar_right).performClick();
        // Returns the create screen without following it, so each caller chooses whether to wait
        // for the refusal toast or for the new circle page.
        return create;
    }

    /** Opens MainActivity's Me tab and taps one of its rows. */
    private static Activity openFromMeTab(String row) throws Exception {
        Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.me_tab).performClick();
        // 200 ms lets the Me tab load before its row is tapped by its text.
        Phone.follow(main, 200);
        Phone.tap(main, row);
        // Returns the activity the row started; callers check its type.
        return Phone.follow(main, 300);
    }

    /** My circles (Me tab), then its "discover circles" button. */
    private static Activity openDiscover() throws Exception {
        Activity mine = openFromMeTab("我的圈子");
        // discover_circle_btn on the My circles screen opens DiscoverCircleActivity.
        mine.findViewById(R.id.discover_circle_btn).performClick();
        Activity discover = Phone.follow(mine, 300);
        assertTrue("opens " + discover, discover instanceof DiscoverCircleActivity);
        return discover;
    }

    /** A finger drags the list up until it stops at its end. */
    private static void dragToTheEnd(ListView list) throws Exception {
        // The finger goes down near the bottom and moves up one tenth of the height every 20 ms.
        // With h = 800 it starts at y = 798 and moves to 718, 638 and so on, down to -2, then
        // lifts at y = 0 after 1000 ms, so it crosses the full list height.
        long t = SystemClock.uptimeMillis();
        int h = list.getHeight();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h - 2, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, h - 2 - i * h / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 0, 0));
        // The list's context is its activity, which follow runs for 300 ms so the next page can
        // load.
        Phone.follow((Activity) list.getContext(), 300);
    }

    @Test
    public void picturesPickedAndPutIntoTheTextGoUpInTheirPlaces() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        List<Uri> taken = new ArrayList<Uri>(); // the camera's pictures (red, green, blue, yellow), into the MediaStore in turn
        List<String> files = new ArrayList<String>();
        Activity circle = openCircleFromCommunityTab("手办研究所");
        waitFor(circle, "人数：2");
        circle.findViewById(R.id.img_post).performClick();
        Activity write = Phone.follow(circle, 300);
        ((EditText) write.findViewById(R.id.edit_title)).setText("开箱三连");
        ViewGroup row = (ViewGroup) write.findViewById(R.id.recyclerViewPost);
        // The activity thread's Instrumentation drives the editor's resume and destroy by hand
        // later on.
        Instrumentation phone = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        for (int visit = 0; visit < 2; visit++) { // the second time, the picker shows the pictures taken since the first
            // The first visit makes one picture and the second makes three more, so picture
            // indexes run 0, then 1 to 3.
            while (taken.size() < (visit == 0 ? 1 : 4)) {
                ContentValues picture = new ContentValues();
                picture.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + taken.size() + ".png");
                picture.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
                // insert returns a content Uri; its DATA column gives the file path the store
                // assigned.
                taken.add(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture));
                Cursor file = media.query(taken.get(taken.size() - 1), new String[] {MediaStore.Images.Media.DATA}, null, null, null);
                file.moveToFirst();
                files.add(file.getString(0));
                // The store only names the path, so the test creates the folders and writes the
                // file the picker will read.
                new File(file.getString(0)).getParentFile().mkdirs();
                Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                // The colour is picked by index: picture 0 is red, 1 green, 2 blue, 3 yellow.
                b.eraseColor(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW}[files.size() - 1]);
                try (OutputStream out = new FileOutputStream(file.getString(0))) {
                    // A solid 40×30 PNG, so each picture has its own bytes and the server's copies
                    // can be matched later.
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            Phone.screenshot(write, "post-pictures"); // lays the screen out
            row.getChildAt(row.getChildCount() - 1).findViewById(R.id.item_post_gallery_image).performClick(); // add, after the pictures
            Activity picker = Phone.follow(write, 300);
            Phone.screenshot(picker, "post-picker");
            GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
            // The first visit picks picture 0; the second picks pictures 1 and 2, since subList(1,
            // 3) leaves out 3.
            for (String pick : visit == 0 ? files.subList(0, 1) : files.subList(1, 3)) {
                for (int i = 1; i < grid.getChildCount(); i++) { // the camera first, then the pictures
                    View shown = grid.getChildAt(i).findViewById(R.id.id_item_image);
                    if (pick.equals(shown.getTag())) shown.performClick(); // the tag: the file that it shows
                }
            }
            picker.findViewById(R.id.login_top_bar_right).performClick(); // 完成
            // Robolectric does not hand the picker's result back on its own, so the test passes
            // the picker's result code and intent to the editor for the request it started.
            shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent,
                    shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            phone.callActivityOnResume(write); // back from the picker
            Phone.follow(write, 500);
        }
        Phone.screenshot(write, "post-pictures");
        // The row holds red, green and blue in the order picked, so child 1 is green, and red and
        // blue remain.
        row.getChildAt(1).findViewById(R.id.ic_delete).performClick(); // the green one goes
        EditText content = (EditText) write.findViewById(R.id.edit_content);
        content.setText("第一段");
        // The caret goes to 3, the end of the three-character 第一段, so the inserted picture follows
        // that paragraph.
        content.setSelection(3);
        write.findViewById(R.id.add_pic).performClick();
        // add_pic shows a list dialog; item 1 must be the choice to pick from the album.
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("从相册选择", choices.getAdapter().getItem(1));
        choices.performItemClick(null, 1, 1);
        // Plays the gallery's answer with the yellow picture's Uri, as if it came back from the
        // album.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(taken.get(3))); // the gallery hands back the yellow one
        // Text typed after the inserted picture becomes the second paragraph.
        content.append("第二段");
        Phone.follow(write, 500);
        Phone.screenshot(write, "post-pictures");
        write.findViewById(R.id.login_top_bar_right).performClick();
        Phone.waitUntil(write::isFinishing);
        phone.callActivityOnDestroy(write); // finished, the phone destroys it
        Activity post = Phone.follow(write, 300);
        // The post's detail page opens once the editor has finished.
        assertTrue("opens " + post, post instanceof PostDetailActivity);
        // Asks the fake server's post-detail API directly, using the post_id the detail page was
        // started with.
        URL detail = new URL(AppTestRunner.SERVER.url() + "/index.php?app=api&mod=Public&act=getWeibaPostDetailNew&post_id="
                + post.getIntent().getStringExtra("post_id"));
        // content is an array of parts, each with a paragraph p and a picture URL img.
        JSONArray parts = new JSONObject(new String(detail.openStream().readAllBytes(), "UTF-8")).getJSONObject("data").getJSONArray("content");
        List<String> held = new ArrayList<String>(); // the paragraphs, and the pictures by their bytes
        for (int i = 0; i < parts.length(); i++) {
            held.add(parts.getJSONObject(i).getString("p"));
            String img = parts.getJSONObject(i).getString("img");
            // Downloads each part's picture and compares its bytes with every local file; a match
            // adds "picture k". Parts with an empty img add no picture.
            for (int k = 0; k < files.size() && !img.isEmpty(); k++) {
                if (Arrays.equals(new URL(img).openStream().readAllBytes(), Files.readAllBytes(Paths.get(files.get(k))))) held.add("picture " + k);
            }
        }
        // Drops empty paragraphs, so parts holding only a picture leave no "" behind.
        held.removeAll(Arrays.asList(""));
        // The inline yellow picture sits between the two paragraphs; after them come the picked
        // pictures left once green was deleted, red (0) and blue (2).
        assertEquals(Arrays.asList("第一段", "picture 3", "第二段", "picture 0", "picture 2"), held);
        ListView page = (ListView) post.findViewById(R.id.listview); // the post's paragraphs and pictures
        // Waits until three content images are shown with a drawable, one for each picture the
        // post holds.
        Phone.waitUntil(() -> {
            int shown = 0;
            for (int i = 0; i < page.getChildCount(); i++) {
                ImageView image = (ImageView) page.getChildAt(i).findViewById(R.id.post_content_image);
                if (image.isShown() && image.getDrawable() != null) shown++;
            }
            return shown == 3;
        });
    }
}
