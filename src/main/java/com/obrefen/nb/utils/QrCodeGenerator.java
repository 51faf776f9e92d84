/*
 * Encodes text with ZXing as a 540 by 540 QR bitmap, set modules black and the rest white, then
 * crops the white border down to QR_MARGIN. The first dark pixel is recorded in fields reset on
 * each call, so concurrent calls on one instance overwrite each other's values.
 */
package com.obrefen.nb.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {

	/**
	 * White border, in pixels, kept around the dark content when cropping.
	 */
	private static final int QR_MARGIN = 20;

	private ImageView qrImageView;

	private ImageView logoImageView;

	private TextView hintTextView;

	private TextView captionTextView;

	private final int qrWidth = 540;

	// qr高度
	private final int qrHeight = 540;

	// Qr起始点
	int contentLeft = 0;

	int contentTop = 0;

	// 已经写入了
	boolean hasContent = false;

	public Bitmap createQrCode(String code) {
		Bitmap map = null;
		try {
			QRCodeWriter writer = new QRCodeWriter();
			// Null or empty text returns null without encoding.
			if (code == null || "".equals(code) || code.length() < 1) {
				return null;
			}
			// 把输入的文本转为二维码
			BitMatrix martix = writer.encode(code, BarcodeFormat.QR_CODE, qrWidth, qrHeight);
			System.out.println("w:" + martix.getWidth() + "h:" + martix.getHeight());
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Encodes again with UTF-8 so non-ASCII text is represented; this second matrix is the
			// one drawn.
			BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
			int width = qrWidth;
			int height = qrHeight;
			int[] pixels = new int[width * height];
			hasContent = false;
			contentLeft = 0;
			contentTop = 0;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// The scan is row-major, so the first dark pixel is the top-left corner of
						// the finder pattern, giving both the left and top edge of the content.
						if (!hasContent) {
							hasContent = true;
							contentLeft = x;
							contentTop = y;
						}
						pixels[y * width + x] = Color.BLACK;
					} else {
						pixels[y * width + x] = Color.WHITE;
					}
				}
			}
			map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			map.setPixels(pixels, 0, width, 0, 0, width, height);
			/**
			 * QR_MARGIN 二维码四周默认带QR_MARGIN的白边
			 */
			if (contentLeft > QR_MARGIN) {
				int left = contentLeft - QR_MARGIN;
				int top = contentTop - QR_MARGIN;
				if (left < 0 || top < 0) {
					return map;
				}
				// Trims the same amount from both sides, e.g. content at x=60,y=60 gives left 40
				// and a 460 by 460 crop.
				Bitmap clipQr = Bitmap.createBitmap(map, left, top, matrix.getWidth() - 2 * left, matrix.getHeight() - 2 * top);
				return clipQr;
			}
			return map;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return map;
	}
}
