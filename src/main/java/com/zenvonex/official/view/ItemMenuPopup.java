/*
 * Pops up a horizontal bar of text options just above a long-pressed list row, with an optional
 * indicator view under it, and reports which row and which option were chosen. init must run
 * first: it stores the activity used to build views and convert units, sets the default text size
 * and padding, and hooks a LongClickListener onto the list. Each long press calls show, which
 * rebuilds the bar from items, remembers the row view and position, and places the popup. Each
 * option's MenuItemClickListener calls onItemClick, which dismisses the popup and forwards the
 * stored row and the option index to the listener.
 */
package com.zenvonex.official.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 列表项长按弹出的菜单：一排文字选项，下方带指示箭头，点击选项回调被长按的项和选项位置
 */
public class ItemMenuPopup {
	private Activity activity;
	private List<String> items;
	private PopupItemClickListener listener;
	private PopupWindow popupWindow;
	private int textSize;
	private int paddingLeft, paddingTop, paddingRight, paddingBottom;
	private View indicatorView;
	private View contextView;
	private int contextPosition;

	/**
	 * @param listView 长按其中的项时弹出菜单
	 * @param items 菜单选项的文字
	 */
	public void init(Activity activity, ListView listView, List<String> items, PopupItemClickListener listener) {
		this.activity = activity;
		this.items = items;
		this.listener = listener;
		// Defaults are 14sp text with 16dp horizontal and 8dp vertical padding. setTextSize and
		// setTextPadding take raw pixels and only affect menus shown later, because show reads
		// these fields each time it runs.
		textSize = sp2px(14);
		paddingLeft = paddingRight = dp2px(16);
		paddingTop = paddingBottom = dp2px(8);
		listView.setOnItemLongClickListener(new LongClickListener(this));
	}

	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
	}

	public void setTextPadding(int left, int top, int right, int bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}

	public void setIndicatorView(View indicatorView) {
		this.indicatorView = indicatorView;
	}

	/**
	 * 向下的三角形指示箭头
	 */
	public View getDefaultIndicatorView(final int width, final int height, final int color) {
		// Needs init to have run, since the view is built with the stored activity. It is given
		// LinearLayout params because show adds it to a vertical LinearLayout under the options.
		View view = new TriangleView(activity, color);
		view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		return view;
	}

	/**
	 * Both conversions read display metrics from the activity set in init and truncate toward
	 * zero, e.g. 14sp at scaled density 1.5 gives 21px.
	 */
	public int sp2px(float sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
	}

	public int dp2px(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
	}

	/**
	 * Builds a new popup on every call instead of reusing the last one. The anchor and position
	 * are kept so that onItemClick can report them after the user taps an option.
	 */
	void show(View anchor, int position) {
		contextView = anchor;
		contextPosition = position;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.HORIZONTAL);
		menu.setBackgroundColor(Color.DKGRAY);
		for (int i = 0; i < items.size(); i++) {
			TextView text = new TextView(activity);
			text.setText(items.get(i));
			text.setTextColor(Color.WHITE);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			text.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			text.setOnClickListener(new MenuItemClickListener(this, i));
			menu.addView(text);
		}
		root.addView(menu);
		if (indicatorView != null) {
			// One indicator view is reused across popups, so it is detached from the previous
			// popup's root before being added again; a View can have only one parent.
			if (indicatorView.getParent() != null) {
				((LinearLayout) indicatorView.getParent()).removeView(indicatorView);
			}
			root.addView(indicatorView);
		}
		// The popup is focusable so it takes touches. The transparent background is set together
		// with outside-touchable, which PopupWindow uses to close the popup on a tap outside it.
		popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// Measured with unspecified specs because the popup is not laid out yet, and its size is
		// needed to place it.
		root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Centres the bar over the anchor. It is lifted by the anchor's height plus its own
		// height, because showAsDropDown measures from the anchor's bottom edge. Example: an
		// anchor of 400x100 and a popup of 240x80 give xOff = 80 and yOff = -180.
		int xOff = (anchor.getWidth() - root.getMeasuredWidth()) / 2;
		int yOff = -anchor.getHeight() - root.getMeasuredHeight();
		popupWindow.showAsDropDown(anchor, xOff, yOff);
	}

	/**
	 * Dismisses first, then reports. contextView and contextPosition are those from the most
	 * recent show.
	 */
	void onItemClick(int popupPosition) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (listener != null) {
			listener.onPopupListClick(contextView, contextPosition, popupPosition);
		}
	}

	public interface PopupItemClickListener {
		/**
		 * @param contextView 被长按的列表项
		 * @param position 被长按的项的位置
		 * @param type 点击的菜单选项位置
		 */
		void onPopupListClick(View contextView, int position, int type);
	}

	static class LongClickListener implements AdapterView.OnItemLongClickListener {
		final ItemMenuPopup popup;

		LongClickListener(ItemMenuPopup popup) {
			this.popup = popup;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Subtracts the header views so the position counts data rows only; with 2 headers, a
			// long press at adapter position 5 reports 3.
			popup.show(view, position - ((ListView) parent).getHeaderViewsCount());
			// Returning true marks the long press as consumed.
			return true;
		}
	}

	static class MenuItemClickListener implements View.OnClickListener {
		final ItemMenuPopup popup;
		final int position;

		MenuItemClickListener(ItemMenuPopup popup, int position) {
			this.popup = popup;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			popup.onItemClick(position);
		}
	}

	static class TriangleView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path path = new Path();

		TriangleView(Context context, int color) {
			super(context);
			paint.setColor(color);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Rebuilds the path from the current size on each draw: top-left, top-right, then
			// bottom-centre. This gives a downward-pointing triangle as wide as the view.
			path.reset();
			path.moveTo(0, 0);
			path.lineTo(getWidth(), 0);
			path.lineTo(getWidth() / 2f, getHeight());
			path.close();
			canvas.drawPath(path, paint);
		}
	}
}
