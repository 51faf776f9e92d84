/*
 * Exercises the shop in Robolectric: tests reach screens from MainActivity's shop tab or by
 * starting an activity with extras, read what is laid out through shown, and follow started
 * activities through next. checkout and pay together take a good to OrderActivity. There the test
 * catches the PaymentActivity start that the buy button requests, runs that activity, and feeds
 * its result back to the order screen. Tests that log in first reset AppTestRunner.SERVER, so
 * orders, likes and tickets start from the server's data. The paid-charge test turns
 * PaymentActivity's paid flag on only around its pay call.
 */
package com.obrefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.me.MyOrderActivity;
import com.obrefen.nb.ui.me.MyTicketActivity2;
import com.obrefen.nb.ui.me.TicketDetailActivity;
import com.obrefen.nb.ui.me.MyTicketActivity;
import com.obrefen.nb.ui.post.FlashBuyActivity;
import com.obrefen.nb.ui.post.OrderActivity;
import com.obrefen.nb.ui.post.ProductListActivity;
import com.obrefen.nb.ui.post.ProductTagActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.util.List;

/** The shop: goods types and their goods, sorting, flash sales, the checkout with Ping++, my orders and tickets. */
@RunWith(AppTestRunner.class)
public class ShopScreensTest {

    private static Intent to(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** What the screen (or dialog) shows, laid out at the phone's size (so list rows exist). */
    private static List<String> shown(View root) {
        // Measuring with EXACTLY at the phone's size works for a dialog's decor view as well,
        // which is how the payment tests read their answer dialog.
        root.measure(View.MeasureSpec.makeMeasureSpec(Phone.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Phone.HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, Phone.WIDTH, Phone.HEIGHT);
        return Phone.texts(root);
    }

    private static List<String> shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    private static Activity open(Intent intent, String expected) throws Exception {
        // Blocks until the expected text appears, so callers read the screen only after the
        // server's answer is shown.
        final Activity a = Phone.start(intent);
        Phone.waitUntil(() -> shown(a).contains(expected));
        return a;
    }

    /** MainActivity on the shop tab, with the server's goods shown. */
    private static Activity shopTab() throws Exception {
        final Activity main = Phone.start(to(MainActivity.class));
        ((RadioButton) main.findViewById(R.id.label_tab)).performClick();
        // Clicking label_tab switches MainActivity to the shop page, and a ticket's name appearing
        // shows the goods have loaded.
        Phone.waitUntil(() -> AppStartTest.shown(main).contains("刷刷漫展聚会 两日票"));
        return main;
    }

    /** The view with this id in the tab page that MainActivity shows. */
    private static View inShop(Activity main, int id) {
        ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
        // The tab pages are children of content. The loop runs from the last child down and
        // searches only the first visible one, so a hidden page is never searched. The result is
        // null when no page is visible or the page lacks the id.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    private static Activity next(Activity from, Class<?> expected) throws Exception {
        Activity a = Phone.follow(from, 300);
        // The message names both the expected screen and the one that opened, to show which step
        // went wrong.
        assertTrue(from + " opens " + expected.getSimpleName() + ", not " + a, expected.isInstance(a));
        return a;
    }

    /** Texts of the goods rows in the screen's order: only the names of the goods given. */
    private static List<String> names(List<String> texts, List<String> of) {
        // retainAll changes the given list in place, dropping every text that is not one of the
        // names while keeping screen order and repeats. For example, [x, 动漫抱枕, y, 亚克力立牌] becomes
        // [动漫抱枕, 亚克力立牌]; callers pass a fresh list from shown.
        texts.retainAll(of);
        return texts;
    }

    /** The checkout for a good: ProductActivity (as the shop opens it) and its buy button. */
    private static Activity checkout(String goodId, String name) throws Exception {
        // Opens the product by good_id and waits for its name before pressing buy, which must open
        // OrderActivity.
        Activity product = open(to(ProductActivity.class).putExtra("good_id", goodId), name);
        product.findViewById(R.id.buy).performClick();
        return next(product, OrderActivity.class);
    }

    /** Pays on the checkout: the charge from the server goes to Ping++, whose answer comes back. */
    private static Dialog pay(final Activity order) throws Exception {
        final ShadowActivity phone = shadowOf(order);
        // Drains the start requests already recorded on the order screen, so the next one fetched
        // is the buy button's; the empty body does all its work in the condition.
        while (phone.getNextStartedActivityForResult() != null) {
            // the starts before the checkout's
        }
        order.findViewById(R.id.buy).performClick();
        // The start for result comes only after the server's charge has arrived, so the test peeks
        // until it appears instead of reading it at once.
        Phone.waitUntil(() -> phone.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult charge = phone.getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), charge.intent.getComponent().getClassName());
        // Running PaymentActivity for real lets it set its own result code and intent.
        // receiveResult then delivers them to the order screen's onActivityResult as a returning
        // activity would.
        Activity ping = Phone.start(charge.intent);
        phone.receiveResult(charge.intent, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        Phone.follow(order, 100);
        // The order screen reports the outcome in a dialog, which Robolectric keeps as the latest
        // dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theMoreLinkListsTheGoodsTypesAndATypeListsItsGoods() throws Exception {
        Activity main = shopTab();
        inShop(main, R.id.find_main_item2_more).performClick();
        final Activity tags = next(main, ProductTagActivity.class);
        Phone.waitUntil(() -> shown(tags).contains("漫展门票"));
        assertTrue(shown(tags).containsAll(java.util.Arrays.asList("手办模型", "周边谷子")));

        AdapterView<?> grid = (AdapterView<?>) tags.findViewById(R.id.gridview);
        // Clicking position 0 opens the first goods type, which the assertions below identify by
        // its label.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        final Activity list = next(tags, ProductListActivity.class);
        Phone.waitUntil(() -> shown(list).contains("初音未来 1/8 手办"));
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.contains("手办模型") && texts.contains("黏土人 刷刷君"));
        // The price is the text immediately after the good's name in its row.
        assertEquals("128.00", texts.get(texts.indexOf("初音未来 1/8 手办") + 1)); // its price in yuan
        // Goods of other types must not appear in this type's list.
        assertTrue(texts.toString(), !texts.contains("动漫抱枕") && !texts.contains("刷刷漫展聚会 单日票"));
    }

    @Test
    public void thePriceTabSortsATypesGoodsCheapestFirstThenDearestFirst() throws Exception {
        Activity main = shopTab();
        AdapterView<?> types = (AdapterView<?>) inShop(main, R.id.recommend_labellist);
        // The type list fills after the server answers; a count of 3 ensures the second type
        // exists before it is clicked.
        Phone.waitUntil(() -> types.getCount() == 3);
        types.performItemClick(null, 1, 1);
        final Activity list = next(main, ProductListActivity.class);
        List<String> goods = java.util.Arrays.asList("动漫抱枕", "亚克力立牌", "刷刷徽章套装");
        Phone.waitUntil(() -> shown(list).contains("动漫抱枕"));
        // names keeps only these three goods, so labels and prices between rows don't affect the
        // order compared.
        assertEquals(goods, names(shown(list), goods)); // newest first

        // text3 is the price tab: the first click sorts cheapest first and the second reverses
        // that. The wait on the first name tells when the new order has come back.
        list.findViewById(R.id.text3).performClick();
        Phone.waitUntil(() -> names(shown(list), goods).get(0).equals("亚克力立牌"));
        assertEquals(java.util.Arrays.asList("亚克力立牌", "刷刷徽章套装", "动漫抱枕"), names(shown(list), goods));
        list.findViewById(R.id.text3).performClick();
        Phone.waitUntil(() -> names(shown(list), goods).get(0).equals("动漫抱枕"));
        assertEquals(java.util.Arrays.asList("动漫抱枕", "刷刷徽章套装", "亚克力立牌"), names(shown(list), goods));
    }

    @Test
    public void aLikedGoodCountsOnceMoreAndMovesUpTheLikesTab() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        // The same intent is started again below, so the like is read back from a fresh load.
        Intent type2 = to(ProductListActivity.class).putExtra("type_id", "2").putExtra("title", "周边谷子");
        final Activity list = open(type2, "动漫抱枕");
        assertTrue(shown(list).contains("0人觉得它很萌"));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // findViewById returns the first like_view in child order, which is in the top row.
        rows.findViewById(R.id.like_view).performClick(); // the newest: 动漫抱枕
        Phone.waitUntil(() -> shown(list).contains("1人觉得它很萌"));

        final Activity again = open(type2, "动漫抱枕");
        // text2 switches to the likes tab. With its one like, the good now ranks second, ahead of
        // the third good in the list.
        again.findViewById(R.id.text2).performClick();
        List<String> goods = java.util.Arrays.asList("动漫抱枕", "亚克力立牌", "刷刷徽章套装");
        Phone.waitUntil(() -> names(shown(again), goods).get(0).equals("刷刷徽章套装"));
        assertEquals(java.util.Arrays.asList("刷刷徽章套装", "动漫抱枕", "亚克力立牌"), names(shown(again), goods));
    }

    @Test
    public void theFlashSaleShowsTodaysSaleCountingDownAndTheComingOne() throws Exception {
        Activity main = shopTab();
        inShop(main, R.id.layout_flash_buy).performClick();
        final Activity flash = next(main, FlashBuyActivity.class);
        Phone.waitUntil(() -> shown(flash).contains("亚克力立牌") && shown(flash).contains("刷刷徽章套装"));
        List<String> texts = shown(flash);
        // A running sale shows its end countdown, and a coming one shows a text ending in 准时开抢. A
        // good that is not on sale must not appear.
        assertTrue(texts.toString(), texts.contains("距离结束还有"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("准时开抢")));
        assertTrue(texts.toString(), !texts.contains("动漫抱枕"));
    }

    @Test
    public void theFlashSaleCountdownKeepsGoingDownWhenTheScreenLaysOutAgain() throws Exception {
        Activity main = shopTab();
        inShop(main, R.id.layout_flash_buy).performClick();
        final Activity flash = next(main, FlashBuyActivity.class);
        Phone.waitUntil(() -> shown(flash).contains("亚克力立牌") && shown(flash).contains("刷刷徽章套装"));
        ViewGroup today = (ViewGroup) flash.findViewById(R.id.listviewtodayflashProduct);
        // The TextView reference is kept so that the same view is read again after time has
        // passed.
        TextView left = (TextView) today.getChildAt(0).findViewById(R.id.title_end_time); // today's sale: 刷刷徽章套装
        String first = left.getText().toString();
        // follow with 5000 lets time run. shown lays the screen out again, and idling the main
        // looper runs any pending messages before the second reading.
        Phone.follow(flash, 5000);
        shown(flash);
        shadowOf(Looper.getMainLooper()).idle();
        String then = left.getText().toString();
        // Both texts drop their first two characters and parse the rest as a time of day, and the
        // difference in seconds is how far the countdown fell. For example, 01:00:05 then 01:00:00
        // give 3605 − 3600 = 5; at least 3 is required.
        int gone = LocalTime.parse(first.substring(2)).toSecondOfDay() - LocalTime.parse(then.substring(2)).toSecondOfDay();
        assertTrue("after 5 s the countdown went from " + first + " to " + then, gone >= 3);
    }

    @Test
    public void buyingTwoLeavesAnUnpaidOrderThatMyOrdersShow() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity order = checkout("2", "黏土人 刷刷君");
        assertTrue(shown(order).contains("¥39.00"));
        // pop_add raises the quantity to two, doubling the total from 39.00 to 78.00.
        order.findViewById(R.id.pop_add).performClick();
        assertTrue(shown(order).contains("¥78.00"));

        // This test expects the payment to come back unpaid, so the dialog reports failure and the
        // order remains unpaid.
        Dialog answer = pay(order);
        assertTrue(shown(answer.getWindow().getDecorView()).contains("付款失败，请重新购买"));

        Activity orders = open(to(MyOrderActivity.class), "黏土人 刷刷君");
        List<String> texts = shown(orders);
        // The unpaid order is still listed, with its quantity and total.
        assertTrue(texts.toString(), texts.contains("x2") && texts.contains("78.00"));
    }

    @Test
    public void aPaidChargeLeadsToMyTickets() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        Activity order = checkout("7", "刷刷漫展聚会 两日票");
        // setPaidForTests is a static call, so its effect outlasts this test; the finally restores
        // false even when pay throws.
        PaymentActivity.setPaidForTests(true);
        Dialog answer;
        try {
            answer = pay(order);
        } finally {
            PaymentActivity.setPaidForTests(false);
        }
        assertTrue(shown(answer.getWindow().getDecorView()).contains("购买成功~"));
        // find returns null when no button has this text, and the click would then throw.
        Button view = find(answer.getWindow().getDecorView(), "查看我的门票");
        view.performClick();
        // The ticket list is started from the order screen, not the dialog, so next follows order.
        final Activity tickets = next(order, MyTicketActivity.class);
        Phone.waitUntil(() -> shown(tickets).contains("SST7-20240520-0001"));
        assertTrue(shown(tickets).contains("刷刷漫展聚会 两日票"));
    }

    @Test
    public void buyingWhenLoggedOutAsksToLogInFirst() throws Exception {
        // No logIn here. The product page's buy still opens the order screen, but pressing buy
        // there starts the login screen.
        Activity order = checkout("6", "刷刷漫展聚会 单日票");
        order.findViewById(R.id.buy).performClick();
        next(order, LoginActivity.class);
    }

    @Test
    public void aTicketInTheListOpensWithItsCodeAndGood() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        // nothing in the app starts MyTicketActivity2 but MyUsedTicketActivity, with no extras
        final Activity tickets = open(to(MyTicketActivity2.class), "SST7-20240520-0001");
        assertTrue(shown(tickets).contains("刷刷漫展聚会 两日票"));
        ListView rows = ((PullToRefreshListView) tickets.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // getChildAt counts only rows created by layout, so the last laid-out row's ticket layout
        // is clicked.
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.layout_ticket_item).performClick();
        Activity detail = next(tickets, TicketDetailActivity.class);
        List<String> texts = shown(detail);
        assertTrue(texts.toString(), texts.contains("SST7-20240520-0001") && texts.contains("刷刷漫展聚会 两日票"));
        assertTrue(texts.toString(), texts.contains("使用时间：未使用"));
    }

    /**
     * Depth-first search for the first Button whose text matches exactly, returning null when none
     * does. Unlike the search in the post tests, it doesn't skip hidden views.
     */
    private static Button find(View v, String text) {
        if (v instanceof Button && text.equals(String.valueOf(((Button) v).getText()))) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
