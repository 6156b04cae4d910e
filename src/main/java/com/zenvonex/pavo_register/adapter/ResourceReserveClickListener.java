/*
 * Click listener bound to one appointment slot; a click hands that slot to the activity's
 * initReserve. Each row gets its own instance, so the slot is fixed when the row is bound.
 */
package com.zenvonex.pavo_register.adapter;

import android.view.View;

import com.zenvonex.pavo_register.response.DoctorResourceList;
import com.zenvonex.pavo_register.ui.doct.DoctorDetailActivity;

/**
 * 号源行“预约”按钮：以该号源开始预约
 */
class ResourceReserveClickListener implements View.OnClickListener {
    final DoctorDetailActivity activity;
    final DoctorResourceList.Results resource;

    ResourceReserveClickListener(DoctorDetailActivity activity, DoctorResourceList.Results resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        activity.initReserve(resource);
    }
}
