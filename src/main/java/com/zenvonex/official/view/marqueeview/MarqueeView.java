/*
 * Cycles through lines of text vertically in a ViewFlipper, one TextView per entry, with a fade
 * every three seconds. notices holds the current entries. Each public change rewrites notices and
 * calls start, which rebuilds every child view from it. Each child gets a click listener built
 * with its index and TextView, so indices are renumbered on every rebuild.
 */
package com.zenvonex.official.view.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的跑马灯：每条文字一行，依次向上翻动；点击回调当前条目的位置
 */
public class MarqueeView extends ViewFlipper {
	/** 翻动间隔（毫秒） */
	private static final int INTERVAL = 3000;

	/**
	 * This is the single source for the children; start recreates the views from it each time.
	 */
	private final List<String> notices = new ArrayList<String>();
	OnItemClickListener onItemClickListener;

	public MarqueeView(Context context) {
		this(context, null);
	}

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(INTERVAL);
		setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
		setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
	}

	/**
	 * 按列表显示，多于一条时开始翻动
	 */
	public void startWithList(List<String> list) {
		// A null list clears the marquee rather than failing.
		notices.clear();
		if (list != null) {
			notices.addAll(list);
		}
		start();
	}

	/**
	 * 按控件宽度把文字拆成多行后开始翻动
	 */
	void startWithWidth(String text, int width) {
		layoutText(text, width);
		start();
	}

	/**
	 * 按宽度把文字拆成若干行，作为翻动的条目
	 */
	void layoutText(String text, int width) {
		// text must be non-null; an empty text yields no entries.
		notices.clear();
		TextView probe = createTextView("", 0);
		// Characters per line is the width divided by the text size in pixels, at least 1. For
		// example, width 300 with 14sp rendered at 42px gives 7 characters per line. A width of 0
		// or less keeps the whole text as one entry.
		int lineChars = width <= 0 ? text.length()
				: Math.max(1, (int) (width / Math.max(1f, probe.getTextSize())));
		for (int i = 0; i < text.length(); i += lineChars) {
			notices.add(text.substring(i, Math.min(text.length(), i + lineChars)));
		}
	}

	private void start() {
		// Stops the flip and clears the old views first, so stale children and a running flip
		// don't carry over into the rebuild.
		stopFlipping();
		removeAllViews();
		for (int i = 0; i < notices.size(); i++) {
			addView(createTextView(notices.get(i), i));
		}
		// A single entry stays still, and zero entries leave the flipper empty.
		if (notices.size() > 1) {
			startFlipping();
		}
	}

	/**
	 * 删除第position条，余下的继续翻动
	 */
	public void removeAt(int position) {
		// An out-of-range position is ignored and leaves the display unchanged.
		if (position >= 0 && position < notices.size()) {
			notices.remove(position);
			start();
		}
	}

	public void stop() {
		stopFlipping();
	}

	private TextView createTextView(String text, int position) {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		textView.setText(text);
		textView.setTextColor(Color.parseColor("#333333"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setOnClickListener(new MarqueeItemClickListener(this, position, textView));
		return textView;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position, TextView textView);
	}
}
