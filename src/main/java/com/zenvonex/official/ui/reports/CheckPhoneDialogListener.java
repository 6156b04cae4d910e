/*
 * Turns the button pressed in the dialog from CheckPhoneCallback into a bindReport call. -2
 * (BUTTON_NEGATIVE) binds with toMyself and -1 (BUTTON_POSITIVE) with toFriends; any other value
 * only dismisses.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class CheckPhoneDialogListener
implements DialogUtils.DialogClickCallback {
  final CheckPhoneCallback parent;

  CheckPhoneDialogListener(CheckPhoneCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onDialogClick(DialogInterface dialog, int which) {
    switch (which) {
      case -2: 
        parent.activity.bindReport("toMyself");
        break;
      case -1: 
        parent.activity.bindReport("toFriends");
    }
    dialog.dismiss();
  }
}
