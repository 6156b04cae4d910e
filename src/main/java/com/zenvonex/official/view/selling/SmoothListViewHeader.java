/*
 * Pull-to-refresh header that grows from zero height. The inflated container starts at height 0
 * with bottom gravity, and setVisiableHeight resizes it as the list is pulled. setState moves
 * among normal (0), ready (1) and refreshing (2), flipping an arrow with two 180 ms rotations and
 * swapping the hint text. While refreshing, the arrow is hidden and a progress bar is shown.
 */
package com.zenvonex.official.view.selling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvonex.official.R;

/**
 * @Title: SmoothListViewHeader.java
 * @Description: ListView的头部视图
 */

public class SmoothListViewHeader extends LinearLayout {
	
	private ImageView arrowImage;//箭头
	private TextView hintText;
	private LinearLayout headerContainer;//头部的容器
	/**
	 * Starts at 0, so setState(0) right after creation returns without changing anything.
	 */
	private int state = 0;//加载更多的View的当前状态
	
	private Animation rotateUpAnimation;//从上向下旋转
	private Animation rotateDownAnimation;//从下向上旋转
	
	private final int rotateDuration = 180;
	
	public SmoothListViewHeader(Context context, AttributeSet attrs){
		super(context,attrs);
		initView(context);
	}
	
	public SmoothListViewHeader(Context context){
		super(context);
		initView(context);
	}
	
	private void initView(Context context){

        // Height 0 keeps the header invisible until setVisiableHeight grows it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.smoothlistview_header, null);
		addView(headerContainer, lp);
		// Bottom gravity pins the container to the bottom edge, so a partly pulled header shows
		// its lower part.
		setGravity(Gravity.BOTTOM);
		
		// These lookups work on this view because the inflated container has just been added to
		// its tree.
		arrowImage = (ImageView) findViewById(R.id.smoothlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.smoothlistview_header_hint_textview);
        progressBar = (ProgressBar)findViewById(R.id.smoothlistview_header_progressbar);
		
		rotateUpAnimation = new RotateAnimation(0.0f, 180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
        // Fill-after keeps the arrow turned after the animation ends, until it is cleared or the
        // reverse rotation runs.
        rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}
	
	/**
	 * 设置加载更多的View的当前状态
	 * @param toState 0 为正常，1 为准备刷新，2 为正在刷新
	 */
	public void setState(int toState) {
        // Repeated calls with the same state return early, so the arrow animation is not
        // restarted.
        if (toState == state) return ;

        if (toState == 2) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

		switch(toState){
		case 0:
			// From ready, the arrow rotates back down; from refreshing it was cleared and hidden,
			// so it is only cleared again.
			if (state == 1){
				arrowImage.startAnimation(rotateDownAnimation);
			}
			if (state == 2){
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.smoothlistview_header_hint_normal);
			break;
		case 1:
			if (state != 1){
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				hintText.setText(R.string.smoothlistview_header_hint_ready);
			}
			break;
		case 2:
			hintText.setText(R.string.smoothlistview_header_hint_loading);
			break;
		default:
		}
		
		state = toState;
	}

	/**
	 * 设置该view的高度
	 * @param visiableHeight
	 */
	public void setVisiableHeight(int visiableHeight) {
		// Negative values clamp to 0, for example -15 gives height 0.
		if (visiableHeight < 0)
			visiableHeight = 0;
		LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
		lp.height = visiableHeight;
		headerContainer.setLayoutParams(lp);
	}
	
	/**
	 * 当前视图可视的高度
	 * @return 当前视图可视的高度
	 */
	public int getVisiableHeight() {
		// Returns the container's laid-out height, which can lag a value just set until the next
		// layout pass.
		return headerContainer.getHeight();
	}

    private ProgressBar progressBar;

}
