/*
 * Two-text row showing a name and a price, filled either from an OrderDetailPriceInfo, with a
 * no-data fallback for each empty field, or as a total line from a number.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderDetailPriceInfo;

/**
 * 套餐详情
 */
public class PkgDetailView extends AppointLayout {

    //项目名称
    private TextView nameText;
    //项目价格
    private TextView priceText;

    /**
     * Only this constructor exists, so the row is created in code and not from XML attributes.
     */
    public PkgDetailView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_add_pkg_detail;
    }

    @Override
    protected void bindViews(View view) {
        nameText = (TextView) view.findViewById(R.id.tvName);
        priceText = (TextView) view.findViewById(R.id.tvPrice);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Left empty; callers use the typed overloads below.
     */
    @Override
    public void setData(Object object) {

    }

    /**
     * Each field falls back to the shared no-data string when it is empty, and both texts are set
     * to the same gray.
     */
    public void setData(OrderDetailPriceInfo priceInfo) {
        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
        if (!StringUtils.isEmpty(priceInfo.paymentName))
            nameText.setText(priceInfo.paymentName);
        else
            nameText.setText(context.getString(R.string.data_none));

        priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
        if (!StringUtils.isEmpty(priceInfo.payPrice))
            priceText.setText(priceInfo.payPrice);
        else
            priceText.setText(context.getString(R.string.data_none));
    }

    /**
     * Turns the row into a total line: the label is right-aligned and the amount is formatted into
     * the total-price string. setTextSize(16) uses scaled pixels.
     */
    public void setData(double money) {
        nameText.setText(context.getString(R.string.select_hospital_total));
        nameText.setGravity(Gravity.RIGHT);
        priceText.setText(context.getString(R.string.select_hospital_total_price_computed, money));
        priceText.setTextSize(16);
    }

}
