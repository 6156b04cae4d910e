/*
 * Runnable that reads the summary text's laid-out line count and, when it exceeds three, marks the
 * view folded, puts an unfold icon below the text, and installs a click toggle that carries the
 * measured count.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.graphics.drawable.Drawable;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;

class FoldCheckTask implements Runnable {
    final DocterDetailSummaryFragment fragment;

    FoldCheckTask(DocterDetailSummaryFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // getLayout() is null until the TextView has been laid out, so this task must run after
        // layout, for example posted to the view.
        int lineCount = fragment.summaryView.getLayout().getLineCount();
        LogUtils.d("DocterDetailSummaryFragment.showData. lines=" + lineCount);
        // 超过3行时折叠，点击可展开
        if (lineCount > 3) {

            fragment.summaryView.setTag("folded");
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.pavo_ic_unfold);

            fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);

            // The measured count, e.g. 7, is what the toggle later restores as the max line count.
            fragment.summaryView.setOnClickListener(new FoldToggleListener(this, lineCount));
        }
    }
}
