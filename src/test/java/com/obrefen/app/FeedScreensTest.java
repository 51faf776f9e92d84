/*
 * Checks the detail screens that the home feed opens — articles, picture posts, comics, events and
 * goods — against the shared server. home() starts MainActivity on its recommended tab and waits
 * for a seeded title; row and open find an article by its TopicDTO title in any ListView's adapter
 * and click it through the list, so the row need not be on screen. shown and scrollTo lay views
 * out at the phone's size so that parts below the fold bind and yield their texts, and returnTo
 * passes a finished screen's result back to its starter. Tests that write reset the server and log
 * in, then reopen screens to prove the server kept the change.
 */
package com.obrefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.obrefen.nb.dtos.TopicDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupWindow;

import java.util.ArrayList;
import java.util.List;

/** The detail screens that the home feed opens: articles, picture posts, comics, events and goods. */
@RunWith(AppTestRunner.class)
public class FeedScreensTest {

    /** MainActivity's home tab, once it shows the server's articles. */
    private static Activity home() throws Exception {
        final Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioButton) main.findViewById(R.id.recommended_tab)).performClick();
        // A seeded article title appearing is the sign that the feed has loaded.
        Phone.waitUntil(() -> AppStartTest.shown(main).contains("四月新番完全导视"));
        return main;
    }

    /** The home list's ListView and the position of the row of the article with this title. */
    private static Object[] row(Activity main, String title) {
        for (ListView lv : lists(main.findViewById(R.id.content))) {
            for (int pos = 0; pos < lv.getCount(); pos++) {
                // Searches adapter items, not child views, so rows off screen are found too; the
                // first match wins.
                Object item = lv.getItemAtPosition(pos);
                if (item instanceof TopicDTO && title.equals(((TopicDTO) item).getTitle())) {
                    return new Object[] {lv, pos};
                }
            }
        }
        // A missing title fails the test here rather than returning null.
        throw new AssertionError("no row " + title);
    }

    /** Taps the home list's row of the article with this title; returns the screen that the tap opens. */
    private static Activity open(Activity main, String title) throws Exception {
        Object[] r = row(main, title);
        ListView lv = (ListView) r[0];
        int pos = (Integer) r[1];
        // A null view with the row's position and id runs the list's item-click listener as a tap
        // on that row would.
        lv.performItemClick(null, pos, lv.getItemIdAtPosition(pos));
        return Phone.follow(main, 1200);
    }

    private static List<ListView> lists(View v) {
        List<ListView> out = new ArrayList<ListView>();
        // Unlike the circle tests' version, this one does not skip hidden views.
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(lists(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The texts of a part of a screen, laid out at the phone's width as if scrolled into view. */
    private static List<String> shown(View part) {
        // Exact width and UNSPECIFIED height let the view take its full natural height, so a
        // footer taller than the screen is laid out whole.
        part.measure(View.MeasureSpec.makeMeasureSpec(Phone.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        part.layout(0, 0, Phone.WIDTH, part.getMeasuredHeight());
        return Phone.texts(part);
    }

    private static List<String> screen(Activity a) {
        return Phone.texts(a.getWindow().getDecorView());
    }

    private static ArticleActivity article(int feedId) throws Exception {
        ArticleActivity a = (ArticleActivity) Phone.start(new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("feed_id", feedId));
        // Either comments have arrived or the empty-comments 沙发 layout shows; either way the
        // comment request has been answered.
        Phone.waitUntil(() -> a.newComments.size() > 0 || a.sofaLayout.getVisibility() == View.VISIBLE);
        Phone.follow(a, 300);
        return a;
    }

    @Test
    public void aTapOnAHomeRowOpensTheScreenOfTheArticlesType() throws Exception {
        Activity main = home();
        String[][] cases = {{"手办入坑指南", "ArticleActivity"}, {"今日好图：夏日祭", "ArticleActivity2"},
                {"刷刷漫展线下聚会", "EventActivity"}, {"刷刷日常 第2话", "ComicDetailActivity"}};
        for (String[] c : cases) {
            Activity detail = open(main, c[0]);
            // The first string of each case is its title and the second the detail class it must
            // open; finish() leaves MainActivity for the next case.
            assertEquals(c[0], c[1], detail.getClass().getSimpleName());
            assertTrue(screen(detail).toString(), screen(detail).contains(c[0]));
            detail.finish();
        }
    }

    /** Hands the result that the finished screen set back to the screen that started it, as the phone does. */
    private static void returnTo(Activity from, Activity to) {
        // The finished screen's own starting intent serves as the request intent.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Scrolls the list to this position and lays the screen out, as a finger's scroll would. */
    private static void scrollTo(Activity a, ListView lv, int pos) {
        lv.setSelectionFromTop(pos, 0);
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(Phone.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Phone.HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, Phone.WIDTH, Phone.HEIGHT);
    }

    private static View latestPopup() {
        // The latest popup shown anywhere in the app, not just on one screen.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    @Test
    public void aGuideArticleShowsItsBodyGoodsLabelsCircleAndComments() throws Exception {
        ArticleActivity a = article(1);
        List<String> top = screen(a);
        assertTrue(top.toString(), top.contains("四月新番完全导视") && top.contains("初音未来 1/8 手办") && top.contains("3"));
        List<String> footer = shown(a.footerView);
        // labels and circle of the article; best comments (most liked first); newest comments (newest first)
        assertTrue(footer.toString(), footer.subList(0, 3).equals(java.util.Arrays.asList("新番导视", "动画", "新番讨论")));
        int best = footer.indexOf("精彩评论"), newest = footer.indexOf("最新评论");
        assertEquals("终于等到导视了！", footer.get(best + 1));
        // 终于等到导视了！ also appears among the best comments, so both searches run only within the
        // newest section; an earlier index there means newer.
        assertTrue(footer.toString(), footer.subList(newest, footer.size()).indexOf("第三部我也在追")
                < footer.subList(newest, footer.size()).lastIndexOf("终于等到导视了！"));
    }

    @Test
    public void likingAnArticleReachesTheServerAndTheHomeRow() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity main = home();
        ArticleActivity a = (ArticleActivity) open(main, "手办入坑指南");
        // Waits until the topic has loaded and shows a like count of 0 before tapping.
        Phone.waitUntil(() -> a.topic != null && a.topic.getTitle().length() > 0 && a.likeCountView.getText().toString().equals("0"));
        a.findViewById(R.id.detail_like).performClick();
        // The count rises to 1 at once, before any wait.
        assertEquals("1", a.likeCountView.getText().toString());
        Phone.follow(a, 500);
        a.findViewById(R.id.login_top_bar_left).performClick();
        assertTrue(a.isFinishing());
        returnTo(a, main);
        // The home row's TopicDTO must now carry the like, so the result handed back updated the
        // list item.
        TopicDTO row = (TopicDTO) ((ListView) row(main, "手办入坑指南")[0]).getItemAtPosition((Integer) row(main, "手办入坑指南")[1]);
        assertEquals(1, row.getIsLike());
        assertEquals(1, row.getDigg_count());
        // the server holds the like: the article opened anew shows it, and a second tap takes it back
        ArticleActivity again = article(2);
        assertEquals("1", again.likeCountView.getText().toString());
        again.findViewById(R.id.detail_like).performClick();
        Phone.follow(again, 500);
        // A fresh open after the second tap shows 0: the server took the like back.
        assertEquals("0", article(2).likeCountView.getText().toString());
    }

    @Test
    public void withoutLoggingInTheDetailScreensAskToLogIn() throws Exception {
        ArticleActivity a = article(1);
        a.findViewById(R.id.detail_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.detail_reply).performClick();
        ((EditText) a.editPopuWindow.getContentView().findViewById(R.id.et_sendmessage)).setText("沙发");
        a.editPopuWindow.getContentView().findViewById(R.id.btn_send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Article 1's seeded count of 1 is unchanged by the logged-out tap.
        assertEquals("likes unchanged", "1", a.likeCountView.getText().toString());
        Activity product = Phone.follow(Phone.start(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("good_id", "1")), 1000);
        product.findViewById(R.id.detail_like).performClick();
        // Logged out, the goods screen answers with a toast instead of opening LoginActivity.
        assertEquals("未登录用户不能收藏商品", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentAndAReplyOnAnArticleReachTheServer() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        ArticleActivity a = article(1);
        a.findViewById(R.id.detail_reply).performClick();
        ((EditText) a.editPopuWindow.getContentView().findViewById(R.id.et_sendmessage)).setText("追了第五部");
        a.editPopuWindow.getContentView().findViewById(R.id.btn_send).performClick();
        // Article 1's three seeded comments grow to four, with the new one first.
        Phone.waitUntil(() -> a.newComments.size() == 4);
        assertEquals("追了第五部", a.newComments.get(0).getContent());
        // reply to the best comment: tap its row, write after the "@name:" prefix
        Phone.follow(a, 2100);
        // Lays the footer out so that the best-comment list has child views to tap.
        shown(a.footerView);
        a.bestCommentList.getChildAt(0).findViewById(R.id.main_layout).performClick();
        EditText edit = (EditText) a.editPopuWindow.getContentView().findViewById(R.id.et_sendmessage);
        // The box holds only the prefix, so whatever is appended becomes the reply's text.
        assertEquals("@小明:", edit.getText().toString());
        edit.append("同感");
        a.editPopuWindow.getContentView().findViewById(R.id.btn_send).performClick();
        Phone.waitUntil(() -> a.newComments.size() == 5);
        // read back: the article opened anew lists both, newest first
        List<String> footer = shown(article(1).footerView);
        List<String> newest = footer.subList(footer.indexOf("最新评论"), footer.size());
        // Index 0 of the section is its 最新评论 header, so a positive index means the comment is
        // listed below it.
        assertTrue(newest.toString(), newest.indexOf("追了第五部") > 0);
    }

    @Test
    public void theRelatedPostsTabAndTheGoodsLike() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        ArticleActivity a = article(1);
        ListView lv = lists(a.findViewById(R.id.pull_refresh_list)).get(0);
        // The second header tab switches the list to the related posts; linkPosts filling is the
        // sign they have loaded.
        a.headerFrame.findViewById(R.id.head_tab2).performClick();
        Phone.waitUntil(() -> a.linkPosts.size() > 0);
        scrollTo(a, lv, lv.getHeaderViewsCount());
        // the posts of the article's topic
        assertTrue(screen(a).toString(), screen(a).contains("这季最期待哪部？") && screen(a).contains("补番推荐"));
        a.headerFrame.findViewById(R.id.head_tab1).performClick();
        // 黏土人 刷刷君 (no likes yet): its like button
        int pos = -1;
        // Finds the good's index in the goods list; -1 if absent.
        for (int i = 0; i < a.goods.size(); i++) if (a.goods.get(i).getName().equals("黏土人 刷刷君")) pos = i;
        scrollTo(a, lv, lv.getHeaderViewsCount() + pos);
        lv.getChildAt(0).findViewById(R.id.like_view).performClick();
        // A final copy, since the lambda cannot capture pos, which is reassigned in the loop.
        final int p = pos;
        Phone.waitUntil(() -> a.goods.get(p).getIs_digg() == 1);
        ArticleActivity again = article(1);
        // Waits for both of the article's goods to load before reading the count.
        Phone.waitUntil(() -> again.goods.size() == 2);
        assertEquals(1, again.goods.get(pos).getDigg_count());
    }

    @Test
    public void aPicturePostAndAComicShowTheirCountsAndTakeALike() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity main = home();
        // 今日好图：夏日祭 and 刷刷日常 第2话: no comments, no likes yet
        for (String t : new String[] {"今日好图：夏日祭", "刷刷日常 第2话"}) {
            Activity d = open(main, t);
            assertTrue(screen(d).toString(), screen(d).contains(t));
            d.findViewById(R.id.like).performClick();
            Phone.follow(d, 500);
            // A loose check: some text on the screen must read 1 after the like.
            assertTrue(t + " " + screen(d), screen(d).contains("1"));
            d.findViewById(R.id.login_top_bar_left).performClick();
            returnTo(d, main);
            // The row's TopicDTO, updated from the handed-back result, must count one like.
            assertEquals(t, 1, ((TopicDTO) ((ListView) row(main, t)[0]).getItemAtPosition((Integer) row(main, t)[1])).getDigg_count());
        }
        // the server holds both likes: the home list read anew shows them
        Activity fresh = home();
        // A new home screen reads the feed from the server, so the like must have been stored.
        assertEquals(1, ((TopicDTO) ((ListView) row(fresh, "刷刷日常 第2话")[0]).getItemAtPosition((Integer) row(fresh, "刷刷日常 第2话")[1])).getIsLike());
    }

    @Test
    public void buyingAnEventTicketEndsUnpaidAndTheAppSaysSo() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity event = open(home(), "刷刷漫展线下聚会");
        Phone.waitUntil(() -> screen(event).contains("购票"));
        event.findViewById(R.id.buyit).performClick();
        // The ticket choices are a list inside the latest popup.
        ListView tickets = (ListView) latestPopup().findViewById(R.id.list_tag);
        scrollTo(event, tickets, 0);
        // Position 1 picks a ticket type, which must open the order screen for that ticket.
        tickets.performItemClick(null, 1, 1);
        Activity order = Phone.follow(event, 800);
        assertTrue(screen(order).toString(), order instanceof com.obrefen.nb.ui.post.OrderActivity && screen(order).contains("刷刷漫展聚会 两日票"));
        order.findViewById(R.id.buy).performClick();
        Activity pay = Phone.follow(order, 2000);
        // The order's buy button must hand over to the payment library's PaymentActivity.
        assertTrue("Ping++ pays, not " + pay, pay instanceof com.pingplusplus.android.PaymentActivity);
        // The payment screen is handed back untouched, so whatever result it holds reaches the
        // order screen, which must report the failure in a dialog.
        returnTo(pay, order);
        Phone.follow(order, 300);
        List<String> answer = Phone.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(answer.toString(), answer.contains("付款失败，请重新购买"));
    }

    @Test
    public void favouritingAGoodOnBothGoodsScreens() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Intent five = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("good_id", "5");
        Activity product = Phone.follow(Phone.start(five), 1200);
        assertEquals("0", ((android.widget.TextView) product.findViewById(R.id.like_count)).getText().toString());
        product.findViewById(R.id.detail_like).performClick();
        Phone.follow(product, 500);
        assertEquals("1", ((android.widget.TextView) product.findViewById(R.id.like_count)).getText().toString());
        // The goods detail page's top-bar image toggles the same favourite; tapping it here
        // removes the one set above.
        Activity detail = Phone.follow(Phone.start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("good_id", "5")), 1000);
        detail.findViewById(R.id.login_top_bar_right_imageview).performClick();
        Phone.follow(detail, 500);
        // the web page's favourite took it back on the server: the goods screen opened anew shows no favourite
        Activity again = Phone.follow(Phone.start(five), 1200);
        assertEquals("0", ((android.widget.TextView) again.findViewById(R.id.like_count)).getText().toString());
    }
}
