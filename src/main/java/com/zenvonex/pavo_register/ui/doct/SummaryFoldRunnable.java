/*
 * Checks how many lines the laid-out summary text takes and, above three, turns it into a tappable
 * fold or unfold view.
 */
package com.zenvonex.pavo_register.ui.doct;

import com.zenvonex.official.R;
import com.zenvonex.official.util.LeafLogger;

class SummaryFoldRunnable implements Runnable {

  final DocterDetailSummaryFragment fragment;

  SummaryFoldRunnable(DocterDetailSummaryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // getLayout() is null until the TextView has been laid out, so this must run after layout.
    int lineCount = fragment.summaryView.getLayout().getLineCount();
    LeafLogger.debug("DocterDetailSummaryFragment.showData. lines=" + lineCount);
    // Summaries of three or fewer lines get no icon or click handler; with five lines, the tag
    // becomes folded, the unfold drawable is placed at the bottom, and the listener receives five.
    if (lineCount > 3) {
        /*
            为这个计算总行数的逻辑添加收缩和伸展的效果
         */
        fragment.summaryView.setTag("folded");
        fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, fragment.getResources()
                .getDrawable(R.drawable.pavo_ic_unfold));
        fragment.summaryView.setOnClickListener(new FoldToggleListener(new FoldCheckTask(fragment), lineCount));
    }
  }
}
