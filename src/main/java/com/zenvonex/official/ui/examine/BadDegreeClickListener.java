/*
 * Click handler tied to one check item that calls satisfactionDegree on the fragment's activity
 * with 0 and the item's id, just as BadClickListener does.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

import com.zenvonex.official.entity.MedGuideCheckItemInfo;

class BadDegreeClickListener implements View.OnClickListener {
    final ExamineDetailFragment.ExamineItemAdapter adapter;
    final MedGuideCheckItemInfo info;

  BadDegreeClickListener(ExamineDetailFragment.ExamineItemAdapter adapter, MedGuideCheckItemInfo info) {
      this.adapter = adapter;
      this.info = info;
  }

  @Override
    public void onClick(View arg0) {
        adapter.fragment.activity.satisfactionDegree(0, info.id);
    }
}
