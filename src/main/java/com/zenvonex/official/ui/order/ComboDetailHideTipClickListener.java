/*
 * On click, closes OrderComboDetailActivity's tip dialog by calling hide on it rather than
 * dismiss.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

/**
 * 类描述：关闭提示框listener
 */
class ComboDetailHideTipClickListener implements View.OnClickListener {

    final OrderComboDetailActivity comboActivity;

    ComboDetailHideTipClickListener(OrderComboDetailActivity comboActivity) {
        this.comboActivity = comboActivity;
    }

    @Override
    public void onClick(View v) {
        comboActivity.tipDialog.hide();
    }

}
