/*
 * Runs on AvertH5Activity's handler after the page reports a product tap. It packs the product
 * code and price into a DentistryInfo under the key "dentistryInfo", then opens the screen chosen
 * by the product type.
 */
package com.zenvonex.official.ui;

import android.os.Bundle;

import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.product.chike.AppointChikeByProductActivity;
import com.zenvonex.official.ui.appointment.product.tijian.AppointTijianProductActivity;

class ProductClickTask implements Runnable {
    final AvertH5Activity.JsBridge jsBridge;
    final String productCode;
    final double productPrice;
    final int productType;

    ProductClickTask(AvertH5Activity.JsBridge jsBridge, String productCode, double productPrce, int type) {
        this.jsBridge = jsBridge;
        this.productCode = productCode;
        this.productPrice = productPrce;
        this.productType = type;
    }

    @Override
    public void run() {
        DentistryInfo dentistryInfo = new DentistryInfo();
        dentistryInfo.productCode = productCode;
        dentistryInfo.productPrice = productPrice;
        Bundle bundle = new Bundle();
        bundle.putSerializable("dentistryInfo", dentistryInfo);
        // Only types 1 and 2 open a screen; any other type value builds the bundle and then does
        // nothing.
        switch (productType) {
        case 1:
            // 体检
            jsBridge.avertActivity.gotoActivity(AppointTijianProductActivity.class, bundle);
            break;
        case 2:
            // 口腔门诊
            jsBridge.avertActivity.gotoActivity(AppointChikeByProductActivity.class, bundle);
            break;
        }
    }
}
