/*
 * Makes two loading images on FindRankMainFragment_v2 take turns. Each message whose what is 3
 * toggles the fragment's frameIndex between 0 and 1 and shows only the matching image. Other
 * message codes are ignored.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FindRankBlinkHandler extends Handler
{
    final FindRankMainFragment_v2 fragment;


    FindRankBlinkHandler(FindRankMainFragment_v2 fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg)
    {
        // 两个加载图交替显示
        if (msg.what == 3)
        {
            // With frameIndex 0 the left image is shown and the index becomes 1; the next message
            // shows the right image and resets it to 0.
            if (fragment.frameIndex == 0)
            {
                fragment.loadingGifLeft.setVisibility(View.VISIBLE);
                fragment.loadingGifRight.setVisibility(View.GONE);
                fragment.frameIndex = 1;
            }
            else
            {
                fragment.loadingGifLeft.setVisibility(View.GONE);
                fragment.loadingGifRight.setVisibility(View.VISIBLE);
                fragment.frameIndex = 0;
            }
        }
    }
}
