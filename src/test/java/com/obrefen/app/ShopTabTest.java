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

/** MainActivity's shop tab: selecting it shows the goods the server holds. Writes target/shop.png. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTabTest {

    @Test
    public void selectingTheShopTabShowsTheServersGoods() throws Exception {
        final Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioButton) main.findViewById(R.id.label_tab)).performClick();

        // the newest goods (data.json) fill the first row, under the flash sale and the goods types
        Phone.waitUntil(() -> Phone.texts(main.getWindow().getDecorView()).contains("刷刷漫展聚会 两日票"));
        List<String> texts = Phone.texts(main.getWindow().getDecorView());
        System.out.println("== shop tab: " + texts);
        Phone.screenshot(main, "shop");
        assertTrue(((RadioButton) main.findViewById(R.id.label_tab)).isChecked());
        assertTrue(texts.contains("刷刷漫展聚会 单日票"));
    }
}
