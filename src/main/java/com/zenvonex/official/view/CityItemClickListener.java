/*
 * Handles a tap in BranchDialog's city list: it loads that city's branches into the branch
 * adapter, marks only the tapped city as selected and refreshes the city list.
 */
package com.zenvonex.official.view;

import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.entity.CityBranchInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final BranchDialog dialog;

    CityItemClickListener(BranchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes cityBranches directly, so the city adapter's rows must follow that
        // list's order.
        this.dialog.orgAdapter.setData(this.dialog.cityBranches.get(i).getOrgList());
        // Example: tapping index 2 of 4 sets entry 2 selected and clears entries 0, 1 and 3.
        for (int index = 0; index < this.dialog.cityBranches.size(); index++) {
            if (i == index) {// 如果是点击的选项，设为选中状态
                this.dialog.cityBranches.get(i).setSelected(true);
            } else {// 否则，设为未选中状态
                this.dialog.cityBranches.get(index).setSelected(false);
            }
        }
        // 刷新数据
        this.dialog.cityAdapter.notifyDataSetChanged();
    }
}
