/*
 * Acts on the button pressed in the dialog opened by AddReportByCardnumCallback, reaching the
 * activity through that callback's field; every case dismisses the dialog.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.ToastUtil;

class CardnumReportDialogListener
implements DialogUtils.DialogClickCallback {
  final AddReportByCardnumCallback parent;

  CardnumReportDialogListener(AddReportByCardnumCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onDialogClick(DialogInterface dialog, int which) {
    switch (which) {
      // -2 is DialogInterface.BUTTON_NEGATIVE. It sets result 1001 only when request is non-zero,
      // then closes the activity.
      case -2: 
        ToastUtil.show(parent.activity.context, "绑定成功");
        if (parent.activity.request != 0) {
          parent.activity.setResult(1001);
        }
        parent.activity.finish();
        break;
      // -1 is BUTTON_POSITIVE. It passes the card field's current text to changeReportToFriends.
      case -1: 
        parent.activity.changeReportToFriends(parent.activity.etCard.getText().toString());
    }
    dialog.dismiss();
  }
}
