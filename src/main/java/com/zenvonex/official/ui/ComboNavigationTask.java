/*
 * Opens the combo detail screen chosen by navType. It passes the product code, the price and a
 * per-type product category inside a DentistryInfo, stored in a Bundle under "dentistry_info". The
 * navigation itself goes through openActivity on the activity reached through the given bridge.
 */
package com.zenvonex.official.ui;

import android.os.Bundle;

import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductDentistryComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductGeneComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductVaccineComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductWatsonComboDetailActivity;

/**
 * 套餐跳转
 */
class ComboNavigationTask implements Runnable {

    final AdvertH5Activity.JsBridge bridge;

    final String productCode;

    final double productPrice;

    /**
     * Selects both the target screen and the category written into the arguments; only the values
     * 1, 2, 3, 5, 6 and 7 lead anywhere.
     */
    final int navType;

    ComboNavigationTask(AdvertH5Activity.JsBridge bridge, String productCode, double productPrice,
                        int navType) {
        this.bridge = bridge;
        this.productCode = productCode;
        this.productPrice = productPrice;
        this.navType = navType;
    }

    @Override
    public void run() {
        DentistryInfo dentistryArgs = new DentistryInfo();
        dentistryArgs.productCode = productCode;
        dentistryArgs.productPrice = productPrice;
        Bundle dentistryBundle = new Bundle();
        // The bundle is filled before productCategory is set; each case below sets the category on
        // that same DentistryInfo object and only then calls openActivity.
        dentistryBundle.putSerializable("dentistry_info", dentistryArgs);
        // Mapping of navType to screen and category: 1 physical with 5, 2 dentistry with 0, 3 gene
        // with 7, 5 physical with 6, 6 vaccine with 13, 7 the last detail screen with 11. For
        // example, navType 5 opens the physical detail with category 6, while 4 or any other value
        // opens nothing.
        switch (navType) {
            case 1:
                dentistryArgs.productCategory = 5;
                bridge.activity.openActivity(ProductPhysicalComboDetailActivity.class,
                        dentistryBundle);
                break;
            case 2:
                dentistryArgs.productCategory = 0;
                bridge.activity.openActivity(ProductDentistryComboDetailActivity.class,
                        dentistryBundle);
                break;
            case 3:
                dentistryArgs.productCategory = 7;
                bridge.activity.openActivity(ProductGeneComboDetailActivity.class,
                        dentistryBundle);
                break;
            case 5:
                dentistryArgs.productCategory = 6;
                bridge.activity.openActivity(ProductPhysicalComboDetailActivity.class,
                        dentistryBundle);
                break;
            case 6:
                dentistryArgs.productCategory = 13;
                bridge.activity.openActivity(ProductVaccineComboDetailActivity.class,
                        dentistryBundle);
                break;
            case 7:
                dentistryArgs.productCategory = 11;
                bridge.activity.openActivity(ProductWatsonComboDetailActivity.class,
                        dentistryBundle);
                break;
            default:
                break;
        }
    }
}
