// Stand-in for the TalkingData ad-tracking SDK (com.tendcloud.appcpa.TalkingDataAppCpa): accepts the
// events and drops them, no tracking service can be had here.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {

    private TalkingDataAppCpa() {
    }

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onRegister(String accountId) {
    }

    public static void onPay(String accountId, String orderId, int amount, String currencyType) {
    }

    public static void onCustEvent1() {
    }

    public static void onCustEvent2() {
    }

    public static void onCustEvent3() {
    }

    public static void onCustEvent4() {
    }

    public static void onCustEvent5() {
    }

    public static void onCustEvent6() {
    }
}
