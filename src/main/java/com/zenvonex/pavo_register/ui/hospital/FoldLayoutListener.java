/*
 * Must run after the summary TextView is laid out, because it reads the view's Layout. A summary
 * over three lines is tagged "folded", gets the unfold icon below it and gets a click listener
 * carrying the full line count.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.zenvonex.official.R;

class FoldLayoutListener implements Runnable {

	final HospitalInfoFragment fragment;

	FoldLayoutListener(HospitalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int maxLine = 0;
		maxLine = fragment.summaryView.getLayout().getLineCount();
		if (maxLine > 3) {
			fragment.summaryView.setTag("folded");
			fragment.summaryView.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null,
					fragment.getResources().getDrawable(R.drawable.pavo_ic_unfold));
			fragment.summaryView.setOnClickListener(new FoldClickListener(new FoldTextLayoutListener(fragment),
					maxLine));
		}
	}
}
