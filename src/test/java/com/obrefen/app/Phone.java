package com.obrefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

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
     * The phone's size in px, used by every measure, layout and screenshot.
     */
    static final int WIDTH = 720, HEIGHT = 1280;

    /** The activity that the manifest's MAIN/LAUNCHER intent resolves to, started. */
    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        // With several launcher activities, the first one the package manager returns is taken.
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the activity is ready to
        // click. The intent must name its component.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Signs in as the server's user whose QQ uid this is, through LoginActivity's QQ button. */
    static void logIn(String qqUid) throws Exception {
        // Must precede the QQ button's click. The token follows the uid: qq-1002 gives
        // token-qq-1002.
        UMSocialService.setIdentity(SHARE_MEDIA.QQ, qqUid, "token-" + qqUid, Collections.<String, Object>emptyMap());
        final Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.login_qq).performClick();
        waitUntil(login::isFinishing);
    }

    /** Lets the clock run for ms and the server's answers arrive; follows the activity that the screen starts. */
    static Activity follow(Activity current, long ms) throws Exception {
        // The bound is wall-clock time. Each pass advances the looper 100 ms and sleeps at least
        // 20 ms. So 300 ms gives at most about 15 passes, up to some 1.5 s of looper time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // One started intent is taken per pass. An intent without a component is dropped, and
            // the last one started becomes `current`.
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
        // A condition already true returns without running the looper. Otherwise each pass checks,
        // then advances the looper 50 ms and sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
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
        // A view that is not VISIBLE is skipped with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are left out. Texts are trimmed and newlines become spaces ("a\nb" gives
            // "a b"). A checked CompoundButton reads "[label]".
            if (t != null && t.toString().trim().length() > 0) {
                String s = t.toString().trim().replace('\n', ' ');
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
        // A view with no size could not take a finger's tap, so it fails here rather than
        // clicking.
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
        // The centre in window coordinates. The up event follows the down by 50 ms at the same
        // point.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The screen, laid out at the phone's size. */
    private static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        return root;
    }

    private static View labelled(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The label is compared trimmed but with its newlines kept. A multi-line text as texts()
        // reports it (newlines turned to spaces) never matches.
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
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory. An existing file of the same name is overwritten.
        File file = new File("target/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
