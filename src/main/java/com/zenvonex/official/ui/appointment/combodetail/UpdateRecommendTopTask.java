/*
 * Records recommendLayout's top as sectionOffsetFour, the boundary the scroll listener uses for
 * its fourth tab while the recommend section is visible, and logs the recorded value at debug
 * level.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import com.zenvonex.basic.util.LogUtils;

class UpdateRecommendTopTask implements Runnable {

    final ProductPhysicalComboDetailActivity activity;

    UpdateRecommendTopTask(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sectionOffsetFour = activity.recommendLayout.getTop();
        LogUtils.d("858585recommnedTop=======>>>" + activity.sectionOffsetFour);
    }
}
