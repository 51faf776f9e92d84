package com.obrefen.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.RadioButton;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

/** MainActivity's Me tab: it asks to log in; after QQ sign-in through LoginActivity it shows the server's user. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {

    @Test
    public void afterLoggingInTheMeTabShowsTheServersUser() throws Exception {
        // the QQ account that the server's data holds for user 2
        UMSocialService.setIdentity(SHARE_MEDIA.QQ, "qq-1002", "token-1002", Collections.<String, Object>emptyMap());
        final Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioButton) main.findViewById(R.id.me_tab)).performClick();
        Phone.waitUntil(() -> Phone.texts(main.getWindow().getDecorView()).contains("未登录"));

        Instrumentation phone = new Instrumentation(); // pauses MainActivity under LoginActivity, resumes it after
        main.findViewById(R.id.layout_userinfo).performClick();
        final Activity login = Phone.follow(main, 300);
        assertTrue("the Me tab opens LoginActivity, not " + login, login instanceof LoginActivity);
        phone.callActivityOnPause(main);
        login.findViewById(R.id.login_qq).performClick();
        Phone.waitUntil(login::isFinishing);
        phone.callActivityOnResume(main);

        Phone.waitUntil(() -> Phone.texts(main.getWindow().getDecorView()).contains("小明"));
        List<String> texts = Phone.texts(main.getWindow().getDecorView());
        Phone.screenshot(main, "me");
        System.out.println("== me tab: " + texts);
        assertTrue(texts.toString(), texts.contains("小明") && texts.contains("少年"));
    }
}
