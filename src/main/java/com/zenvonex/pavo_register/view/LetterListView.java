/*
 * Draws a vertical index bar from an array of letters, one per row of height getHeight()/26, and
 * reports the letter under the finger while it is pressed or dragged. setB replaces the letters
 * and redraws. dispatchTouchEvent maps the touch y to a row with the same 1/26 split. It calls the
 * LetterTouchListener only when a listener is set, the row has changed and the row falls inside
 * the array. That row stays red until the finger lifts.
 */
package com.zenvonex.pavo_register.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.official.util.AppUtil;

public class LetterListView extends View {
	private LetterTouchListener listener;
	// 装载26个字母数组
	private String[] letters = {};
	private int selectedIndex = -1; // 0~25表示26个字母选中状态；-1表示未选中状态
	private Paint paint = new Paint(); // 画笔
	// 字体大小
	private int textSize = AppUtil.dip2px(getContext(), 14.0F);

	public LetterListView(Context context) {
		super(context);
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 画出26字母布局 每个字母占据视图高度的1/26
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float viewHeight = getHeight();// 布局高度
		// Row height is always one 26th of the view, whatever letters.length is, so fewer letters
		// leave the bottom blank.
		float height = viewHeight / 26;
		float width = getWidth();// 获得宽度
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#ffa418"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(this.textSize);
			// 选中的状态
			if (i == selectedIndex) {
				paint.setColor(Color.RED);
				paint.setFakeBoldText(true); // 显示加粗的字母
			}

			// 获取焦点后字母的位置
			// x坐标等于中间-字符串宽度的一半
			float x = width / 2 - paint.measureText(letters[i]) / 2;
			// y坐标等于每个字母所占高度的3/4
			float y = height * i + (3 * height / 4);
			// The baseline sits three quarters of the way down row i: in a 520px view each row is
			// 20px, so letter 2 is drawn at y = 40 + 15 = 55.
			canvas.drawText(letters[i], x, y, paint);
			// reset clears the red and fake-bold settings, which is why the loop sets colour,
			// typeface and size again on every pass.
			paint.reset();
		}
	}

	// 当选中了某个字母后回调，用于让列表定位到该字母下的Item项。
	public interface LetterTouchListener {
		public void onTouchingLetterChanged(String s);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelected = selectedIndex;
		final LetterTouchListener listener = LetterListView.this.listener;
		// This is the inverse of the drawing layout: y = 55 in a 520px view gives (int)(55 / 520 *
		// 26) = 2; rows outside the array are ignored below.
		final int c = (int) (y / getHeight() * 26);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The selection moves only when a listener is set and the row differs, so holding
			// still on one letter fires only once.
			if (oldSelected != c && listener != null) {
				if (c >= 0 && c < letters.length) {
					listener.onTouchingLetterChanged(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		// Lifting the finger clears the highlight and does not notify the listener.
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelected != c && listener != null) {
				if (c >= 0 && c < letters.length) {
					listener.onTouchingLetterChanged(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		}
		// Each event is consumed, so the bar keeps getting the MOVE and UP events of a gesture it
		// started.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			LetterTouchListener listener) {
		this.listener = listener;
	}
	
	public String[] getLetters() {
		return letters;
	}

	/**
	 * Stores the given array reference as the new letters and redraws.
	 */
	public void setB(String[] letters) {
		this.letters = letters;
		invalidate();
	}

}
