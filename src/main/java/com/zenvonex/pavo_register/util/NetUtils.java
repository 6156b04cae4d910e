/*
 * Reports network connectivity through Android's ConnectivityManager: a static check for whether
 * any known network is connected, and an instance method that classifies the active network as
 * wifi, mobile or other. Neither method keeps state between calls.
 */
package com.zenvonex.pavo_register.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvonex.official.util.LeafLogger;

public class NetUtils {
    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;

        // A missing manager or a null network list both yield false rather than throwing; only the
        // missing manager is logged.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            LeafLogger.error("NetUtils.isNetworkAvailable() cm is null");
            ret = false;
        } else {
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (null == allNetworkInfo) {
                ret = false;
            } else {
                // Stops at the first non-null connected entry, so one connected network of any
                // type is enough.
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (null != allNetworkInfo[i] && allNetworkInfo[i].isConnected()) {
                        ret = true;
                        break;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 网络状态
     * @return 网络状态
     *         0：gprs
     *         1:wifi
     *         -1:other
     */
    public int getNetworkState(Context context) {
        int state = -1;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Any other case returns -1: no active network, an unavailable one, or a type that is
        // neither wifi nor mobile.
        if (info != null && info.isAvailable()) {
            int type = info.getType();
            if (ConnectivityManager.TYPE_WIFI == type) {
                state = 1;
            } else if (ConnectivityManager.TYPE_MOBILE == type) {
                state = 0;
            }
        }

        return state;
    }
}
