/*
 * Maps the payment-type radio buttons onto medicareCardType and the matching inputs. Types 1 and 2
 * show the number field, each with its own hint, and hide the own-expense text; type 3 hides the
 * number field and shows that text.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.view.View;
import android.widget.RadioGroup;

import com.zenvonex.official.R;

class MedicareTypeCheckListener  implements RadioGroup.OnCheckedChangeListener{
    final ReserveConfirmActivity activity;

    MedicareTypeCheckListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // validateInput requires the number field only for types 1 and 2, and buildReserveParams
        // sends medicareNumber whenever the type is not 3. A checkedId that matches no branch,
        // such as -1, leaves the type and the views unchanged.
        if (checkedId == R.id.rbMedicareNumber) {
            //医保
            activity.medicareCardType = 1;
            activity.medicareNumberInput.setVisibility(View.VISIBLE);
            activity.medicareNumberInput.setHint(activity.getString(R.string.pavo_reserve_input_medicare_number_hint));
            activity.ownExpenseText.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbPatientNumber) {
            //社保
            activity.medicareCardType = 2;
            activity.medicareNumberInput.setVisibility(View.VISIBLE);
            activity.medicareNumberInput.setHint(activity.getString(R.string.pavo_reserve_input_patient_number_hint));
            activity.ownExpenseText.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbOwnExpense) {
            //自费
            activity.medicareCardType = 3;
            activity.medicareNumberInput.setVisibility(View.GONE);
            activity.ownExpenseText.setVisibility(View.VISIBLE);
        }
    }
}
