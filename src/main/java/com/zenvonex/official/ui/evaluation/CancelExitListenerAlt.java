/*
 * Lets a dialog's negative button end an EvaluationActivity by finishing it. Clicks on other
 * buttons leave the activity open, and the dialog is dismissed after any click.
 */
package com.zenvonex.official.ui.evaluation;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

/**
 * 退出确认对话框的点击监听，点击取消按钮时关闭页面
 */
class CancelExitListenerAlt implements DialogUtils.DialogClickCallback {

    final EvaluationActivity activity;

    CancelExitListenerAlt(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                activity.finish();
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
