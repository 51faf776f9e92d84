/*
 * Static helpers for screens: aspect-preserving bitmap scaling, dp/px conversion by screen
 * density, and a short random token.
 */
package com.obrefen.nb.ui.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Random;

public class UiUtils {

	/**
	 * Scales both axes by one factor, so the aspect ratio is kept. A portrait source is fitted to
	 * the target height if it is shorter than that height, and otherwise to the target width. A
	 * landscape or square source is fitted to the target width if it is narrower, and otherwise to
	 * the target height. For example, a 400x200 source with a 300x300 target gets factor 300/200 =
	 * 1.5 and becomes 600x300.
	 */
	public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
		Matrix matrix = new Matrix();
		float scaleWidth = 0;
		float scaleHeight = 0;
		if (src.getWidth() < src.getHeight()) {
			if (src.getHeight() < height) {
				scaleWidth = (src.getWidth() * ((float) height / (float) src.getHeight())) / src.getWidth();
				scaleHeight = (float) height / src.getHeight();
			} else {
				scaleWidth = ((float) width / src.getWidth());
				scaleHeight = (src.getHeight() * ((float) width / src.getWidth())) / src.getHeight();
			}
		} else {
			if (src.getWidth() < width) {
				scaleWidth = (float) width / src.getWidth();
				scaleHeight = (src.getHeight() * ((float) width / src.getWidth())) / src.getHeight();
			} else {
				scaleWidth = (src.getWidth() * ((float) height / (float) src.getHeight())) / src.getWidth();
				scaleHeight = (float) height / src.getHeight();
			}
		}
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding ±0.5 before truncating rounds half away from zero: at density 1.5, 3dp gives 4.5
		// + 0.5 = 5px, and at density 2, -3dp gives -6.5, which truncates to -6.
		return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
	}

	public static int pxToDp(Context context, int px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + (px >= 0 ? 0.5f : -0.5f));
	}

	/**
	 * Builds ten characters, each a digit or a letter with even odds. The whole string is
	 * lowercased before it is returned, so the result holds only digits and lowercase letters.
	 */
	public static String generateRandomString() {

		String randomStr = "";// 返回的随机字符串
		String charOrNum = "";// 判断是取字母还是取数字
		int charOrNumIdx = 0;// 0或1
		int charIdx = 0;// 大写或小写字母的起始码

		Random random = new Random();// 随机数对象
		int rand = 0;
		for (int i = 0; i < 10; i++) {
			charOrNumIdx = random.nextInt(2) % 2;// 取数字还是取字母
			if (charOrNumIdx == 0) {
				charOrNum = "char";
			} else {
				charOrNum = "num";
			}
			if ("char".equalsIgnoreCase(charOrNum)) {// 取字母的时候随机决定取大写还是小写

				rand = random.nextInt(2) % 2;
				if (rand == 0) {
					charIdx = 65;
				} else {
					charIdx = 97;
				}
				randomStr = randomStr + (char) (random.nextInt(26) + charIdx);
			} else if ("num".equalsIgnoreCase(charOrNum)) {

				randomStr = randomStr + String.valueOf(random.nextInt(10));
			}

		}
		return randomStr.toLowerCase();
	}
}
