/*
 * Handles the restart dialog's buttons. The negative button sets type 1 and parentId to the bean's
 * endPage, then requests the survey. The positive button sets type 0 and requests it. Any other
 * button value does nothing, and the dialog stays open.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.entity.IndividalQuestionPageBean;

/**
 * 条状重新开始答题对话框的点击事件,收到第一页还是收到结束页
 */
class RestartDialogListener implements DialogUtils.DialogClickCallback {
	final IndividalExamineActivity activity;
	final IndividalQuestionPageBean bean;

	RestartDialogListener(IndividalExamineActivity activity, IndividalQuestionPageBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.dismiss();
				activity.type = 1;
				activity.parentId = bean.endPage;
				activity.requestSurvey();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				activity.type = 0;
				activity.requestSurvey();
				break;
		}
	}
}
