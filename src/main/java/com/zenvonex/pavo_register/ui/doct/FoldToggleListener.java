/*
 * Click handler that switches the summary text between folded at three lines and expanded to the
 * line count FoldCheckTask measured, using the view's tag string as the fold state and swapping
 * the bottom icon to match.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenvonex.official.R;

class FoldToggleListener implements View.OnClickListener {
    final FoldCheckTask parent;
    final int lineCount;

    FoldToggleListener(FoldCheckTask parent, int lineCount) {
        this.parent = parent;
        this.lineCount = lineCount;
    }

    @Override
    public void onClick(View v) {
        Object tag = parent.fragment.summaryView.getTag();
        // A missing tag counts as folded, so a first click with no tag set expands the text.
        if (tag == null || "folded".equals(tag)) {
            parent.fragment.summaryView.setMaxLines(lineCount);
            Drawable drawable = parent.fragment.getResources().getDrawable(R.drawable.pavo_ic_fold);
            parent.fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);

            parent.fragment.summaryView.setTag("unfolded");
        } else {
            // Collapses back to the same three-line limit that FoldCheckTask tests against.
            parent.fragment.summaryView.setMaxLines(3);
            Drawable drawable = parent.fragment.getResources().getDrawable(R.drawable.pavo_ic_unfold);
            parent.fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            parent.fragment.summaryView.setTag("folded");
        }
    }
}
