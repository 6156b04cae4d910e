package com.zenvonex.official.ui.appointment.card.tijian;

import android.widget.RadioGroup;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;

class SettlementPayChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TijianSettlementActivity activity;

    SettlementPayChangeListener(TijianSettlementActivity mTijianSettlementActivity) {
        this.activity = mTijianSettlementActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Online pay shows the should-pay total from AppointmentPaymentData. Offline pay relabels the
        // button and clears needsPayment. Any other id is ignored.
        if (checkedId == R.id.rbOnlinePay) {
            this.activity.showTotalPrice(AppointmentPaymentData.getInstance().getShouldPay());
        } else if (checkedId == R.id.rbOfflinePay) {
            this.activity.settlementButton.setText(this.activity.getString(R.string.settlement_done));
            this.activity.needsPayment = false;
        }
    }
}
