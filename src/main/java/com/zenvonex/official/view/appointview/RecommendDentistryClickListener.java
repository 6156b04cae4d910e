/*
 * Opens the product combo detail screen for a recommended dentistry package when its view is
 * tapped. The package is passed as a Serializable extra under the "dentistry_info" key.
 */
package com.zenvonex.official.view.appointview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;

/**
 * 推荐的口腔套餐的点击事件监听
 */

class RecommendDentistryClickListener implements View.OnClickListener {
    RecommendProductView view;
    DentistryInfo info;

    RecommendDentistryClickListener(RecommendProductView view, DentistryInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // 跳转到推荐产品详情页
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The detail activity must read the extra back with this same key. putSerializable
        // requires DentistryInfo to be Serializable.
        bundle.putSerializable("dentistry_info", info);
        intent.putExtras(bundle);
        // The activity is started from the Context held by the owning RecommendProductView.
        intent.setClass(view.context, ProductPhysicalComboDetailActivity.class);
        view.context.startActivity(intent);
    }
}
