/*
 * Unread-count callback that writes a fixed label followed by the new count into the help center's
 * service chat view, so a count of 3 appends "3".
 */
package com.zenvonex.official.ui.help;

import com.qiyukf.unicorn.api.UnreadCountChangeListener;

class UnreadCountListener implements UnreadCountChangeListener {
  final HelpCenterActivity activity;

  UnreadCountListener(HelpCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onUnreadCountChange(int count) {
    activity.meiqiaView.setText("人工客服" + count);
  }
}
