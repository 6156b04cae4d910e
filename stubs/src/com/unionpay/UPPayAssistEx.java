// Stand-in for the UnionPay payment SDK (com.unionpay.UPPayAssistEx). No payment service can be had here,
// so a payment answers unpaid: it opens UPPayResultActivity, which returns at once with pay_result=cancel
// to the caller's onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;
    public static final int PLUGIN_VALID = 0;

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, UPPayResultActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
