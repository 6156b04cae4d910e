/*
 * Row view for one payment option. All three constructors go through initView, which inflates
 * item_pay_type into this view and caches its icon, name, description and divider views.
 * setPayType then fills those views from a PayTypeInfo, so it relies on initView having run.
 */
package com.zenvonex.official.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PayTypeInfo;

public class PayTypeItemView extends LinearLayout {

    private ImageView iconView;
    private TextView nameView;
    private TextView descriptionView;
    private TextView lineView;

    public PayTypeItemView(Context context) {
        super(context);
        initView(context);
    }

    public PayTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayTypeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children become children of this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_type, this, true);
        iconView = (ImageView) view.findViewById(R.id.ivPayIcon);
        nameView = (TextView) view.findViewById(R.id.tvPayName);
        descriptionView = (TextView) view.findViewById(R.id.tvPayDes);
        lineView = (TextView) view.findViewById(R.id.tvPayLine);
    }

    /**
     * This only ever makes the description visible and the divider gone; it never reverses either,
     * so a row that is filled again keeps what an earlier call set. lineDefault set to true hides
     * the divider.
     */
    public void setPayType(Context context, PayTypeInfo data, boolean lineDefault) {
        ImageLoaderUtil.getInstance().displayImage(context, R.drawable.icon_pay_default, data.platformIcon, iconView);
        nameView.setText(data.platformName);
        // When the description is empty, the description view keeps the visibility the layout gave
        // it.
        if (!StringUtils.isEmpty(data.description)) {
            descriptionView.setText(data.description);
            descriptionView.setVisibility(VISIBLE);
        }
        if (lineDefault) {
            lineView.setVisibility(GONE);
        }
    }
}
