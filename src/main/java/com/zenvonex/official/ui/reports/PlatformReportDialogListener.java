/*
 * Acts on the button pressed in the dialog opened by AddReportByPlatformCallback. -2
 * (BUTTON_NEGATIVE) shows a fixed toast and closes without setting a result, -1 (BUTTON_POSITIVE)
 * passes the card field's text to changeReportToFriends, and every case dismisses the dialog.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.ToastUtil;

class PlatformReportDialogListener
implements DialogUtils.DialogClickCallback {
  final AddReportByPlatformCallback parent;

  PlatformReportDialogListener(AddReportByPlatformCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onDialogClick(DialogInterface dialog, int which) {
    switch (which) {
      case -2: 
        ToastUtil.show(parent.activity.context, "绑定成功");
        parent.activity.finish();
        break;
      case -1: 
        parent.activity.changeReportToFriends(parent.activity.etCard.getText().toString());
    }
    dialog.dismiss();
  }
}
