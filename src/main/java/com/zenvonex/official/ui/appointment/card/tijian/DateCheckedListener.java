/*
 * Reacts when a date button in the hospital fragment is checked by showing that date's hospitals.
 * It stores the date, refills the fragment's hospital list from the day at its fixed position,
 * refreshes the adapter, resizes the list view and scrolls the date strip.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.widget.CompoundButton;

import com.zenvonex.official.entity.PmedHospitalDetailInfo;
import com.zenvonex.official.entity.PmedHospitalList;
import com.zenvonex.official.util.ListViewUtil;

class DateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final PmedHospitalList list;
    final TijianHospitalByCardFragment fragment;

    DateCheckedListener(TijianHospitalByCardFragment fragment, PmedHospitalList list, int position) {
        super();
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.selectedDate = list.list.get(position).date;
            fragment.hospitalAdapter.setDate(fragment.selectedDate);
            fragment.hospitalDetails.clear();
            for (PmedHospitalDetailInfo info : list.list.get(position).list) {
                fragment.hospitalDetails.add(info);
            }
            fragment.hospitalAdapter.notifyDataSetChanged();
            ListViewUtil.setListViewHeight(fragment.comboListView);
            // Scrolls so the previous column sits at the left edge: position 3 with columnWidth
            // 120 gives 240, while position 0 gives a negative offset.
            int target = (position - 1) * fragment.columnWidth;
            fragment.dateScrollView.scrollTo(target, 0);
        }
    }

}
