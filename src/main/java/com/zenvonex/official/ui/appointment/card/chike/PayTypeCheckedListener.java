package com.zenvonex.official.ui.appointment.card.chike;

import android.widget.RadioGroup;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;

/**
 * Online pay shows the should-pay total from AppointmentPaymentData. Offline pay relabels the
 * button and clears payRequired. Any other id is ignored.
 */
class PayTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ChikeSettlementActivity activity;

    PayTypeCheckedListener(ChikeSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbOnlinePay) {
            activity.showTotalPrice(AppointmentPaymentData.getInstance().getShouldPay());
        } else if (checkedId == R.id.rbOfflinePay) {
            activity.settlementButton.setText(activity.getString(R.string.settlement_done));
            activity.payRequired = false;
        }
    }
}
