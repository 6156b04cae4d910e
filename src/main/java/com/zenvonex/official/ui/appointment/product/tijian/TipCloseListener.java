/*
 * Click listener that hides the activity's tip dialog; hide() keeps the dialog for later showing
 * instead of dismissing it.
 */
package com.zenvonex.official.ui.appointment.product.tijian;

import android.view.View;

class TipCloseListener implements View.OnClickListener
{
  final AppointTijianProductActivity activity;
  TipCloseListener(AppointTijianProductActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void onClick(View view)
  {
    activity.tipDialog.hide();
  }
}
