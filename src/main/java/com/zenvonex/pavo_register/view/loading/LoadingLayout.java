/*
 * An overlay that covers content while data loads and switches among three panels, loading, empty
 * and failed, all inflated from one layout. Callers attach it to a parent, call showLoading, and
 * then report the outcome through onResultEmpty or onLoadingFailed. Those methods post
 * EmptyStateRunnable or FailedStateRunnable on the caller's Handler 500 ms later, and the
 * runnables write status and the package-private panel fields directly. While status is not
 * LOADING, a finger lift anywhere on the layout calls retry. retry returns to the loading panel
 * and asks the LoadingListener to reload. status is the shared flag that stops touches from
 * retrying during a load.
 */
package com.zenvonex.pavo_register.view.loading;

import android.content.Context;
import android.graphics.Color;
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

import com.zenvonex.official.R;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.util.StringUtil;

public class LoadingLayout extends RelativeLayout {
	public static enum LoadingStatus {
		LOADING, FAILED, EMPTY
	};

	/** 当前状态 */
	public LoadingStatus status = LoadingStatus.LOADING;
	private Context context;
	/**
	 * These are package-private so the state runnables can switch them; after any state change
	 * exactly one of them is VISIBLE.
	 */
	LinearLayout loadingView, emptyView, failedView;
	private ImageView emptyImage, failedImage;
	private Animation emptyAnimation, failedAnimation;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LeafLogger.debug("LoadingLayout.LoadingLayout() begin");
		initViews();
		LeafLogger.debug("LoadingLayout.LoadingLayout() end");
	}

	private void initViews() {
		// 总控制布局背景色
		this.setBackgroundColor(Color.WHITE);
		LinearLayout loadingLayout = (LinearLayout) LayoutInflater.from(
				getContext()).inflate(R.layout.pavo_layout_loading, this, false);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(loadingLayout);

		// These lookups need the inflated layout to define these ids, and they must run after
		// addView so that findViewById on this layout can reach them.
		loadingView = (LinearLayout) this.findViewById(R.id.ll_loading);
		emptyView = (LinearLayout) this.findViewById(R.id.ll_empty);
		failedView = (LinearLayout) this.findViewById(R.id.ll_failed);

		emptyImage = (ImageView) this.findViewById(R.id.iv_empty);
		failedImage = (ImageView) this.findViewById(R.id.iv_failed);

		// Both images grow from zero to full size about their centre over 1.5 s with a bounce, and
		// then stay at full size.
		emptyAnimation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		emptyAnimation.setDuration(1500);
		emptyAnimation.setFillAfter(true);
		emptyAnimation.setInterpolator(new BounceInterpolator());
		emptyImage.setAnimation(emptyAnimation);

		failedAnimation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		failedAnimation.setDuration(1500);
		failedAnimation.setFillAfter(true);
		failedAnimation.setInterpolator(new BounceInterpolator());
		failedImage.setAnimation(failedAnimation);
	}

	/**
	 * Inserting at index 0 puts the layout beneath the parent's existing children in drawing
	 * order; the cast throws if parentView is not a ViewGroup.
	 */
	public void attachToView(View parentView) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		((ViewGroup) parentView).addView(this, 0, layoutParams);
	}

	public void attachToView(RelativeLayout relativeLayout) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Added last, so it is drawn above the relative layout's other children.
		relativeLayout.addView(this, layoutParams);
	}

	private LoadingListener reloadListener;

	public interface LoadingListener {
		public void onReload();
	}

	/** 同 LoadingListener（旧名称） */
	public interface ReloadListener extends LoadingListener {
	}

	public void setLoadListener(LoadingListener loadListener) {
		this.reloadListener = loadListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// A finger lift retries only from EMPTY or FAILED; during LOADING, touches are still
			// consumed and nothing happens.
			if (status != LoadingStatus.LOADING) {
				retry();
			}
			break;
		}
		return true;
	}

	/**
	 * 显示加载界面
	 * */
	public void showLoading() {
		this.setVisibility(VISIBLE);
		this.status = LoadingStatus.LOADING;
		loadingView.setVisibility(VISIBLE);
		emptyView.setVisibility(GONE);
		failedView.setVisibility(GONE);
	}

	/**
	 * 设置为空显示界面
	 * */
	public void onResultEmpty(Handler handler) {
		// The panel switch runs 500 ms later, so a showLoading call made in that gap is overridden
		// when the runnable fires.
		handler.postDelayed(new EmptyStateRunnable(this), 500);
	}

	/**
	 * 设置为加载失败显示界面
	 * */
	public void onLoadingFailed(Handler handler) {
		// Passing an empty message makes the overload below use the default failure text.
		onLoadingFailed(handler, "");
	}

	/**
	 * 设置为加载失败显示界面
	 * 
	 * @param toastMsg Toast文字内容
	 * */
	public void onLoadingFailed(Handler handler, String toastMsg) {
		// A null or empty message falls back to the generic fetch-failed string; the toast shows
		// at once while the failed panel appears 500 ms later.
		if (StringUtil.isEmpty(toastMsg)) {
			toastMsg = context
					.getString(R.string.pavo_msg_http_error_get_data_failed);
		}
		handler.postDelayed(new FailedStateRunnable(this), 500);
		ToastUtil.show(getContext(), toastMsg);
	}

	public void retry() {
		// Switches panels the same way showLoading does but leaves the layout's own visibility
		// alone, then notifies the listener if one is set.
		this.status = LoadingStatus.LOADING;
		loadingView.setVisibility(VISIBLE);
		emptyView.setVisibility(GONE);
		failedView.setVisibility(GONE);
		if (reloadListener != null) {
			reloadListener.onReload();
		}
	}

}
