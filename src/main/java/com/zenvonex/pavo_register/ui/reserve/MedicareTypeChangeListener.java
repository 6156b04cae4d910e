/*
 * Turns the medicare radio group of ReserveConfirmActivity into a numeric medicareCardType and
 * shows the matching input. Types 1 and 2 share one number field and differ only in its hint. Type
 * 3 hides that field and shows ownExpenseText instead.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.view.View;
import android.widget.RadioGroup;

import com.zenvonex.official.R;

class MedicareTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final ReserveConfirmActivity activity;

    MedicareTypeChangeListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbMedicareNumber) {
            // The hint is swapped here, so a single input serves both number types.
            activity.medicareCardType = 1;
            activity.medicareNumberInput.setVisibility(View.VISIBLE);
            activity.medicareNumberInput.setHint(activity.getString(R.string.pavo_reserve_input_medicare_number_hint));
            activity.ownExpenseText.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbPatientNumber) {
            activity.medicareCardType = 2;
            activity.medicareNumberInput.setVisibility(View.VISIBLE);
            activity.medicareNumberInput.setHint(activity.getString(R.string.pavo_reserve_input_patient_number_hint));
            activity.ownExpenseText.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbOwnExpense) {
            activity.medicareCardType = 3;
            activity.medicareNumberInput.setVisibility(View.GONE);
            activity.ownExpenseText.setVisibility(View.VISIBLE);
        }
    }
}
