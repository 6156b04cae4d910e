/*
 * Footer view for a list that loads more items. It inflates its own layout, then switches between
 * a hint text, a progress bar and a no-more-data block. setState and setNoMoreData change what is
 * shown, hide and show collapse the content to zero height or restore wrap-content, and
 * setBottomMargin and getBottomMargin adjust the gap beneath the content. Every method relies on
 * the child views found in initView, which both constructors call.
 */
package com.zenvonex.official.view.selling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

/**
 * @Title: SmoothListViewFooter.java
 * @Description: ListView的底部视图
 */

public class SmoothListViewFooter extends LinearLayout {
	
	private Context context;
	private LinearLayout noMoreDataLayout;
	private RelativeLayout contentLayout ;
	private View progressBar;//进度条
	private TextView hintView;
	public SmoothListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);	
		initView(context);
	}
	
	public SmoothListViewFooter(Context context){
		super(context);
		initView(context);
	}
	
	/**
	 * 根据不同的状态，设置该View，即文字提示和进度条
	 * @param state 加载更多的View的当前状态
	 * 1 为准备加载，2 为正在加载，其他为正常状态
	 */
	public void setState(int state){
        // The progress bar is hidden first and only state 2 shows it again. State 2 leaves the
        // hint text at whatever was last set.
        progressBar.setVisibility(View.GONE);
        if (state == 1) {
            hintView.setText(R.string.smoothlistview_footer_hint_ready);
        } else if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            hintView.setText(R.string.smoothlistview_footer_hint_normal);
        }
	}
	
	 /**
     * 设置该View的底边距
     * @param height
     */
    public void setBottomMargin(int height) {
        // Negative heights are ignored and the previous margin stays.
        if (height < 0) return ;
        LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        lp.bottomMargin = height;
        contentLayout.setLayoutParams(lp);
    }
    
    /**
     * 获取该界面距底部的距离
     * @return
     */
    public int getBottomMargin() {
    	LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        return lp.bottomMargin;
    }
    
    /**
     * 显示正常状态
     */
    public void normal(){
    	progressBar.setVisibility(View.GONE);
    }
    
    /**
     * 显示正在加载时的状态
     */
    public void loading(){
    	progressBar.setVisibility(View.VISIBLE);
    }

    
    /**
     * 隐藏该View
     */
    public void hide(){
        LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        // Height 0 collapses the content while the footer view itself stays in the list; show
        // restores it.
        lp.height = 0;
        contentLayout.setLayoutParams(lp);
    }
    
    /**
     * 显示该View
     */
    public void show(){
        LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(lp);
    }
    
    /**
     * 初始化该view
     * @param context
     */
    private void initView(Context context) {
        this.context = context ;
        // Inflated without a parent, so the root's layout params are replaced after addView with
        // explicit MATCH_PARENT by WRAP_CONTENT params.
        LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context)
                .inflate(R.layout.smoothlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        noMoreDataLayout = (LinearLayout) moreView.findViewById(R.id.llNoMoreData);
        contentLayout = (RelativeLayout)moreView.findViewById(R.id.smoothlistview_footer_content);
        progressBar = moreView.findViewById(R.id.smoothlistview_footer_progressbar);
        hintView = (TextView)moreView.findViewById(R.id.smoothlistview_footer_hint_textview);

    }

	/**
	 * 设置是否加载完数据
	 * @param noMore 是否加载完数据
	 */
	public void setNoMoreData(boolean noMore) {
		// With noMore true only the no-more block shows; with false it is hidden and both the
		// progress bar and the hint become visible together.
		if (noMore) {
			noMoreDataLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			hintView.setVisibility(View.GONE);
	
		}else {
			noMoreDataLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
		}
	}
	
}
