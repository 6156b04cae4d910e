/*
 * Click handler tied to one check item that calls the activity's satisfactionDegree with 0 and
 * that item's id, reaching the activity through the adapter's fragment.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

import com.zenvonex.official.entity.MedGuideCheckItemInfo;

class BadClickListener implements View.OnClickListener {
    final ExamineDetailFragment.ExamineItemAdapter adapter;
    final MedGuideCheckItemInfo info;

  BadClickListener(ExamineDetailFragment.ExamineItemAdapter adapter, MedGuideCheckItemInfo info) {
      this.adapter = adapter;
      this.info = info;
  }

  @Override
    public void onClick(View arg0) {
        // 0 is passed here, where PraiseClickListener passes 1 to the same call.
        adapter.fragment.activity.satisfactionDegree(0, info.id);
    }
}
