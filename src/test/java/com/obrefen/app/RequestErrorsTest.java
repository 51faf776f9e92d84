package com.obrefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The error paths under the requests: a session the server no longer knows, a page past the end. */
@RunWith(AppTestRunner.class)
public class RequestErrorsTest {

    @Test
    public void whenTheServerForgetsTheSessionTheAppLogsOutAndSaysSo() throws Exception {
        AppTestRunner.SERVER.reset();
        Phone.logIn("qq-1002");
        AppTestRunner.SERVER.reset(); // ends every session: the PHPSESSID the app holds is now unknown (code 1)

        final Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioButton) main.findViewById(R.id.me_tab)).performClick();
        // the Me tab asks for the user's info with the stale cookie
        Phone.waitUntil(() -> ShadowToast.showedToast("用户过期,请重新登录"));
        assertFalse(PreferenceStore.isLoggedIn(main));

        Instrumentation phone = new Instrumentation(); // the user leaves the app and comes back
        phone.callActivityOnPause(main);
        phone.callActivityOnResume(main);
        Phone.waitUntil(() -> AppStartTest.shown(main).contains("未登录"));
        assertFalse(AppStartTest.shown(main).contains("小明"));
    }

    @Test
    public void scrollingPastTheLastGoodsSaysThereIsNoMoreAndStopsAsking() throws Exception {
        final Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioButton) main.findViewById(R.id.label_tab)).performClick();
        Phone.waitUntil(() -> AppStartTest.shown(main).contains("刷刷漫展聚会 单日票"));
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.content)
                .findViewById(R.id.pull_refresh_list)).getRefreshableView();
        int before = ShadowToast.shownToastCount();

        dragToTheEnd(main, list); // data.json's 7 goods fill page 1: page 2 is past the end (2005)
        Phone.waitUntil(() -> ShadowToast.shownToastCount() > before);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStartTest.shown(main).contains("刷刷漫展聚会 单日票"));

        dragToTheEnd(main, list); // the end is known: no second request, no second notice
        Phone.follow(main, 1500);
        assertEquals(before + 1, ShadowToast.shownToastCount());
    }

    /** Lays the screen out and drags the list up with a finger until its last row shows. */
    static void dragToTheEnd(Activity main, ListView list) throws Exception {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(Phone.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Phone.HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, Phone.WIDTH, Phone.HEIGHT);
        float x = list.getWidth() / 2f, y = list.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 200, 0));
            root.layout(0, 0, Phone.WIDTH, Phone.HEIGHT);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y - 4000, 0));
        Phone.follow(main, 300);
    }
}
