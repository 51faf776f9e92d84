/*
 * Reports whether the device has a connected network and classifies it as none, Wi-Fi or other;
 * the active network is read once in the constructor, so both queries reflect that moment, not
 * later changes.
 */
package com.ixdevia.update.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils
{
    private Context context;
    private ConnectivityManager connectivityManager;
    private NetworkInfo activeNetworkInfo;

    public NetWorkUtils(Context context)
    {
        this.context = context;
        connectivityManager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // May be null when no network is active, which isConnected treats as disconnected.
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    }

    /**
     * 网络是否连接
     *
     * @return true 表示网络连接
     */
    public boolean isNetworkConnected()
    {
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * 返回网络类型(无链接/WI-FI/其他)
     *
     * @return 0:无网络 1:WI-FI 2:其他网络
     */
    public int getNetworkType()
    {
        int netType = 0;

        if (isNetworkConnected())
        {
            netType = 1;

            // Any connected non-Wi-Fi type, such as mobile, yields 2.
            if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI)
            {
                netType = 2;
            }
        }

        return netType;
    }
}
