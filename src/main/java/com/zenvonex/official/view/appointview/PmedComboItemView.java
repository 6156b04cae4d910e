/*
 * Shows a self-selected medical check package as one row holding its package name in dark text,
 * plus a divider the caller can hide on the last row.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;

/**
 * 自选医检 套餐
 */
public class PmedComboItemView extends AppointLayout {
    // 名称
    private TextView nameText;
    // 分割线
    private View lineView;

    public PmedComboItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pmed_combo_item;
    }

    @Override
    protected void bindViews(View view) {
        nameText = (TextView) view.findViewById(R.id.tvServiceItem);
        lineView = view.findViewById(R.id.vLine);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Does nothing. Overload resolution lands here whenever the argument's static type is Object
     * rather than PmedPhysicalComboDetailInfo.
     */
    @Override
    public void setData(Object pmedPhysicalComboDetailInfo) {
    }

    public void setData(PmedPhysicalComboDetailInfo pmedPhysicalComboDetailInfo) {

        // 服务名称
        SpannableString nameStr = new SpannableString(pmedPhysicalComboDetailInfo.packageName);
        // The span runs from 0 to the string's length, so every character of the name is colored.
        // An empty name gives an empty span.
        nameStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, nameStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置文字
        nameText.setText(nameStr);

    }

    /**
     * 隐藏分割线
     */
    public void lineGone(){
        lineView.setVisibility(GONE);
    }


}
