/*
 * Robolectric tests that drive the discover side of the app against AppTestRunner.SERVER: search,
 * circles, comments and reports, labels and specials, issues, and the home tab's grid, banner and
 * feed. Screens are built directly with Robolectric.buildActivity(...).setup() by start(); the
 * screen that a click opens is then picked up by next(). Every wait goes through waitUntil, which
 * idles the main looper and sleeps in turn for up to 8 seconds, so answers from background
 * requests get delivered. Text is read by collect, which walks only visible views, and the tall
 * screen lets findText reach rows that a normal screen would leave off. Tests that change server
 * state reset it and log in through LoginActivity with a QQ identity set on UMSocialService.
 */
package com.obrefen.nb.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.obrefen.app.AppTestRunner;
import com.obrefen.app.LoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.ui.label.AllTagActivity;
import com.obrefen.nb.ui.label.AllTopicActivity;
import com.obrefen.nb.ui.label.TopicDetailActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Search, comments, reports, labels and specials, issues: each screen run as a user would, against the server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // a tall screen: the lists lay out every row
public class DiscoverScreensTest {

    @Test
    public void searchingAKeywordShowsTheServersArticlesGoodsCirclesAndPosts() throws Exception {
        // The keyword 手办 matches a circle, a good and a post, so all three kinds of result must
        // show.
        SearchActivity search = search("手办");
        List<String> texts = texts(search);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("手办研究所", "初音未来 1/8 手办", "新入的手办开箱")));
    }

    @Test
    public void joiningACircleFromSearchResultsIsKeptByTheServer() throws Exception {
        AppTestRunner.SERVER.reset();
        // The circle starts with two members, so the row's count goes from 人数：2 to 人数：3.
        logIn("qq-1002"); // not in 手办研究所, which has two members
        SearchActivity search = search("手办");
        assertTrue(texts(search).toString(), texts(search).contains("人数：2"));
        // listRow climbs from the circle's name to its whole row, so the add button that is tapped
        // belongs to that circle.
        listRow(search.circleList, "手办研究所").findViewById(R.id.find_main_item_add).performClick();
        waitFor(search, "人数：3");
        // A new search reads the count back from the server, which shows that the join was stored
        // and not only drawn on the screen.
        waitFor(search("手办"), "人数：3");
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyView() throws Exception {
        // search() is not used because it waits for the results layout; here the wait is for the
        // empty view instead.
        SearchActivity search = start(SearchActivity.class, new Intent());
        search.searchEditText.setText("没有这个词");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The products layout must also be GONE, not merely hidden behind the empty view.
        waitUntil(() -> search.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.productLayout.getVisibility());
    }

    @Test
    public void checkingAllGoodsOfASearchListsEveryMatch() throws Exception {
        // Four goods match, which is more than the search page shows, so "see all" is the only way
        // to reach the fourth.
        SearchActivity search = search("刷刷"); // four goods match: more than the three shown
        search.checkAllProductLayout.performClick();
        Activity more = next(search);
        assertTrue("opens " + more, more instanceof SearchCheckMoreActivity);
        waitFor(more, "共有4个商品");
        assertTrue(texts(more).toString(), texts(more).containsAll(Arrays.asList(
                "黏土人 刷刷君", "刷刷徽章套装", "刷刷漫展聚会 单日票", "刷刷漫展聚会 两日票")));
        long settled = System.currentTimeMillis() + 1000; // the list's load-more answer lands in this test, not the next
        waitUntil(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void theFirstArticleOfASearchsSeeAllOpensWhenTapped() throws Exception {
        SearchActivity search = search("刷刷");
        search.checkAllArticleLayout.performClick();
        SearchCheckMoreActivity more = (SearchCheckMoreActivity) next(search);
        // The article list fills in after an answer arrives, so the test waits for rows before
        // reading the first one.
        waitUntil(() -> more.articleListView.getChildCount() > 0);
        View first = more.articleListView.getChildAt(0);
        assertEquals("刷刷漫展线下聚会", ((TextView) first.findViewById(R.id.tvTopicTitle)).getText().toString());
        more.articleListView.performItemClick(first, 0, 0);
        // The screen opened from the row must show the same article title.
        waitFor(next(more), "刷刷漫展线下聚会");
        long settled = System.currentTimeMillis() + 1000; // the list's load-more answer lands in this test, not the next
        waitUntil(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void aCommentWrittenOnAnArticleIsKeptByTheServer() throws Exception {
        AppTestRunner.SERVER.reset();
        logIn("qq-1002");
        // The extras of commentsOfArticle1 name article 1, whose comments include 第三部我也在追.
        CommentActivity comments = start(CommentActivity.class, commentsOfArticle1());
        waitFor(comments, "第三部我也在追");
        comments.inputEditText.setText("导视写得真好");
        comments.sendButton.performClick();
        waitFor(comments, "导视写得真好");
        // A freshly started comments screen loads from the server, so finding the new comment
        // there shows it was kept.
        waitFor(start(CommentActivity.class, commentsOfArticle1()), "导视写得真好");
    }

    @Test
    public void replyingToAndLikingACommentAreKeptByTheServer() throws Exception {
        AppTestRunner.SERVER.reset();
        logIn("qq-1002");
        CommentActivity comments = start(CommentActivity.class, commentsOfArticle1());
        waitFor(comments, "第三部我也在追");
        // The heart is tapped first; tapping the row body then sets the input to an @-reply prefix
        // for that comment's author, and append keeps that prefix.
        row(comments, "第三部我也在追").findViewById(R.id.heart_it).performClick();
        row(comments, "第三部我也在追").findViewById(R.id.main_layout).performClick();
        assertEquals("@阿花:", comments.inputEditText.getText().toString());
        comments.inputEditText.append("同追");
        comments.sendButton.performClick();
        waitFor(comments, "同追");

        CommentActivity again = start(CommentActivity.class, commentsOfArticle1());
        waitFor(again, "同追");
        // On a new screen, the row's texts include its like count, 1, after the single heart tap.
        assertTrue(texts(row(again, "第三部我也在追")).toString(), texts(row(again, "第三部我也在追")).contains("1"));
    }

    @Test
    public void sendingACommentLoggedOutOpensTheLogin() throws Exception {
        // No logIn here, so sending must open the login screen and not post the comment.
        CommentActivity comments = start(CommentActivity.class, commentsOfArticle1());
        waitFor(comments, "第三部我也在追");
        comments.inputEditText.setText("导视写得真好");
        comments.sendButton.performClick();
        assertTrue(next(comments) instanceof LoginActivity);
    }

    @Test
    public void aReportIsRecordedByTheServer() throws Exception {
        AppTestRunner.SERVER.reset();
        logIn("qq-1002");
        ReportActivity report = start(ReportActivity.class, reportOfComment2());
        // With an empty reason the screen only shows a toast and stays open.
        report.findViewById(R.id.login_top_bar_right).performClick(); // no reason yet: nothing is sent
        assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
        ((TextView) report.findViewById(R.id.comment_edit_box)).setText("广告");
        report.findViewById(R.id.login_top_bar_right).performClick();
        // The screen finishes once the server accepts the report.
        waitUntil(report::isFinishing);
        assertEquals("举报已提交，刷刷因你更美好。", ShadowToast.getTextOfLatestToast());

        // A second report of the same comment by the same user is refused, and the screen stays
        // open.
        ReportActivity again = start(ReportActivity.class, reportOfComment2()); // the server holds the first one
        ((TextView) again.findViewById(R.id.comment_edit_box)).setText("还是广告");
        again.findViewById(R.id.login_top_bar_right).performClick();
        waitUntil(() -> "你已经举报过了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void aCommentsReportIsOpenedFromItsLongPressMenu() throws Exception {
        logIn("qq-1002");
        CommentActivity comments = start(CommentActivity.class, commentsOfArticle1());
        waitFor(comments, "第三部我也在追");
        row(comments, "第三部我也在追").findViewById(R.id.main_layout).performLongClick();
        // The long-press popup's content is a list; item 1 is the second entry, report, after
        // copy.
        android.widget.ListView menu = (android.widget.ListView) comments.commentPopup.getContentView();
        menu.performItemClick(null, 1, 1); // copy, report
        // The report screen is not started; only the intent is read, to check that the comment's
        // id, text and source are passed on.
        Intent report = shadowOf(comments).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("aid"));
        assertEquals("第三部我也在追", report.getStringExtra("content"));
        assertEquals("comment", report.getStringExtra("from"));
    }

    @Test
    public void aSpecialsPageShowsItsDescriptionAndArticles() throws Exception {
        // Style "1" is used for specials in these tests and "2" for labels (see the follow test).
        TopicDetailActivity special = start(TopicDetailActivity.class, labelPage("1", "新番导视", "1"));
        waitFor(special, "四月新番完全导视");
        assertTrue(texts(special).toString(), texts(special).contains("每季新番一网打尽"));
    }

    @Test
    public void followingALabelIsKeptByTheServer() throws Exception {
        AppTestRunner.SERVER.reset();
        logIn("qq-1002"); // follows 刷刷漫画 and 漫画, not 游戏
        // The user already follows 刷刷漫画 and 漫画, so 游戏 starts on the not-followed icon.
        TopicDetailActivity label = start(TopicDetailActivity.class, labelPage("7", "游戏", "2"));
        // followIcon compares the resource id the drawable came from, so the wait ends on the
        // not-followed icon before the tap, and the tap must swap it to the followed one.
        waitUntil(() -> followIcon(label) == R.drawable.ic_label_like);
        label.findViewById(R.id.login_top_bar_right_imageview).performClick();
        waitUntil(() -> followIcon(label) == R.drawable.ic_label_liked);
        assertEquals("已关注此标签,有新文章就会推荐给你~", ShadowToast.getTextOfLatestToast());
        // A new page reads the follow state from the server, so it must start on the followed
        // icon.
        TopicDetailActivity again = start(TopicDetailActivity.class, labelPage("7", "游戏", "2"));
        waitUntil(() -> followIcon(again) == R.drawable.ic_label_liked);
    }

    @Test
    public void allLabelsAndAllSpecialsShowTheServersLists() throws Exception {
        Activity labels = start(AllTagActivity.class, new Intent());
        waitFor(labels, "游戏");
        assertTrue(texts(labels).toString(), texts(labels).containsAll(Arrays.asList("动画", "漫画", "漫展")));
        Activity specials = start(AllTopicActivity.class, new Intent());
        waitFor(specials, "手办鉴赏");
        assertTrue(texts(specials).toString(), texts(specials).containsAll(Arrays.asList("新番导视", "刷刷漫画", "每日一图")));
    }

    @Test
    public void anIssueOpensFromTheListOfAllIssuesWithItsPosts() throws Exception {
        Activity issue = openIssue("晒出你的手办");
        assertTrue("opens " + issue, issue instanceof IssueMainActivity);
        waitFor(issue, "出一个色纸");
        assertTrue(texts(issue).toString(), texts(issue).containsAll(Arrays.asList("你最喜欢的一只手办", "新入的手办开箱")));
    }

    @Test
    public void powerPastTheLimitOnAnIssuesPostIsNotCounted() throws Exception {
        AppTestRunner.SERVER.reset();
        // With 2 of the 5 powers given, 3 taps reach the limit and a fourth is one past it.
        logIn("qq-1002"); // has given 刷刷君的追番表 2 of the 5 powers a user may give a post
        Activity issue = openIssue("本季你在追什么番");
        waitFor(issue, "刷刷君的追番表");
        for (int i = 0; i < 3; i++) tapPower(issue, "刷刷君的追番表"); // up to the limit
        String shown = power(issue, "刷刷君的追番表").getText().toString();
        tapPower(issue, "刷刷君的追番表"); // one past it
        // The count on screen must not change on the tap past the limit.
        assertEquals(shown, power(issue, "刷刷君的追番表").getText().toString());
        Activity again = openIssue("本季你在追什么番");
        waitFor(again, "刷刷君的追番表");
        // A new issue screen shows the server's count, which must match the count at the limit.
        assertEquals(shown, power(again, "刷刷君的追番表").getText().toString()); // what the server holds
    }

    @Test
    public void theHomeTabsLabelGridOpensALabelAndAllLabels() throws Exception {
        Activity main = start(com.obrefen.app.MainActivity.class, new Intent());
        RecommendedFragment tab = homeTab(main);
        waitUntil(() -> tab.recommend4LabelLayout.getVisibility() == View.VISIBLE);
        // The grid holds the first four recommended specials and labels, then a cell that opens
        // all labels.
        List<String> texts = texts(tab.labelGrid); // the first four recommended specials and labels
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新番导视", "刷刷漫画", "动画", "漫画")));
        // Position 2 is the third cell, 动画, after the two specials.
        tab.labelGrid.performItemClick(tab.labelGrid.getChildAt(2), 2, 2); // 动画
        Activity label = next(main);
        assertTrue("opens " + label, label instanceof TopicDetailActivity);
        waitFor(label, "四月新番完全导视"); // the one article labelled 动画
        // The label page must list only articles with that label, so an article without it must be
        // absent.
        assertTrue(texts(label).toString(), !texts(label).contains("刷刷日常 第1话"));
        // Position 4 is the fifth cell, after the four labels, and it opens the list of all
        // labels.
        tab.labelGrid.performItemClick(tab.labelGrid.getChildAt(4), 4, 4); // the cell after the labels
        assertTrue(next(main) instanceof AllTagActivity);
    }

    @Test
    public void theHomeTabsFeaturedBannerOpensItsIssue() throws Exception {
        Activity main = start(com.obrefen.app.MainActivity.class, new Intent());
        final RecommendedFragment tab = homeTab(main);
        // Both the recycler's first card and the three banners must be in place before the tap, so
        // that card 0 is the featured issue.
        waitUntil(() -> tab.recommendRecycler.getChildCount() > 0 && tab.bannerList.size() == 3); // the server's featured and top banners
        tab.recommendRecycler.getChildAt(0).performClick(); // 本季你在追什么番
        Activity issue = next(main);
        assertTrue("opens " + issue, issue instanceof IssueMainActivity);
        waitFor(issue, "本季你在追什么番");
        waitFor(issue, "这季最期待哪部？");
    }

    @Test
    public void pullingDownTheHomeTabShowsANewArticleAndKeepsTheOtherKinds() throws Exception {
        AppTestRunner.SERVER.reset();
        Activity main = start(com.obrefen.app.MainActivity.class, new Intent());
        final RecommendedFragment tab = homeTab(main);
        waitUntil(() -> feed(tab).contains("刷刷日常 第2话") && tab.bannerList.size() == 3);
        // The sleep and idle let follow-up requests from the first answers land before the count
        // is taken; otherwise later answers could change the list after the check.
        Thread.sleep(300); // what else the first answers ask for comes in
        shadowOf(Looper.getMainLooper()).idle();
        // Eight distinct articles, each counted once across the selected head and the list.
        assertEquals(feed(tab).toString(), 8, feed(tab).size()); // data.json's eight articles, each once
        assertEquals(0, ShadowToast.shownToastCount());

        AppTestRunner.SERVER.addArticle("postimage", "今日好图：新上的一张");
        // The loop stops as soon as a refresh has started, and gives up after 5 drags.
        for (int i = 0; i < 5 && !tab.pullRefreshList.isRefreshing(); i++) {
            drag(tab.pullRefreshList, 100, 900); // up to the top of the list, then down past it
        }
        waitUntil(() -> feed(tab).contains("今日好图：新上的一张"));
        // Drags toward the end up to 10 times, stopping at the first toast, which comes when the
        // next page is asked for and turns out to be empty.
        for (int i = 0; i < 10 && ShadowToast.shownToastCount() == 0; i++) {
            drag(tab.listView, 900, 100); // then on to the end: the next page is asked for
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())); // data.json has one page
        assertTrue(feed(tab).toString(), feed(tab).containsAll(Arrays.asList(
                "今日好图：新上的一张", "刷刷漫展线下聚会", "刷刷日常 第2话", "今日好图：夏日祭", "手办入坑指南")));
        // 9 = the 8 earlier articles + the one added, so the refresh neither dropped nor repeated
        // an article.
        assertEquals(9, feed(tab).size());
    }

    @Test
    public void theHomeTabsFeaturedTopicsOpenATopic() throws Exception {
        Activity main = start(com.obrefen.app.MainActivity.class, new Intent());
        final RecommendedFragment tab = homeTab(main);
        waitUntil(() -> texts(tab.selectedPostList).containsAll(Arrays.asList("本季你在追什么番", "晒出你的手办", "漫展攻略")));
        View card = listRow(tab.selectedPostList, "晒出你的手办");
        // The card's own position in the list is passed, so the item click opens that topic and
        // not whatever sits at a fixed index.
        tab.selectedPostList.performItemClick(card, tab.selectedPostList.getPositionForView(card), 0);
        Activity issue = next(main);
        assertTrue("opens " + issue, issue instanceof IssueMainActivity);
        waitFor(issue, "新入的手办开箱");
        assertTrue(texts(issue).toString(), texts(issue).contains("你最喜欢的一只手办"));
    }

    // ------------------------------------------------------------------ helpers

    /** The power count of the post with this title, in the screen's list. */
    private static TextView power(Activity screen, String title) {
        // The post row is found anywhere in the window, then its power count view is taken.
        return (TextView) listRow(screen.getWindow().getDecorView(), title).findViewById(R.id.item_power);
    }

    /** Taps the post's power, then lets the list lay out again and the server answer. */
    private static void tapPower(Activity screen, String title) throws Exception {
        power(screen, title).performClick();
        // A time-based wait instead of Thread.sleep, so the main looper keeps being idled while
        // the server's answer arrives.
        long settled = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > settled);
    }

    /** The issue with this name, opened from the list of all issues. */
    private static Activity openIssue(String name) throws Exception {
        // The issue name appears only after the list of all issues has loaded, so the wait comes
        // before the lookup.
        AllIssueActivity issues = start(AllIssueActivity.class, new Intent());
        waitFor(issues, name);
        View card = listRow(issues.getWindow().getDecorView(), name);
        // listRow returns a direct child of a ListView, so the card's parent is that list and the
        // click goes to the card's own position.
        android.widget.ListView list = (android.widget.ListView) card.getParent();
        list.performItemClick(card, list.getPositionForView(card), 0);
        return next(issues);
    }

    /** The titles of the home tab's articles: the selected ones at its head, then the list. */
    private static List<String> feed(RecommendedFragment tab) {
        // The selected articles come first and the list follows; duplicates are kept, so the size
        // checks catch an article shown twice.
        List<String> titles = new ArrayList<String>();
        for (com.obrefen.nb.dtos.TopicDTO t : tab.selectedTopicList) titles.add(t.getTitle());
        for (com.obrefen.nb.dtos.TopicDTO t : tab.topicList) titles.add(t.getTitle());
        return titles;
    }

    /** A finger drawn down (fromY < toY) or up over the view. */
    private static void drag(View v, float fromY, float toY) {
        // Ten moves of equal steps from fromY to toY at x = 100, 10 ms apart, then the finger
        // lifts at 120 ms. For example, from 100 to 900 the moves land at 180, 260, … 900.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static SearchActivity search(String keyword) throws Exception {
        // The hot search text shows that the screen has loaded before the keyword is typed.
        SearchActivity search = start(SearchActivity.class, new Intent());
        waitFor(search, "刷刷日常"); // a hot search of the server
        search.searchEditText.setText(keyword);
        // Triggers the same editor action as the keyboard's search key; the results layout
        // becoming visible marks that the answer arrived.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> search.pullAllLayout.getVisibility() == View.VISIBLE);
        return search;
    }

    private static RecommendedFragment homeTab(Activity main) {
        // Returns the first RecommendedFragment among the support fragments, and fails with an
        // AssertionError if none is attached.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendedFragment) return (RecommendedFragment) f;
        }
        throw new AssertionError("no home tab in " + main);
    }

    private static Intent labelPage(String id, String name, String style) {
        return new Intent().putExtra("special_id", id).putExtra("name", name).putExtra("style", style);
    }

    private static int followIcon(Activity page) {
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) page.findViewById(R.id.login_top_bar_right_imageview)).getDrawable();
        // Returns 0 when the image has no drawable, so a wait for either icon keeps polling until
        // one is set.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    /** The list row of the comments screen that shows this text. */
    private static View row(CommentActivity screen, String text) throws Exception {
        return listRow(screen.commentListView, text);
    }

    private static View listRow(View list, String text) {
        // If the text is absent, found is null, and the climb below fails with an exception
        // instead of returning null; the climb stops at the view whose parent is a ListView.
        View found = findText(list, text);
        while (!(found.getParent() instanceof android.widget.ListView)) found = (View) found.getParent();
        return found;
    }

    private static View findText(View v, String text) {
        // Compares the trimmed text exactly, depth-first, returning the first match; unlike
        // collect, it does not skip invisible views.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The activity that this screen started, started. */
    private static Activity next(Activity screen) throws Exception {
        // Idling first runs any posted work, so a start that a click queued on the main looper has
        // already happened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        if (intent == null) throw new AssertionError(screen + " started nothing");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent commentsOfArticle1() {
        // feed_id is an int and the other extras are strings; article 1 is said to have 3
        // comments.
        return new Intent().putExtra("app_uid", "1").putExtra("feed_id", 1).putExtra("comment_count", 3)
                .putExtra("type", "feed").putExtra("title", "四月新番完全导视");
    }

    private static Intent reportOfComment2() {
        return new Intent().putExtra("aid", "2").putExtra("content", "第三部我也在追").putExtra("fuid", "3")
                .putExtra("uid", "2").putExtra("from", "comment");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points even an empty intent at the activity type before it is built.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void logIn(String qqUid) throws Exception {
        // The QQ login will report this uid, with token "token-" + uid; the login screen finishes
        // once the server has signed the user in.
        UMSocialService.setIdentity(SHARE_MEDIA.QQ, qqUid, "token-" + qqUid, Collections.<String, Object>emptyMap());
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_qq).performClick();
        waitUntil(login::isFinishing);
    }

    private static void waitFor(final Activity screen, final String text) throws Exception {
        try {
            waitUntil(() -> texts(screen).contains(text));
        } catch (AssertionError e) {
            // Replaces the bare timeout with the text that was expected and every text that was on
            // screen.
            throw new AssertionError("\"" + text + "\" not shown in " + texts(screen));
        }
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 8000 ms from the first check; a condition that is already true returns
        // at once without idling.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Each round advances the main looper 50 ms and then sleeps 20 ms of real time, so
            // background threads can post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // GONE and INVISIBLE views are skipped along with their whole subtree, so hidden text is
        // never reported.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Only non-blank text is added, trimmed, in depth-first order.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
