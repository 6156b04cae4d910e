/*
 * Builds five star views in the constructor and colours them by countSelected. Each star's click
 * listener carries its 1-based count and calls select. select clamps and stores the count,
 * recolours the stars, then notifies the listener. setCountSelected does the same but sends no
 * notice, so it is meant for setting a value from code.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分：一排5颗星，点击第n颗选中前n颗并回调选中数
 */
public class XLHRatingBar extends LinearLayout {
	private static final int COUNT_NUM = 5;
	private static final int COLOR_SELECTED = Color.parseColor("#FFA400");
	private static final int COLOR_NORMAL = Color.parseColor("#E3E3E3");

	private int countSelected;
	private OnRatingChangeListener onRatingChangeListener;

	public XLHRatingBar(Context context) {
		this(context, null);
	}

	public XLHRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Stars are 24dp squares with a 4dp right margin, truncated to whole pixels; at density
		// 1.5 that is 36px and 6px.
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < COUNT_NUM; i++) {
			ImageView star = new ImageView(context);
			LayoutParams lp = new LayoutParams(size, size);
			lp.rightMargin = margin;
			star.setLayoutParams(lp);
			star.setOnClickListener(new StarClickListener(this, i + 1));
			addView(star);
		}
		refresh();
	}

	/**
	 * 选中前count颗星（不回调）
	 */
	public void setCountSelected(int count) {
		// Clamps to the range 0 to 5, so -1 gives no stars and 7 gives all five.
		countSelected = Math.max(0, Math.min(COUNT_NUM, count));
		refresh();
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		onRatingChangeListener = listener;
	}

	/**
	 * The listener receives the clamped value, not the raw argument.
	 */
	void select(int count) {
		setCountSelected(count);
		if (onRatingChangeListener != null) {
			onRatingChangeListener.onChange(countSelected);
		}
	}

	private void refresh() {
		// Each star gets a new oval background on every refresh. Children below countSelected get
		// the selected colour; for example, count 3 colours indexes 0 to 2.
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable star = new GradientDrawable();
			star.setShape(GradientDrawable.OVAL);
			star.setColor(i < countSelected ? COLOR_SELECTED : COLOR_NORMAL);
			getChildAt(i).setBackground(star);
		}
	}

	public interface OnRatingChangeListener {
		void onChange(int countSelected);
	}

	static class StarClickListener implements View.OnClickListener {
		final XLHRatingBar bar;
		final int count;

		StarClickListener(XLHRatingBar bar, int count) {
			this.bar = bar;
			this.count = count;
		}

		@Override
		public void onClick(View v) {
			bar.select(count);
		}
	}
}
