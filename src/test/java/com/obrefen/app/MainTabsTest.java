package com.obrefen.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** MainActivity's four tabs: each opens from the tab bar and shows what the server holds. */
@RunWith(AppTestRunner.class)
public class MainTabsTest {

    /**
     * Starts MainActivity, clicks the tab and waits until `shown` is one of the screen's texts. It
     * then checks the tab is still checked, so a click that loaded the text but lost the selection
     * still fails.
     */
    private static Activity openTab(int tab, final String shown) throws Exception {
        final Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioButton) main.findViewById(tab)).performClick();
        // The tab's content comes from the server through the main looper, so this waits (at most
        // 10 s) rather than asserting at once.
        Phone.waitUntil(() -> AppStartTest.shown(main).contains(shown));
        assertTrue(((RadioButton) main.findViewById(tab)).isChecked());
        return main;
    }

    @Test
    public void theHomeTabShowsTheServersArticles() throws Exception {
        Activity main = openTab(R.id.label_tab, "刷刷漫展聚会 两日票");
        ((RadioButton) main.findViewById(R.id.recommended_tab)).performClick();
        Phone.waitUntil(() -> AppStartTest.shown(main).contains("四月新番完全导视"));
        assertTrue(AppStartTest.shown(main).contains("今日好图：樱花季"));
        // a banner page shows its picture
        ViewGroup banners = (ViewGroup) main.findViewById(R.id.asvpAdvert);
        // The count is checked first so that getChildAt(0) is never read from an empty pager. The
        // picture may arrive after the page does.
        Phone.waitUntil(() -> banners.getChildCount() > 0
                && ((ImageView) ((ViewGroup) banners.getChildAt(0)).getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void theShopTabShowsTheServersGoods() throws Exception {
        // the newest goods of data.json, under the flash sale and the goods types
        List<String> texts = AppStartTest.shown(openTab(R.id.label_tab, "刷刷漫展聚会 两日票"));
        assertTrue(texts.toString(), texts.contains("刷刷漫展聚会 单日票") && texts.contains("手办模型"));
    }

    @Test
    public void theCommunityTabShowsTheServersPosts() throws Exception {
        // the newest digest post of data.json, in the circle 手办研究所, by 阿花
        List<String> texts = AppStartTest.shown(openTab(R.id.post_tab, "新入的手办开箱"));
        assertTrue(texts.toString(), texts.contains("手办研究所") && texts.contains("阿花"));
    }

    @Test
    public void afterLoggingInTheMeTabShowsTheServersUser() throws Exception {
        // the QQ account that the server's data holds for user 2
        UMSocialService.setIdentity(SHARE_MEDIA.QQ, "qq-1002", "token-1002", Collections.<String, Object>emptyMap());
        // The QQ identity is set before the tab opens, so LoginActivity's QQ button signs in as
        // this user.
        final Activity main = openTab(R.id.me_tab, "未登录");

        Instrumentation phone = new Instrumentation(); // pauses MainActivity under LoginActivity, resumes it after
        Phone.tap(main, "未登录");
        // Lets 300 ms pass and returns whatever activity the tap started. The check below names it
        // if it is not LoginActivity.
        final Activity login = Phone.follow(main, 300);
        assertTrue("the Me tab opens LoginActivity, not " + login, login instanceof LoginActivity);
        phone.callActivityOnPause(main);
        login.findViewById(R.id.login_qq).performClick();
        // The resume comes only after LoginActivity has finished, so the resumed Me tab finds the
        // user already signed in.
        Phone.waitUntil(login::isFinishing);
        phone.callActivityOnResume(main);

        Phone.waitUntil(() -> AppStartTest.shown(main).contains("小明"));
        assertTrue(AppStartTest.shown(main).contains("少年"));
    }
}
