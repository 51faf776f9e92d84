/*
 * Test helper that drives the app under Robolectric the way a phone would. Activities are started
 * through launch or start. follow and waitUntil then advance the main looper so that posted work
 * and server answers run, and follow switches to any activity the current one starts. Before every
 * touch, fault check or screenshot, laidOut lays the screen out at a fixed size or one derived
 * from the qualifiers, so sizes and positions are fresh. texts, faults and labelled walk the view
 * tree only through visible views, and touch and the fault hit-test work in window coordinates.
 */
package com.obrefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app under Robolectric as a phone would: starts activities, lets time and the server answer. */
final class Phone {
    /**
     * Fallback screen size in px, used when the display's density is 1 or less.
     */
    static final int WIDTH = 720, HEIGHT = 1280;

    /** The activity that the manifest's MAIN/LAUNCHER intent resolves to, started. */
    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only this app's package is queried; when the manifest has several matches, the first one
        // is taken.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, so it
        // can be laid out and touched at once.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Signs in as the server's user whose QQ uid this is, through LoginActivity's QQ button. */
    static void logIn(String qqUid) throws Exception {
        // The QQ identity, with a token built from the uid, is set before LoginActivity starts, so
        // the QQ button's sign-in uses this uid.
        UMSocialService.setIdentity(SHARE_MEDIA.QQ, qqUid, "token-" + qqUid, Collections.<String, Object>emptyMap());
        final Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.login_qq).performClick();
        // Signing in counts as done once LoginActivity finishes; waitUntil fails after 10 s
        // otherwise.
        waitUntil(login::isFinishing);
    }

    /** Lets the clock run for ms and the server's answers arrive; follows the activity that the screen starts. */
    static Activity follow(Activity current, long ms) throws Exception {
        // The bound is wall-clock time, yet each pass advances the looper's clock by 100 ms while
        // sleeping only 20 ms. The app therefore sees more time pass than ms: a follow of 300 ms
        // can advance it by well over a second.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Each started intent with a component replaces current, and later starts are looked
            // for on the new activity, so a chain such as splash then guide is followed to its
            // end. Intents without a component are skipped.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
            }
            Thread.sleep(20);
        }
        return current;
    }

    /** Waits (at most 10 s) until the condition holds, running the main looper meanwhile. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any idling, so one that already holds returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The texts that the screen shows, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An INVISIBLE or GONE view hides its whole subtree, so nothing under it is collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                String s = t.toString().trim().replace('\n', ' ');
                // Text is trimmed and line breaks become spaces. A checked radio button or
                // checkbox is wrapped in brackets, which is how the tests tell the selected tab.
                out.add(v instanceof CompoundButton && ((CompoundButton) v).isChecked() ? "[" + s + "]" : s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Taps what shows this label, as a finger would: the label, or the row around it that takes the tap, laid out with a size. */
    static void tap(Activity activity, String label) {
        View root = laidOut(activity);
        View v = labelled(root, label);
        if (v == null) throw new AssertionError("nothing shows " + label + ": " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // A zero-sized target counts as one that a finger can't hit, even though performClick
        // would still run.
        if (v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError(label + " is 0 px");
        v.performClick();
    }

    /** Touches the centre of what shows this label, as a finger would: down and up, sent to the screen. */
    static void touch(Activity activity, String label) {
        View root = laidOut(activity);
        View v = labelled(root, label);
        if (v == null) throw new AssertionError("nothing shows " + label + ": " + texts(root));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // This is the centre in window coordinates. Dispatching from the decor view routes the
        // events as a real touch would, so an overlapping view can take the touch instead.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The screen's size in px: the display's where the test gives the phone's density (qualifiers), else WIDTH x HEIGHT. */
    private static int[] size(Activity activity) {
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        // With the qualifiers w360dp-h740dp-xhdpi the density is 2, so this gives 720 x 1480 px.
        return m.density > 1 ? new int[] {m.widthPixels, m.heightPixels} : new int[] {WIDTH, HEIGHT};
    }

    /** The screen, laid out at the phone's size. */
    private static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int[] size = size(activity);
        // Measuring and laying out with EXACTLY specs forces the tree to the full screen size,
        // whatever size the window had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size[1], View.MeasureSpec.EXACTLY));
        root.layout(0, 0, size[0], size[1]);
        return root;
    }

    /**
     * What a user can't see or use in this part of the laid-out screen: each control or text that is
     * 0 px or off the screen (outside what scrolls), and each control that a touch at its centre doesn't reach.
     */
    static List<String> faults(Activity activity, View part) {
        View root = laidOut(activity);
        int[] size = {root.getWidth(), root.getHeight()};
        List<String> out = new ArrayList<String>();
        faults(root, part, size, out);
        return out;
    }

    private static void faults(View root, View v, int[] size, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // A clickable AdapterView is not treated as a control, though its children are still
        // checked.
        boolean control = v.isClickable() && !(v instanceof AdapterView);
        if (control || v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            String name = name(v);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // A zero-sized view is reported only if its parent has a size, so the children of a
            // zero-sized parent add nothing. The subtree of a reported view is not walked.
            boolean parentShown = !(v.getParent() instanceof View) || ((View) v.getParent()).getWidth() > 0 && ((View) v.getParent()).getHeight() > 0;
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                if (parentShown) out.add(name + " is 0 px");
                return;
            }
            // Overflow is checked per axis: horizontal only outside horizontal scrollers and
            // vertical only outside vertical ones, since content there may lie past the edge until
            // it is scrolled. For example, on 720 px a view at x 700 that is 40 px wide ends at
            // 740, and it is reported unless a pager, horizontal scroller, gallery or RecyclerView
            // holds it.
            if (!within(v, ViewPager.class, HorizontalScrollView.class, Gallery.class, RecyclerView.class) && (at[0] < 0 || at[0] + v.getWidth() > size[0])
                    || !within(v, ScrollView.class, AdapterView.class, RecyclerView.class, PullToRefreshBase.class) && (at[1] < 0 || at[1] + v.getHeight() > size[1])) {
                out.add(name + " is off the screen at " + at[0] + "," + at[1]);
            } else if (control) {
                Rect shown = new Rect();
                boolean scrolls = within(v, ViewPager.class, HorizontalScrollView.class, Gallery.class, ScrollView.class, AdapterView.class, RecyclerView.class);
                // The touch goes to the centre of the part actually shown; a view with no visible
                // part gets no hit.
                View hit = v.getGlobalVisibleRect(shown) ? hit(root, shown.centerX(), shown.centerY()) : null;
                // The check passes if the hit is the control or one of its descendants. A miss
                // with no hit at all is excused inside a scroller, where the shown part may be
                // clipped.
                if (hit != v && !inside(hit, v) && !(hit == null && scrolls)) {
                    out.add(name + " is not reached by a touch" + (hit == null ? "" : ", " + name(hit) + " takes it"));
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) faults(root, ((ViewGroup) v).getChildAt(i), size, out);
        }
    }

    /** The view that a touch at x,y (in the window) goes to: the topmost shown view there that takes touches. */
    private static View hit(View v, int x, int y) {
        Rect shown = new Rect();
        // A view that isn't shown or doesn't cover the point ends the search down this branch.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(shown) || !shown.contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            // Children are tried from last to first, since later children draw on top and get the
            // touch first.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        // Scrolling containers count as taking a touch even when they aren't clickable, since they
        // take drags.
        boolean takes = v.isClickable() || v.isLongClickable() || v instanceof AdapterView || v instanceof ScrollView
                || v instanceof HorizontalScrollView || v instanceof ViewPager;
        return takes ? v : null;
    }

    private static boolean inside(View v, View ancestor) {
        // Only parents are walked, so a view is never inside itself, and null is inside nothing.
        for (Object p = v == null ? null : v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) return true;
        }
        return false;
    }

    private static boolean within(View v, Class<?>... scrollers) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            for (Class<?> type : scrollers) if (type.isInstance(p)) return true;
        }
        return false;
    }

    private static String name(View v) {
        // Resource ids whose top byte is 0x7f belong to the app's own package and have an entry
        // name. Framework ids and views without an id (-1) get none.
        String id = v.getId() >>> 24 == 0x7f ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        return v.getClass().getSimpleName() + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
    }

    private static View labelled(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The trimmed text must match exactly. The search goes depth first in layout order, and
        // the first match wins.
        if (v instanceof TextView && label.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = labelled(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws the screen into a PNG file. */
    static File screenshot(Activity activity, String name) throws Exception {
        View root = laidOut(activity);
        // Draws at the laid-out size, so the picture matches what faults and touch measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a file of the same name is
        // overwritten.
        File file = new File("target/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
