/*
 * Switches the bind form of AppointmentServiceListActivity between company binding and
 * private-card binding when the radio selection changes. It clears the inputs first, then writes
 * the activity's bindType (1 for company, 0 for private card). It also sets the tip text, shows or
 * hides the company code field and its separator line, and sets the card field's title, hint and
 * input type, focus, and tab indicator position.
 */
package com.zenvonex.official.ui.appointment;

import android.text.InputType;
import android.view.View;
import android.widget.RadioGroup;

import com.zenvonex.official.R;

class BindTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final AppointmentServiceListActivity activity;

    BindTypeCheckListener(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Runs before the branch so text typed under one bind type is not carried over to the
        // other, even for an unmatched id.
        activity.resetBindInputs();
        if (checkedId == R.id.rbCompany) {
            // 企业
            activity.bindType = 1;
            activity.bindTipText.setText(activity.getString(R.string.service_list_bind_company_tip));
            activity.companyCodeEdit.setVisibility(View.VISIBLE);
            activity.companyLineView.setVisibility(View.VISIBLE);
            activity.cardNumEdit.setTitle(activity.getString(R.string.service_list_bind_card_company_num));
            activity.cardNumEdit.setHint(activity.getString(R.string.service_list_company_num_hint));
            // Company numbers accept free text, while the private branch restricts input to
            // digits.
            activity.cardNumEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            activity.companyCodeEdit.etRequestFocus();
            activity.bindTabIndicator.setCurrentPosition(1);
        } else if (checkedId == R.id.rbCard) {
            // 私人卡
            activity.bindType = 0;
            activity.bindTipText.setText(activity.getString(R.string.service_list_bind_private_tip));
            activity.companyCodeEdit.setVisibility(View.GONE);
            activity.companyLineView.setVisibility(View.GONE);
            activity.cardNumEdit.setTitle(activity.getString(R.string.service_list_bind_card_hint));
            activity.cardNumEdit.setHint(activity.getString(R.string.service_list_card_num_hint));
            activity.cardNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            activity.cardNumEdit.etRequestFocus();
            activity.bindTabIndicator.setCurrentPosition(0);
        }
    }
}
