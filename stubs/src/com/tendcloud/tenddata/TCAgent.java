// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent): accepts the calls and
// drops them, no analytics service can be had here.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    /** 是否输出日志 */
    public static boolean LOG_ON = false;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }
}
