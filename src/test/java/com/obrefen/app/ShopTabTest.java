package com.obrefen.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** MainActivity's shop tab: selecting it shows the goods, flash sales and categories the server holds. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTabTest {

    @Test
    public void selectingTheShopTabShowsTheServersGoods() throws Exception {
        final Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioButton) main.findViewById(R.id.label_tab)).performClick();

        try { Phone.waitUntil(() -> Phone.texts(main.getWindow().getDecorView()).contains("刷刷漫展聚会 两日票")); } catch (AssertionError e) { System.out.println("DEBUG " + Phone.texts(main.getWindow().getDecorView())); Phone.screenshot(main, "shop"); dump(main.getWindow().getDecorView(), ""); throw e; }
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) if (f instanceof com.obrefen.nb.ui.post.ShopFragment) { com.obrefen.nb.ui.post.ShopFragment sf = (com.obrefen.nb.ui.post.ShopFragment) f;
          for (Object g : sf.preFlashGoods) System.out.println("DEBUG pre " + ((com.obrefen.nb.dtos.GoodDTO) g).getName());
          for (Object g : sf.todayFlashGoods) System.out.println("DEBUG today " + ((com.obrefen.nb.dtos.GoodDTO) g).getName()); }
        List<String> texts = Phone.texts(main.getWindow().getDecorView());
        Phone.screenshot(main, "shop");
        System.out.println("== shop tab: " + texts);
        assertTrue(texts.contains("刷刷漫展聚会 两日票"));
    }

    static void dump(android.view.View v, String ind) {
        if (v.getVisibility() != 0) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " " + id + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
