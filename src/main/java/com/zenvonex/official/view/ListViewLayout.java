/*
 * Wraps a pull-to-refresh list and a loading area in one layout and shows one or the other based
 * on the adapter's item count. Construction inflates the layout, puts a LoadingLayout inside the
 * loading container and reads the empty hint and icon from XML attributes. notifyDataSetChanged
 * does nothing until setAdapter has been called. After that, each call refreshes the adapter and
 * then picks the list or the empty area. Pull switches, listeners, completion calls and scrolling
 * are passed straight to the pull list.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;
import com.zenvonex.pavo_register.view.pull.XPullListview;

/**
 * @类说明: 用于分页加载的Listview布局控件
 */
public class ListViewLayout extends LinearLayout {
	/** 子布局列表 */
	private ListView listView;
	/** 下拉刷新列表 */
	private XPullListview pullListView;
	/** 设置自定义适配器 */
	private BaseAdapter adapter;
	/** 自定义子布局 */
	private View layoutView;
	/** loading 布局 */
	private LinearLayout loadingContainer;
	/** Loading布局控件 */
	private LoadingLayout loadingLayout;
	/** 用于延时显示空布局的Handler */
	private Handler handler;

	public ListViewLayout(Context context) {
		super(context);
		initView(context, null);
	}

	public ListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// layoutView starts null, so the layout is inflated into this view only once, and the pull
		// list and loading container are looked up from it.
		if (layoutView == null) {
			layoutView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.view_listvew_layout, this, true);
			pullListView = (XPullListview) layoutView.findViewById(R.id.xPullListview);
			loadingContainer = (LinearLayout) layoutView.findViewById(R.id.llLoading);
		}
		loadingLayout = new LoadingLayout(context);
		// The LoadingLayout is added as the container's first child and fills it.
		loadingLayout.attachToView(loadingContainer);
		listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		// The delayed empty-state update is posted to this handler, on the thread that built the
		// view.
		handler = new Handler();

		if (attrs != null) {
			// Styleable index 0 holds the hint text and index 1 the icon. A missing text becomes
			// an empty string and a missing icon becomes 0, and setEmptyTxt skips both.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyListView);

			// 空布局提示文字
			CharSequence contentTextW = typedArray.getText(0);

			// 空布局图标
			int resIdW = typedArray.getResourceId(1, 0);
			loadingLayout.setEmptyTxt(contentTextW == null ? "" : contentTextW.toString(), resIdW);
			typedArray.recycle();
		}

	}

	/**
	 * 设置自定义适配器
	 *
	 * @param adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
		// A null divider removes the lines between rows.
		listView.setDivider(null);
	}

	/**
	 * 是否显示空布局
	 */
	private void updateEmptyView() {
		// This runs only after notifyDataSetChanged has found a non-null adapter. With 0 items the
		// container shows at once and the LoadingLayout's empty update follows through the
		// handler. With, say, 3 items the list shows and the container hides.
		if (adapter.getCount() == 0) {
			pullListView.setVisibility(View.GONE);
			loadingContainer.setVisibility(View.VISIBLE);
			loadingLayout.onResultEmpty(handler);
		} else {
			pullListView.setVisibility(VISIBLE);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 适配器数据更新刷新
	 */
	public void notifyDataSetChanged() {
		if (adapter != null) {
			// The adapter is notified first, so the count that updateEmptyView reads is current.
			adapter.notifyDataSetChanged();
			updateEmptyView();
		}
	}

	/**
	 * 设置是否支持下拉刷新
	 *
	 * @param enable
	 */
	public void setPullRefreshEnabled(boolean enable) {
		if (pullListView != null) {
			pullListView.setPullRefreshEnabled(enable);
		}
	}

	/**
	 * 设置是否支持加载更多
	 *
	 * @param enable
	 */
	public void setPullLoadEnabled(boolean enable) {
		if (pullListView != null) {
			pullListView.setPullLoadEnabled(enable);
		}
	}

	/**
	 * 设置下拉和上拉更新事件监听
	 *
	 * @param refreshListener
	 */
	public void setOnRefreshListener(PullToRefreshBase.PullRefreshListener<ListView> refreshListener) {
		pullListView.setOnRefreshListener(refreshListener);
	}

	/** 停止头部动画 */
	public void onPullDownRefreshComplete() {
		pullListView.onPullDownRefreshComplete();
	}

	/** 停止尾部动画 */
	public void onPullUpRefreshComplete() {
		pullListView.onPullUpRefreshComplete();
	}


	/**
	 * 获取ListView
	 *
	 * @return
	 */
	public ListView getLvList() {
		return pullListView.getRefreshableView();
	}

	/**
	 * 设置当前显示ListView的第几个位置
	 */
	public void setSelectedIdndex(int selectedIdndex) {
		pullListView.setSelectedIdndex(selectedIdndex);
	}

	/**
	 * 设置当前显示ListView的第几个位置
	 */
	public void setSmollScrollToPosition(int lastVisibleItem) {
		pullListView.smoothScrollToIndex(lastVisibleItem);
	}
}
