/*
 * Custom title bar configured from XML attributes. The attribute-taking constructors read the
 * title text, background, left and right button images and right button text, then pick one of two
 * header layouts and set up its child views. Afterwards callers can fetch the buttons and logo,
 * and setTitle replaces or hides the title.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

public class TitleBar extends LinearLayout {
	private View leftButton, rightButton;
	private ImageView logoView;
	private RelativeLayout titleLayout;
	private TextView titleText;
	private String title;

	/**
	 * Code-only construction: initView isn't run here, so no layout is inflated and the child view
	 * fields stay null.
	 */
	public TitleBar(Context context) {
		super(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	/**
	 * 初始化视图
	 */
	private void initView(Context context, AttributeSet attrs) {
		setOrientation(HORIZONTAL);
		// Set when the right-text layout is inflated; it decides whether btn_right is handled as a
		// Button or an ImageButton.
		boolean rightText = false;
		
		// Attributes are read by index, which follows the order of the TitleBar styleable; -1
		// marks an unset button resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		// 获取标题栏文字
		CharSequence titleText = typedArray.getText(0);
		// 获取背景图片
		Drawable bgDrawable = typedArray.getDrawable(1);
		// 获取左侧按钮背景图片
		int leftBtnResId = typedArray.getResourceId(2, -1);
		// 获取右侧按钮背景图片
		int rightBtnResId = typedArray.getResourceId(3, -1);
		// 获取右侧按钮文字
		CharSequence rightTextV = typedArray.getText(4);
		
		View parent;
		// Non-empty right text selects the layout whose btn_right is a text Button; otherwise the
		// image-button layout is used. Either way the layout is attached to this bar.
		if (rightTextV != null && !"".equals(rightTextV)) {
			parent = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_right_text, this, true);
			rightText = true;
		} else {
			parent = LayoutInflater.from(getContext()).inflate(R.layout.layout_top, this, true);
		}
		
		logoView = (ImageView) parent.findViewById(R.id.iv_logo);
		titleLayout = (RelativeLayout) parent.findViewById(R.id.rl_title);
		this.titleText = (TextView) parent.findViewById(R.id.tv_title);
		
		ImageButton leftBtn = (ImageButton) parent.findViewById(R.id.btn_left);
		leftButton = leftBtn;
		
		if (titleText != null && !"".equals(titleText)) {
			this.titleText.setText(titleText);
		}
		
		titleLayout.setVisibility(View.VISIBLE);
		// Without a left image the button is INVISIBLE rather than GONE, so it still holds its
		// space in the row.
		if (leftBtnResId != -1) {
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setImageResource(leftBtnResId);
		} else {
			leftBtn.setVisibility(View.INVISIBLE);
		}
		if (!rightText) {
			ImageButton rightBtn = (ImageButton) parent.findViewById(R.id.btn_right);
			// A right image replaces the logo; with none, the logo shows and the invisible button
			// keeps its space.
			if (rightBtnResId != -1) {
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setImageResource(rightBtnResId);
				logoView.setVisibility(View.GONE);
				rightBtn.setVisibility(View.VISIBLE);
			} else {
				rightBtn.setVisibility(View.INVISIBLE);
				logoView.setVisibility(View.VISIBLE);
			}
			rightButton = rightBtn;
		} else {
			Button rightText1 = (Button) parent.findViewById(R.id.btn_right);
			if (rightTextV != null && !"".equals(rightTextV)) {
				rightText1.setText(rightTextV);
				rightText1.setVisibility(View.VISIBLE);
			} else {
				rightText1.setVisibility(View.INVISIBLE);
			}
			rightButton = rightText1;
		}
		logoView = (ImageView) findViewById(R.id.iv_logo);
		// Without a background attribute the title area falls back to the main_top_gray color.
		if (bgDrawable != null) {
			titleLayout.setBackground(bgDrawable);
		} else {
			titleLayout.setBackgroundColor(getResources().getColor(R.color.main_top_gray));
		}
		// Recycled only after every attribute value has been read.
		typedArray.recycle();
	}
	
	/**
	 * 获取左侧按钮
	 */
	public View getBtnleft() {
		return leftButton;
	}
	
	/**
	 * 获取右侧按钮
	 */
	public View getBtnRight() {
		return rightButton;
	}
	
	/**
	 * 获取logo
	 */
	public ImageView getIvLogo() {
		return logoView;
	}
	
	/**
	 * 获取标题栏文字
	 */
	public String getTitle() {
		// Holds only what setTitle last stored; text from the XML attribute isn't copied here, so
		// this stays null until setTitle is called.
		return title;
	}
	
	/**
	 * 设置标题栏文字(资源id)
	 */
	public void setTitle(int resId) {
		setTitle(getResources().getString(resId));
	}
	
	/**
	 * 设置标题栏文字(字符串)
	 */
	public void setTitle(String title) {
		// Null or empty text hides the title area with GONE; any other text shows it and updates
		// the label.
		this.title = title;
		if (title != null && !"".equals(title)) {
			titleLayout.setVisibility(View.VISIBLE);
			titleText.setText(title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}
		invalidate();
	}
}
