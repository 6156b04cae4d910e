/*
 * Handles a tap on a new-recommendation card. It logs the home_new_recommend analytics event,
 * fills a DentistryInfo from the product and opens the combo detail screen chosen by category. Its
 * steps match HomeProductClickListener apart from the event name.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.HomeProductBean;
import com.zenvonex.official.ui.appointment.combodetail.ProductDentistryComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductGeneComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;
import com.umeng.analytics.MobclickAgent;

class NewRecommendClickListener implements View.OnClickListener {
    final NewRecommendAdapter adapter;
    final HomeProductBean product;

    NewRecommendClickListener(NewRecommendAdapter adapter, HomeProductBean product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // The event is logged first, so taps on categories that open no screen are counted too.
        MobclickAgent.onEvent(adapter.context, "home_new_recommend");

        DentistryInfo entry = new DentistryInfo();
        // A non-integer category is caught here and leaves productCategory unset. The switch still
        // tests the raw string.
        try {
            entry.productCategory = Integer.parseInt(product.category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        entry.productCode = product.params;
        entry.productName = product.name;
        // This parse is not caught, so a null or non-numeric price throws before any screen opens.
        entry.productPrice = Double.parseDouble(product.price);

        Intent detailIntent = new Intent();
        // A null category throws NullPointerException in this String switch. Values other than 0,
        // 5, 6, 14, 7 and 15 open no screen.
        switch (product.category) {
            case "0":
                detailIntent.setClass(adapter.context, ProductDentistryComboDetailActivity.class);
                break;
            case "5":
            case "6":
            case "14":
                detailIntent.setClass(adapter.context, ProductPhysicalComboDetailActivity.class);
                break;
            case "7":
            case "15":
                detailIntent.setClass(adapter.context, ProductGeneComboDetailActivity.class);
                break;
            default:
                return;
        }
        Bundle bundle = new Bundle();
        // dentistry_info is the key the detail screens read the entry from.
        bundle.putSerializable("dentistry_info", entry);
        detailIntent.putExtras(bundle);
        adapter.context.startActivity(detailIntent);

    }
}
