/*
 * Decodes image files into Bitmaps and resizes bitmaps to target sizes in three ways: cropping
 * after a full decode, decoding with a sample size, or drawing through a scaling Matrix onto a new
 * canvas. decodeScaledBitmap decodes in RGB_565 and passes the result to centerCropScale, which
 * scales it to cover the target box, cuts an exact target-sized region and recycles its input.
 * centerScaleBitmap and getBitmapFromWidth also recycle the bitmap they read from, so callers must
 * not touch the source afterwards.
 */
package com.obrefen.nb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ImageUtil {

    /**
     * 获取缩放压缩过的图片 decodeScaledBitmap
     * 
     * @param imgPath
     * @param targetWidth
     * @param targetHeight
     */
    public static Bitmap decodeScaledBitmap( String imgPath, int targetWidth, int targetHeight ){
        Bitmap decodedBitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Full pixel decode with no sampling, so the whole image is in memory before cropping.
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // RGB_565 stores 2 bytes per pixel and drops alpha, half the memory of the ARGB_8888
            // default.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            decodedBitmap = BitmapFactory.decodeFile(imgPath, opts);

            // centerCropScale recycles the decoded bitmap, so the reference must be replaced by
            // its return value.
            decodedBitmap = centerCropScale(decodedBitmap, targetWidth, targetHeight);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (decodedBitmap != null) {
                decodedBitmap.recycle();
            }
        }
        return decodedBitmap;
    }

    public static Bitmap decodeSampledBitmap( String imgPath, int targetWidth, int targetHeight ){
        Bitmap decodedBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: decodeFile allocates no pixels here and only fills
            // outWidth/outHeight.
            options.inJustDecodeBounds = true;
            decodedBitmap = BitmapFactory.decodeFile(imgPath, options);

            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 0;

            // only the height ratio is used as sample size; otherwise no sampling
            if (height / (float) targetHeight > width / (float) targetWidth) {
                // The truncated height ratio becomes the sample size, e.g. 4000x3000 into 400x400
                // gives 10 > 7.5, so inSampleSize = 10; when the width ratio is equal or larger it
                // stays 0, which BitmapFactory treats as 1.
                inSampleSize = (int) (height / (float) targetHeight);
            }

            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            decodedBitmap = BitmapFactory.decodeFile(imgPath, options);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (decodedBitmap != null) {
                decodedBitmap.recycle();
            }
        }
        return decodedBitmap;
    }

    /**
     * 获取比较清晰的图片 decodeBitmap
     * 
     * @param imgPath
     */
    public static Bitmap decodeBitmap( String imgPath ){
        Bitmap decodedBitmap = null;
        try {
            // Null options decode at full resolution with default settings.
            decodedBitmap = BitmapFactory.decodeFile(imgPath, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (decodedBitmap != null) {
                decodedBitmap.recycle();
            }
        } catch (Error error) {
            if (decodedBitmap != null) {
                decodedBitmap.recycle();
            }
        }
        return decodedBitmap;
    }

    /**
     * Returns null and recycles the input when either target side is below 1; a null input also
     * yields null; the finally block recycles any non-null input on every other path.
     */
    private static Bitmap centerCropScale( Bitmap bitmap, int targetWidth, int targetHeight ){

        Bitmap result = null;
        if (targetWidth < 1 || targetHeight < 1) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return null;
        }

        try {

            float aspectRatio;
            float deltaWidth;
            float deltaHeight;

            if (null != bitmap) {

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // Cross-multiplied aspect comparison: true when the source is wider than the
                // target, so height is matched and width overflows; e.g. 800x400 into 200x200
                // gives 160000 > 80000, scale 0.5.
                if (width * targetHeight > targetWidth * height) {
                    aspectRatio = (float) targetHeight / height;
                    deltaWidth = targetWidth - width * aspectRatio;
                    deltaHeight = 0;
                } else {
                    aspectRatio = (float) targetWidth / width;
                    deltaWidth = 0;
                    deltaHeight = targetHeight - height * aspectRatio;
                }

                Matrix matrix = new Matrix();
                matrix.postScale(aspectRatio, aspectRatio);
                matrix.postTranslate(Math.abs(deltaWidth * 1f / 2 + 0.5f), Math.abs(deltaHeight * 1f / 2 + 0.5f));

                // Produces the scaled copy, e.g. 400x200 for the example above, with bilinear
                // filtering.
                result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                int oriStartX = 0;
                int oriStartY = 0;
                int oriWidth = targetWidth;
                int oriHeight = targetHeight;

                if (result.getWidth() == targetWidth) {
                    // Tall images are matched on width and cropped toward the top: y starts at 20%
                    // of the scaled height minus half the target, clamped at 0; e.g. 200x600 into
                    // 200x200 gives 120 - 100 = 20.
                    oriStartY = (int) (result.getHeight() * 0.2f > targetHeight / 2f ? result.getHeight() * 0.2f - targetHeight / 2f : 0f);

                } else if (result.getHeight() == targetHeight) {
                    // Wide images are cropped horizontally centred: (400 - 200) / 2 = 100 for the
                    // example above.
                    oriStartX = (int) ((result.getWidth() - targetWidth) / 2f);
                }
                // When neither side equals the target exactly, both offsets stay 0 and the crop
                // starts at the top-left corner.
                result = Bitmap.createBitmap(result, oriStartX, oriStartY, oriWidth, oriHeight, null, false);
            }
        } catch (Exception ex) {
            // Any failure discards the partial result so the method returns null.
            recycleBitmap(result);
            result = null;
            ex.printStackTrace();
        } catch (Error err) {
            recycleBitmap(result);
            result = null;
            err.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }

    private static void recycleBitmap( Bitmap bitmap ){

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 将图片等比缩放填满目标大小并裁切超出部分
     * 
     * @param bitmapIn
     *            加载进来的图片
     * @param width
     *            要显示的View控件宽度
     * @param height
     *            要显示的View控件高度
     * @return 裁切缩放出来的新图片
     */
    public static Bitmap centerScaleBitmap( Bitmap bitmapIn, int width, int height ){
        float scale = 0;
        Bitmap bitmapNew = null;
        // The output is exactly width x height; whatever the scaled source draws beyond it is
        // clipped.
        bitmapNew = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Aspect at or above the target's scales by height, so the excess falls off the right;
        // otherwise it scales by width and the excess falls off the bottom, e.g. 800x400 into
        // 200x200 draws 400x200 and loses the right half.
        if (((float) bitmapIn.getWidth() / bitmapIn.getHeight()) >= ((float) width / height)) {
            scale = ((float) height) / bitmapIn.getHeight();
        } else {
            scale = ((float) width) / bitmapIn.getWidth();
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Canvas canvas = new Canvas(bitmapNew);
        canvas.drawBitmap(bitmapIn, matrix, new Paint());
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        // Recycles the caller's bitmap; it must not be used after this call.
        bitmapIn.recycle();

        return bitmapNew;
    }

    /**
     * 将图片缩按比例缩放
     * 
     * @param imgPath
     *            图片路径
     * @param newWidth
     *            要显示的View控件宽度
     * 
     *            @return 缩放出来的新图片
     */

    public static Bitmap getBitmapFromWidth( String imgPath, int newWidth ){
        Bitmap bitmapIn = ImageUtil.decodeBitmap(imgPath);
        if (bitmapIn == null) {
            return null;
        }

        float scale = 0;
        Bitmap bitmapNew = null;
        // Keeps the aspect ratio from the width alone, e.g. 1000x500 at newWidth 300 gives scale
        // 0.3 and height 150.
        scale = ((float) newWidth) / bitmapIn.getWidth();
        float scaleHeight = bitmapIn.getHeight() * scale;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The int cast truncates the scaled height.
        bitmapNew = Bitmap.createBitmap(newWidth, (int) scaleHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapNew);
        canvas.drawBitmap(bitmapIn, matrix, new Paint());
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        bitmapIn.recycle();
        YUILogUtil.error("ImageLoader", "~~~~~~~~~end~getBitmapFromWidth~~~~~~~~~~~");
        YUILogUtil.error("getBitmapFromWidth", " bitmapIn.getHeight():" + bitmapNew.getHeight());
        YUILogUtil.error("getBitmapFromWidth", " bitmapIn.getWidth():" + bitmapNew.getWidth());
        return bitmapNew;
    }
}
