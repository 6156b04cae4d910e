/*
 * Dialog callback for the call prompt: the positive button starts an ACTION_DIAL intent with the
 * stored number as a tel: URI, and any button press then dismisses the dialog.
 */
package com.zenvonex.official.ui.help;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenvonex.basic.util.DialogUtils;

class CallDialogClickListener implements DialogUtils.DialogClickCallback {
  final HelpCenterActivity activity;
  final String phone;

  CallDialogClickListener(HelpCenterActivity activity, String phone) {
    this.activity = activity;
    this.phone = phone;
  }

  @Override
  public void onDialogClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
        break;

    }
    // This runs for every button, including those with no case above, so cancel also closes the
    // dialog.
    dialog.dismiss();
  }
}
