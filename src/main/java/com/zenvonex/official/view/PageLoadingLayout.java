/*
 * A white full-size overlay for paged loading that shows one of three panels: loading, empty or
 * failed. showLoading and retry show the loading panel and hide the other two. onResultEmpty and
 * onLoadingFailed post runnables that a caller-supplied Handler runs after 500 ms. A tap on the
 * overlay while status is not LOADING calls retry, which resets to loading and then calls the
 * reload listener.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

/**
 * @类说明: 分页加载 loading 布局控件
 */
public class PageLoadingLayout extends RelativeLayout {
	/** 加载布局 */
	LinearLayout loadingLayout;
	/** 空布局 */
	LinearLayout emptyLayout;
	/** 失败布局 */
	LinearLayout failedLayout;
	/** 失败图片 */
	private ImageView failedImage;
	/** 重新加载接口 */
	private ReloadListener reloadListener;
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

	public PageLoadingLayout(Context context) {
		this(context, null);
	}

	public PageLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LogUtils.d("LoadingLayout.LoadingLayout() begin");
		initViews();
		LogUtils.d("LoadingLayout.LoadingLayout() end");
	}

	private void initViews() {
		// The white background covers whatever lies beneath the overlay.
		setBackgroundColor(Color.WHITE);
		LinearLayout loadLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.view_page_loading, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Added as the only child, so the panel lookups below search inside it.
		addView(loadLayout);

		loadingLayout = (LinearLayout) findViewById(R.id.llLoading);
		emptyLayout = (LinearLayout) findViewById(R.id.llEmpty);
		failedLayout = (LinearLayout) findViewById(R.id.llFailed);
		failedImage = (ImageView) findViewById(R.id.ivFailed);
	}

	/**
	 * Index 0 places it below the container's existing children in drawing order. The view must be
	 * a ViewGroup, or the cast throws ClassCastException.
	 */
	public void attachToView(View view) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		((ViewGroup) view).addView(this, 0, layoutParams);
	}

	public void attachToView(RelativeLayout factory) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		factory.addView(this, layoutParams);
	}

	public void setLoadListener(ReloadListener reloadListener) {
		this.reloadListener = reloadListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A finger lifting outside LOADING triggers a retry, so taps during a load start nothing.
		// Returning true for every event keeps touches from reaching the views beneath.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP: {
				if (status != LoadingStatus.LOADING) {
					retry();
				}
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
		loadingLayout.setVisibility(VISIBLE);
		emptyLayout.setVisibility(GONE);
		failedLayout.setVisibility(GONE);
	}

	/** 显示空布局界面 */
	public void onResultEmpty(Handler handler) {
		// Nothing changes right away; the runnable applies the empty state after 500 ms.
		handler.postDelayed(new PageEmptyRunnable(PageLoadingLayout.this), 500);
	}

	/** 显示失败布局界面 */
	public void onLoadingFailed(Handler handler) {
		onLoadingFailed(handler, "");
	}

	public void onLoadingFailed(Handler handler, String msg) {
		final String toastMsg;
		// A null or empty msg uses the default failure string. The toast shows immediately, while
		// the failure panel waits 500 ms.
		if (StringUtils.isEmpty(msg)) {
			toastMsg = context.getString(R.string.pavo_msg_http_error_get_data_failed);
		} else {
			toastMsg = msg;
		}
		handler.postDelayed(new PageFailedRunnable(PageLoadingLayout.this), 500);
		ToastUtil.show(getContext(), toastMsg);
	}

	/** 重新加载界面 */
	public void retry() {
		// status becomes LOADING before the listener runs, so onTouchEvent ignores taps made
		// during the reload.
		status = LoadingStatus.LOADING;
		loadingLayout.setVisibility(VISIBLE);
		emptyLayout.setVisibility(GONE);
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
