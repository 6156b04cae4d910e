package com.zenvonex.official.ui.appointment;

import android.widget.RadioGroup;

import com.zenvonex.official.R;

class ServiceTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final AppointmentServiceListActivity activity;

    ServiceTypeCheckListener(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the tabs to service types 0 to 3; an unknown id keeps the previous type.
        switch (checkedId) {
            // 体检
            case R.id.rbPhysical:
                activity.currentTab = 0;
                break;

            // 牙科
            case R.id.rbDentistry:
                activity.currentTab = 1;
                break;

            // 疫苗
            case R.id.rbVaccine:
                activity.currentTab = 2;
                break;

            // 沃森
            case R.id.rbWatson:
                activity.currentTab = 3;
                break;
        }
        // The list is refreshed for the tab on every change, even when the type is unchanged.
        activity.refreshServiceList();
    }
}
