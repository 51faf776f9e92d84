/*
 * Background task that decodes each queued path in BitmapDecoder.paths into BitmapDecoder.bitmaps.
 * When done, it sends a what = 1 message to PostActivity's handler.
 */
package com.obrefen.nb.ui.post;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;

class BitmapLoadRunnable
  implements Runnable
{
  final PostActivity activity;

  BitmapLoadRunnable(PostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // BitmapDecoder.count is the index of the next path to decode, and the loop runs until it
    // equals the number of paths.
    while (BitmapDecoder.count != BitmapDecoder.paths.size())
    {
      try
      {
        Bitmap bitmap = BitmapDecoder.decodeSampledBitmapCopy(BitmapDecoder.paths.get(BitmapDecoder.count));
        BitmapDecoder.bitmaps.add(bitmap);
        BitmapDecoder.count = 1 + BitmapDecoder.count;
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    Message message = new Message();
    message.what = 1;
    this.activity.handler.sendMessage(message);
  }
}
