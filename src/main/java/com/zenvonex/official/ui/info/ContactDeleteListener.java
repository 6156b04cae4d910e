/*
 * Confirmation handler for deleting a contact: the positive button deletes the contact at the
 * activity's selectedPosition, and every button closes the dialog.
 */
package com.zenvonex.official.ui.info;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

/**
 * 自定义删除联系人窗口确定按钮监听类
 *
 */
class ContactDeleteListener implements DialogUtils.DialogClickCallback{
    final ExaminationInfoActivity activity;

    ContactDeleteListener (ExaminationInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDialogClick(DialogInterface dialog, int which) {
		switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // selectedPosition must already be set when the dialog opens, because
                // DeleteContactCallback later removes the row at that same index.
                activity.deleteContact(activity.contactList.get(activity.selectedPosition));
                break;

            default:
                break;
        }
        dialog.dismiss();
	}
}
