package com.obrefen.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** MainActivity's community tab: the tab bar opens it, and it lists the server's digest posts. */
@RunWith(AppTestRunner.class)
public class CommunityTabTest {

    @Test
    public void selectingTheCommunityTabShowsTheServersPosts() throws Exception {
        final MainActivity main = (MainActivity) Phone.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        ((RadioButton) main.findViewById(R.id.post_tab)).performClick();

        try { Phone.waitUntil(() -> false); } catch (AssertionError e) { System.out.println("DBG " + Phone.texts(main.getWindow().getDecorView())); debug(main.getWindow().getDecorView(), ""); }
        Phone.waitUntil(() -> Phone.texts(main.getWindow().getDecorView()).contains("这季最期待哪部？"));
        assertTrue(((RadioButton) main.findViewById(R.id.post_tab)).isChecked());
        System.out.println("== community tab: " + Phone.texts(main.getWindow().getDecorView()));
    }

    static void debug(android.view.View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.AdapterView ? " count=" + ((android.widget.AdapterView) v).getCount() : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) debug(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
