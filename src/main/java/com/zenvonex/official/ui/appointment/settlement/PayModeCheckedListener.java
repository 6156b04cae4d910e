/*
 * Reacts to the payment-mode radio group on the settlement screen. Online payment refreshes the
 * shown price from the AppointmentPaymentData singleton. Offline payment relabels the settlement
 * button and sets payable to false. The address fields follow the mode only when the product's
 * special item is 1, and any other checked id changes nothing.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.widget.RadioGroup;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;

class PayModeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final CommonSettlementActivity activity;

    PayModeCheckedListener(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbOnlinePay) {// on line
            activity.refreshPriceView(AppointmentPaymentData.getInstance().getShouldPay());
            if (activity.productInfo.getSpecialItem() == 1) { // 项目支持地址选择
                activity.setAddressEnabled(true);
            }

        } else if (checkedId == R.id.rbOfflinePay) {// off line
            activity.settlementButton.setText(activity.getString(R.string.settlement_done));
            activity.payable = false;
            if (activity.productInfo.getSpecialItem() == 1) {// 项目支持地址选择
                activity.setAddressEnabled(false);
            }
        }
    }
}
