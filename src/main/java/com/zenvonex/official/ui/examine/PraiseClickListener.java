/*
 * Click handler tied to one check item that calls satisfactionDegree on the fragment's activity
 * with 1 and that item's id, reaching the activity through the adapter's fragment.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

import com.zenvonex.official.entity.MedGuideCheckItemInfo;

class PraiseClickListener implements View.OnClickListener {
    final ExamineDetailFragment.ExamineItemAdapter adapter;
    final MedGuideCheckItemInfo info;

  PraiseClickListener(ExamineDetailFragment.ExamineItemAdapter adapter, MedGuideCheckItemInfo info) {
      this.adapter = adapter;
      this.info = info;
  }

  @Override
    public void onClick(View arg0) {
        adapter.fragment.activity.satisfactionDegree(1, info.id);
    }
}
