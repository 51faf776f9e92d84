/*
 * Two Robolectric tests start the app from its manifest launcher and go, as a user would, through
 * the splash and the guide pages into MainActivity. Both rely on Phone to start activities, run
 * the main looper and follow each activity that the screen starts. The Activity returned by one
 * step is the one the next step acts on. The first test checks the home tab's content and prints
 * it. The second touches each tab and a set of labels, gathering every layout fault into one list
 * so that a single failure reports them all.
 */
package com.obrefen.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the launcher from the manifest, the splash, the guide pages of a first launch, then
 * MainActivity's home tab with what the server holds. Prints the screen and writes target/start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherGoesThroughTheGuideToTheHomeTab() throws Exception {
        // Letting 2500 ms of clock run carries the launcher past the splash; follow returns the
        // activity that was started last, which on a fresh install should be the guide.
        Activity screen = Phone.follow(Phone.launch(), 2500);
        assertTrue("first launch shows the guide, not " + screen, screen instanceof GuideActivity);
        screen = swipeThroughGuide((GuideActivity) screen);
        assertTrue("the guide ends in MainActivity, not " + screen, screen instanceof MainActivity);

        final MainActivity main = (MainActivity) screen;
        // The id_hint_gotit view is clicked directly before the test waits on the tab content,
        // which arrives from the server through the looper.
        main.findViewById(R.id.id_hint_gotit).performClick();
        // The content comes from the server, so this polls for up to 10 s instead of checking
        // once.
        Phone.waitUntil(() -> shown(main).contains("四月新番完全导视"));
        // Brackets mark a checked tab button (see Phone.collect), so this asserts that the first
        // tab is the selected one.
        assertTrue(shown(main).contains("[推荐]"));
        print(main);
    }

    /**
     * On a phone of 360 x 740 dp, from the first screen by touch: the four tabs, then what a touch on the
     * home and me tabs opens. Each control and text there shows, on the screen, and each control takes its touch.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void onAPhonesScreenEachControlShowsAndTakesItsTouch() throws Exception {
        MainActivity main = (MainActivity) swipeThroughGuide((GuideActivity) Phone.follow(Phone.launch(), 2500));
        Phone.waitUntil(() -> shown(main).contains("四月新番完全导视"));
        // Faults from every screen are collected here and fail the test once at the end, with all
        // of them listed.
        List<String> faults = new ArrayList<String>();
        walk(main, "home", faults);
        // Each tab is reached by a real touch on its label, and the assertion looks for the
        // bracketed label that a checked tab shows.
        for (String tab : new String[] {"优物", "圈子", "我"}) {
            Phone.touch(main, tab);
            Phone.follow(main, 1500);
            assertTrue(tab + " is not reached by a touch", shown(main).contains("[" + tab + "]"));
            walk(main, tab, faults);
        }
        // Each pair is a tab label to touch first, then a label on that tab whose touch must start
        // a new activity.
        String[][] opens = {{"推荐", "搜索"}, {"推荐", "签到"}, {"推荐", "福利社"}, {"推荐", "漫展攻略"}, {"优物", "手办模型"},
                {"圈子", "新入的手办开箱"}, {"我", "未登录"}};
        for (String[] open : opens) {
            Phone.touch(main, open[0]);
            Phone.follow(main, 300);
            Phone.touch(main, open[1]);
            Activity opened = Phone.follow(main, 1500);
            // follow returns main unchanged when nothing was started, so identity tells whether
            // the touch opened a screen.
            assertTrue(open[1] + " is not reached by a touch", opened != main);
            walk(opened, open[1], faults);
            // Finishing the opened screen leaves main as the activity that the next pair's touches
            // go to.
            opened.finish();
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Records the layout faults of one screen under the given name and saves a screenshot named
     * after it. If the hint's label shows, it is touched first so that it can't cover the controls
     * being checked. On MainActivity only the tab bar and the tab page on top are checked, so
     * hidden tab pages add no faults. Other screens are checked whole.
     */
    private static void walk(Activity screen, String name, List<String> faults) throws Exception {
        if (Phone.texts(screen.getWindow().getDecorView()).contains("知道了")) {
            Phone.touch(screen, "知道了");
            Phone.follow(screen, 300);
        }
        View part = screen.getWindow().getDecorView();
        if (screen instanceof MainActivity) {
            part = page(screen);
            for (String fault : Phone.faults(screen, screen.findViewById(R.id.rg_tab))) faults.add(name + ": " + fault);
        }
        for (String fault : Phone.faults(screen, part)) faults.add(name + ": " + fault);
        Phone.screenshot(screen, "walk-" + name);
    }

    /** Swipes through the guide pages, as a finger would, until the guide leaves for the next screen. */
    static Activity swipeThroughGuide(GuideActivity guide) throws Exception {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        Activity screen = guide;
        // At most twice the length of guide.pages plus one swipes are tried. The loop stops as
        // soon as follow reports a different activity, and it returns the guide itself if none
        // appears.
        for (int swipes = 0; screen == guide && swipes <= guide.pages.length * 2; swipes++) {
            swipe(pager);
            screen = Phone.follow(guide, 600);
        }
        return screen;
    }

    private static void swipe(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at 90% of the width and mid-height, moves left in ten steps of 8%
        // every 10 ms, and lifts at 10% after 120 ms. On a 720 px pager that is from 648 to 72 px,
        // a fast leftward fling of 576 px.
        float y = pager.getHeight() / 2f, x = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * pager.getWidth() * 0.08f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - pager.getWidth() * 0.8f, y, 0));
    }

    /** The texts that the user sees: the tab bar, and the tab page on top (the last one shown in the content). */
    static List<String> shown(Activity screen) {
        List<String> texts = Phone.texts(screen.findViewById(R.id.rg_tab));
        texts.addAll(Phone.texts(page(screen)));
        return texts;
    }

    /** The tab page on top: the last one shown in the content. */
    static View page(Activity screen) {
        // Children are scanned from last to first, and index 0 is never tested: it is the fallback
        // when no later child is visible.
        ViewGroup content = (ViewGroup) screen.findViewById(R.id.content);
        for (int i = content.getChildCount() - 1; i > 0; i--) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) return content.getChildAt(i);
        }
        return content.getChildAt(0);
    }

    static void print(Activity screen) throws Exception {
        RadioGroup tabs = (RadioGroup) screen.findViewById(R.id.rg_tab);
        // The selected tab is found through the RadioGroup's checked id.
        RadioButton selected = (RadioButton) screen.findViewById(tabs.getCheckedRadioButtonId());
        File png = Phone.screenshot(screen, "start");
        List<String> texts = shown(screen);
        System.out.println("== " + screen.getClass().getSimpleName() + ", tab selected: " + selected.getText());
        for (String text : texts) System.out.println("   " + text);
        System.out.println("== screen written to " + png.getPath());
    }
}
