/*
 * A text editor that embeds images in its content as ImageSpan objects laid over placeholder text,
 * inserted at the cursor. The image can come from a drawable resource, a Bitmap, or a content Uri.
 * The placeholder text is what getText().toString() returns, so it is the only trace of the image
 * in the plain text. The Bitmap variant that composites an overlay needs the view already laid
 * out, because the composite bitmap is as wide as the view.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.obrefen.app.R;

public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Covers the four-character placeholder with the resource drawable. Its bounds are set to the
     * drawable's intrinsic size, because ImageSpan draws the drawable within its bounds, and a
     * drawable with unset bounds has zero size.
     */
    public void insertDrawable(int resId){
    	 SpannableString spannableString = new SpannableString("easy");
         Drawable drawable = getResources().getDrawable(resId);
         drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
         ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
         spannableString.setSpan(span, 0, "easy".length(),
                 Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
         // Text typed right at the image's start joins the span (INCLUSIVE_EXCLUSIVE), while text
         // typed after its end does not.
         int index = this.getSelectionStart();//获取光标所在位置
         Editable edit_text = this.getText();
         edit_text.insert(index, spannableString);
    }
    
    public void insertBitmap(Context context,Bitmap bitmap,Uri uri){
    	String str="[["+uri.toString()+"]]";
         SpannableString spannableString = new SpannableString(str);
         BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.pic_delete);
         ImageSpan span = new ImageSpan(context,bitmap);
         spannableString.setSpan(span, 0, str.length(),
                 Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
         // The newline goes in first at the cursor, and the cursor is read again so that the image
         // starts on its own line after that newline.
         this.getText().insert(getSelectionEnd(),"\n");
         int index = this.getSelectionEnd();//获取光标所在位置
         Editable edit_text = this.getText();
         edit_text.insert(index, spannableString);
         // append adds this newline at the end of the whole text, not directly after the image.
         edit_text.append("\n");
         Log.e("text", getText().toString());
    }
    
    /**
     * Composites the given bitmap with the pic_delete resource via toConformBitmap, then inserts
     * the result at the cursor over the four-character placeholder and appends a newline at the
     * end of the text.
     */
    public void insertBitmapAnother(Context context,Bitmap bitmap){
   	   SpannableString spannableString = new SpannableString("easy");
       BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.pic_delete);
       bitmap=toConformBitmap(context,bitmap,drawable.getBitmap());
       ImageSpan span = new ImageSpan(context,bitmap);
       spannableString.setSpan(span, 0, "easy".length(),
               Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
       int index = this.getSelectionStart();//获取光标所在位置
       Editable edit_text = this.getText();
       edit_text.insert(index, spannableString);
       edit_text.append("\n");
  }
    
    
    /**
     * The placeholder is the Uri's path, and the span loads the image from the Uri itself. A Uri
     * with no path gives a null string, which SpannableString cannot wrap.
     */
    public void insertUri(Context context,Uri uri){
    	 String str=uri.getPath();
         SpannableString spannableString = new SpannableString(str);
         ImageSpan span = new ImageSpan(context,uri,ImageSpan.ALIGN_BASELINE);
         spannableString.setSpan(span, 0, str.length(),
                 Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
         int index = this.getSelectionStart();//获取光标所在位置
         Editable edit_text = this.getText();
         edit_text.insert(index, spannableString);
         edit_text.append("\n");
    }
    

    /*
	    * 合成图片
	    * */
	   private Bitmap toConformBitmap(Context context,Bitmap background, Bitmap foreground) {
	       if( background == null ) {
	           return null;
	       }

	       // The canvas width is the view's width, so the view must have been measured. A width of
	       // 0 makes createBitmap throw.
	       int bgWidth = getWidth();
	       int bgHeight = background.getHeight();
	       //create a new blank bitmap as wide as this view and as high as the background
	       Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Config.ARGB_8888);
	       Canvas cv = new Canvas(newbmp);
	       //draw bg into, horizontally centered
	       cv.drawARGB(255, 127, 127, 127);
	       cv.drawBitmap(background, (bgWidth - background.getWidth())/2, 0, null);
	       //draw fg into at 16,16
	       cv.drawBitmap(foreground, 16, 16, null);
	       //save all clip
	       cv.save(Canvas.ALL_SAVE_FLAG);//保存
	       cv.restore();
	       return newbmp;
	   }

	   /**
	    * The pixel array starts all zero, and each channel is ORed with 0xFF, so every pixel
	    * becomes 0x88FFFFFF: white at alpha 0x88, for any w and h.
	    */
	   private Bitmap getBitmapGray(int w,int h){
		   Bitmap bm= Bitmap.createBitmap(w, h, Config.ARGB_8888);

	       int[] argb = new int[w * h];
	       for(int i=0;i<h;i++){
		   for(int j=0;j<w;j++){
			   argb[j + w * i] = (argb[j + w * i] >> 16 & 0x000000FF | 0xFF) << 16 |
	                   	 	 (argb[j+w*i]>> 8 & 0x000000FF |0xFF) <<  8 |
	                   		 (argb[j+w*i] & 0x000000FF|0xFF)|
	                   		 0x88 << 24;
		   }
	       }
	       
	       bm.setPixels(argb, 0, w, 0, 0, w, h);
	       Drawable drawable=new BitmapDrawable(bm);
	       return bm;
	   }
	   
}
