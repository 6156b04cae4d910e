/*
 * Toggles the hospital summary between three lines and its full line count. The view's tag
 * remembers the state, and the bottom drawable is swapped to match.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.View;

import com.zenvonex.official.R;

class FoldClickListener implements View.OnClickListener {
    final FoldTextLayoutListener foldRunnable;
    final int lineCount;

    FoldClickListener(FoldTextLayoutListener foldRunnable, int lineCount) {
        this.foldRunnable = foldRunnable;
        this.lineCount = lineCount;
    }

    @Override
    public void onClick(View v) {
        Object tag = foldRunnable.infoFragment.summaryView.getTag();
        // A tag of "unfolded" collapses the summary to three lines. A tag of "folded", or no tag,
        // expands it to lineCount, the count measured by FoldTextLayoutListener; a seven-line
        // summary, for example, is set to 7 max lines.
        if (tag != null && !"folded".equals(tag)) {
            foldRunnable.infoFragment.summaryView.setMaxLines(3);
            foldRunnable.infoFragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    foldRunnable.infoFragment.getResources().getDrawable(R.drawable.pavo_ic_unfold));
            foldRunnable.infoFragment.summaryView.setTag("folded");
        } else {
            foldRunnable.infoFragment.summaryView.setMaxLines(lineCount);
            foldRunnable.infoFragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    foldRunnable.infoFragment.getResources().getDrawable(R.drawable.pavo_ic_fold));
            foldRunnable.infoFragment.summaryView.setTag("unfolded");
        }
    }
}
