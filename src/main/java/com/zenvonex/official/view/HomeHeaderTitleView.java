/*
 * Renders a home-page section header with a title and an optional "more" link. The link is shown
 * and wired only after setMore stores a MoreClickListener and attaches a HeaderMoreClickListener
 * that is built around this view.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

/**
 * 首页Title
 */

public class HomeHeaderTitleView extends LinearLayout {
    private Context context;
    private TextView titleText;
    private TextView moreText;
    /**
     * Package-visible and set only by setMore. It is null until then.
     */
    MoreClickListener moreClickListener;

    public HomeHeaderTitleView(Context context) {
        super(context);
        initView(context);
    }

    public HomeHeaderTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeHeaderTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_title, this, true);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        moreText = (TextView) view.findViewById(R.id.tvGetMore);
    }

    public void setTitle(String title) {
        // The null checks cover the case where the layout did not contain the expected ids.
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setMore(MoreClickListener MoreClickListener) {
        this.moreClickListener = MoreClickListener;
        // The more link becomes visible only here, so headers without setMore keep the layout's
        // default visibility for it.
        if (moreText != null) {
            moreText.setVisibility(View.VISIBLE);
            moreText.setOnClickListener(new HeaderMoreClickListener(this));
        }
    }

    /**
     * 查看更多点击事件接口
     */
    public interface MoreClickListener {
        /**
         * 更多按钮点击事件
         *
         * @param view 被点击View
         */
        void getMoreClick(View view);
    }

}
