/*
 * Opens the examination info screen with the activity's current contact list under request code
 * 4001. The confirm screen's onActivityResult matches that code to read back the chosen contact.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.ui.info.ExaminationInfoActivity;

class ExamInfoClickListener implements View.OnClickListener {
    final ReserveConfirmActivity activity;

    ExamInfoClickListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        params.putParcelableArrayList("key_exam_infos", activity.contactInfos);
        activity.openActivityForResult(ExaminationInfoActivity.class, params, 4001);
    }
}
