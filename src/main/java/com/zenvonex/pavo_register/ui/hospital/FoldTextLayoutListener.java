/*
 * Has to run after the summary text is laid out, because getLayout() is null before the first
 * layout pass. A summary of more than three lines is tagged "folded", given the unfold icon and
 * made clickable with its full line count.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.zenvonex.official.R;

class FoldTextLayoutListener implements Runnable {
    final HospitalInfoFragment infoFragment;

    FoldTextLayoutListener(HospitalInfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }


    @Override
    public void run() {
        int ellipsisCount = infoFragment.summaryView.getLayout().getLineCount();
        if (ellipsisCount > 3) {
            infoFragment.summaryView.setTag("folded");
            infoFragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    infoFragment.getResources().getDrawable(R.drawable.pavo_ic_unfold));
            infoFragment.summaryView.setOnClickListener(new FoldClickListener(this, ellipsisCount));
        }
    }
}
