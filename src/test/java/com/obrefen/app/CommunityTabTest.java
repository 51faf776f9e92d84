package com.obrefen.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** MainActivity's community tab: the tab bar opens it, and it lists the server's digest posts. */
@RunWith(AppTestRunner.class)
public class CommunityTabTest {

    @Test
    public void selectingTheCommunityTabShowsTheServersPosts() throws Exception {
        final MainActivity main = (MainActivity) Phone.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        ((RadioButton) main.findViewById(R.id.post_tab)).performClick();

        // the newest digest post in data.json (post 4, in the circle 手办研究所, by 阿花)
        Phone.waitUntil(() -> Phone.texts(main.getWindow().getDecorView()).contains("新入的手办开箱"));
        List<String> texts = Phone.texts(main.getWindow().getDecorView());
        System.out.println("== community tab: " + texts);
        assertTrue(texts.contains("[圈子]"));
        assertTrue(texts.contains("手办研究所") && texts.contains("阿花"));
    }
}
