// Stand-in for the CCB pay SDK's loading dialog (com.symetor.ccbnetpay.a.LoadingDialog): a spinner.
package com.symetor.ccbnetpay.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
