/*
 * Handles the two buttons of the restart dialog built from an IndividalQuestionPageBean. Each
 * button closes the dialog, sets activity.type and reloads through requestSurvey. The negative
 * button also copies the bean's endPage into activity.parentId first. Any other button value does
 * nothing.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.content.DialogInterface;

import com.zenvonex.official.entity.IndividalQuestionPageBean;
import com.zenvonex.official.util.DialogUtil;

/**
 * 问卷弹窗监听
 */
class QuestionDialogListener implements DialogUtil.DialogClickCallback {
    final IndividalExamineActivity activity;
    /**
     * Kept from the dialog's creation only to supply endPage when the negative button is pressed.
     */
    final IndividalQuestionPageBean bean;

    QuestionDialogListener(IndividalExamineActivity activity, IndividalQuestionPageBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE: {
                dialog.dismiss();
                // Negative button: type 1, with parentId taken from bean.endPage, then reload.
                activity.type = 1;
                activity.parentId = bean.endPage;
                activity.requestSurvey();
                break;
            }
            case DialogInterface.BUTTON_POSITIVE: {
                dialog.dismiss();
                // Positive button: type 0, with parentId left as it was, then reload.
                activity.type = 0;
                activity.requestSurvey();
                break;
            }
            default:
                break;
        }
    }
}
