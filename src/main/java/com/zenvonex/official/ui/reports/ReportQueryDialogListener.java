/*
 * Cancels the dialog, then passes the pressed button code unchanged to the activity's bindReport,
 * together with the ReportQueryBean captured at construction; bindReport decides what each button
 * means.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.entity.ReportQueryBean;

class ReportQueryDialogListener
implements DialogUtils.DialogClickCallback {
  final ReportQueryResultAcitivity activity;
  final ReportQueryBean bean;

  ReportQueryDialogListener(ReportQueryResultAcitivity activity, ReportQueryBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public void onDialogClick(DialogInterface dialog, int which) {
    dialog.cancel();
    activity.bindReport(this.bean, which);
  }
}
