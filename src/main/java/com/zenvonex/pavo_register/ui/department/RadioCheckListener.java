/*
 * Moves the pager when a radio button is checked: the doctor list button shows page 0 and the
 * summary button page 1; other ids are ignored.
 */
package com.zenvonex.pavo_register.ui.department;

import android.widget.RadioGroup;

import com.zenvonex.official.R;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    final DepartmentActivity activity;

    RadioCheckListener(DepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbDoctorList) {
            activity.viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rbSummary) {
            activity.viewPager.setCurrentItem(1);
        }
    }
}
