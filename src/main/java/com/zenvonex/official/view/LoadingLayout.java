/*
 * A full-size overlay holding an empty message and a failure image, meant to sit inside another
 * container and react to load results. Construction inflates its layout, caches the views and
 * prepares a bouncing scale animation on the failure image. showLoading and retry hide the empty
 * text and the failure area. onResultEmpty and onLoadingFailed instead hand this layout to
 * runnables that a caller-supplied Handler runs 500 ms later. status starts as LOADING and
 * showLoading sets it again.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

/**
 * @类说明: loading 布局控件
 */
public class LoadingLayout extends RelativeLayout {
	/** 接口 */
	private ReloadListener reloadListener;
	/** 失败布局 */
	LinearLayout failedLayout;
	/** 空布局文本 */
	TextView emptyText;
	/** 失败图片 */
	private ImageView failedImage;
	/** 动画 */
	private Animation failAnimation;
	/** loading 状态 */
	public LoadingStatus status = LoadingStatus.LOADING;

	/** loading 状态 */
	public enum LoadingStatus {
		/** Loading */
		LOADING,
		/** 失败 */
		FAILED,
		/** 布局为空 */
		EMPTY
	}

	private Context context;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LogUtils.d("LoadingLayout.LoadingLayout() begin");
		initViews();
		LogUtils.d("LoadingLayout.LoadingLayout() end");
	}

	private void initViews() {
		// The layout is inflated without attaching and then added as the only child, so the
		// findViewById lookups below search inside it.
		LinearLayout loadLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.view_loading_layout, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(loadLayout);

		failedLayout = (LinearLayout) findViewById(R.id.llFailed);
		emptyText = (TextView) findViewById(R.id.tvEmpty);
		failedImage = (ImageView) findViewById(R.id.ivFailed);
		// The image grows from 0 to full size around its own centre over 1500 ms. Fill-after keeps
		// the final size, and the bounce interpolator makes the growth bounce as it ends.
		failAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		failAnimation.setDuration(1500);
		failAnimation.setFillAfter(true);
		failAnimation.setInterpolator(new BounceInterpolator());
		failedImage.setAnimation(failAnimation);
	}

	/**
	 * Null or empty text leaves the current text unchanged.
	 */
	public void setEmptyTxt(final String txt) {
		if (emptyText != null && !StringUtils.isEmpty(txt)) {
			emptyText.setText(txt);
		}
	}

	public void setEmptyTxt(final String txt, final int iconId) {
		if (emptyText != null && !StringUtils.isEmpty(txt)) {
			emptyText.setText(txt);
		}
		// An iconId of 0 means no icon. setCompoundDrawables draws with the bounds already on the
		// drawable, so they are set to its minimum size first; the icon is placed above the text.
		if (iconId != 0) {
			Drawable drawable = getResources().getDrawable(iconId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			emptyText.setCompoundDrawables(null, drawable, null, null);
		}
	}

	/**
	 * Inserted at index 0 and filling the container, so it draws beneath the container's other
	 * children. The view must be a ViewGroup, or the cast throws ClassCastException.
	 */
	public void attachToView(View view) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		((ViewGroup) view).addView(this, 0, layoutParams);
	}

	public void attachToView(RelativeLayout factory) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Appended after the existing children, so it draws on top of them.
		factory.addView(this, layoutParams);
	}

	public void setLoadListener(ReloadListener reloadListener) {
		this.reloadListener = reloadListener;
	}

	/**
	 * Returns true for every event, so touches on this overlay never reach the views below; no
	 * touch action triggers a retry here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP: {
				break;
			}
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			default:
				break;
		}
		return true;
	}

	/** 显示Loading界面 */
	public void showLoading() {
		setVisibility(VISIBLE);
		status = LoadingStatus.LOADING;
		emptyText.setVisibility(GONE);
		failedLayout.setVisibility(GONE);
	}

	/** 显示空布局界面 */
	public void onResultEmpty(Handler handler) {
		// Nothing changes right away; the runnable applies the empty state 500 ms later on the
		// handler's thread.
		handler.postDelayed(new LoadingEmptyRunnable(LoadingLayout.this), 500);
	}

	/** 显示失败布局界面 */
	public void onLoadingFailed(Handler handler) {
		// Passes an empty message, so the default error text is used.
		onLoadingFailed(handler, "");
	}

	public void onLoadingFailed(Handler handler, String msg) {
		final String toastMsg;
		// A null or empty msg falls back to the data-fetch failure string. The toast appears
		// immediately, while the failure runnable waits 500 ms.
		if (StringUtils.isEmpty(msg)) {
			toastMsg = context.getString(R.string.pavo_msg_http_error_get_data_failed);
		} else {
			toastMsg = msg;
		}
		handler.postDelayed(new LoadingFailedRunnable(LoadingLayout.this), 500);
		ToastUtil.show(getContext(), toastMsg);
	}

	/** 重新加载界面 */
	public void retry() {
		// The empty and failure views are cleared before the listener is notified. With no
		// listener set, only the hiding happens.
		emptyText.setVisibility(GONE);
		failedLayout.setVisibility(GONE);
		if (reloadListener != null) {
			reloadListener.onReload();
		}
	}

	/** 接口 */
	public interface ReloadListener {
		/** 重新加载 */
		void onReload();
	}

}
