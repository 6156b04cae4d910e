/*
 * Long-click listener that returns true for every press, marking it handled so the view's default
 * long-press behaviour does not run.
 */
package com.zenvonex.official.ui.reports;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {

  final TermExplainActivity act;

  ConsumeLongClickListener(final TermExplainActivity origin) {
    act = origin;
  }

  @Override
  public boolean onLongClick(View view) {
    // 消费长按事件
    return true;
  }
}
