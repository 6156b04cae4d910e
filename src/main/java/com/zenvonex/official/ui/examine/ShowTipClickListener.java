/*
 * Click handler tied to one check item that asks the fragment to show a tip built from the item's
 * checkitemDetail and remind fields.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;

import com.zenvonex.official.entity.MedGuideCheckItemInfo;

// 查看项目详情
class ShowTipClickListener implements View.OnClickListener {
	final ExamineDetailFragment.ExamineItemAdapter adapter;
	final MedGuideCheckItemInfo info;

  ShowTipClickListener(ExamineDetailFragment.ExamineItemAdapter adapter, MedGuideCheckItemInfo info) {
      this.adapter = adapter;
      this.info = info;
  }

  @Override
    public void onClick(View arg0) {
        adapter.fragment.showTip(info.checkitemDetail, info.remind);
    }
}
