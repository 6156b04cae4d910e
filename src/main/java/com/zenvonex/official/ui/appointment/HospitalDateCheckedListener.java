/*
 * Reacts when one date radio button on the hospital selection screen changes state, and each
 * button gets its own listener holding its index into the activity's date data. Checking a button
 * makes its text bold and copies the hospitals for that date into the list chosen by
 * selectHospitalType. It then passes the date to the matching adapter, refreshes that adapter and
 * scrolls the date strip. Unchecking a button sets its text back to normal weight.
 */
package com.zenvonex.official.ui.appointment;

import android.graphics.Typeface;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.zenvonex.official.entity.ChikeSelectHospitalInfo;
import com.zenvonex.official.entity.DentistryOrgInfo;
import com.zenvonex.official.entity.PmedHospitalDetailInfo;
import com.zenvonex.official.entity.ProductHospitalDetailInfo;

class HospitalDateCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SelectHospitalActivity activity;
    final RadioButton button;
    /**
     * Index of this button's date in the activity's date list for the current type. A negative
     * value only restyles the button.
     */
    final int position;

    HospitalDateCheckedListener(SelectHospitalActivity activity, RadioButton button, int position) {
        this.activity = activity;
        this.button = button;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // The field button is styled here, not the callback's parameter, which shadows it.
            this.button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (position >= 0) {
                switch (activity.selectHospitalType) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                        // Types 1, 2, 4, 5 and 6 all read pmedHospitalList, so they share one date
                        // list and one adapter.
                        activity.selectedDate = activity.pmedHospitalList.list.get(position).date;
                        activity.pmedHospitals.clear();
                        for (PmedHospitalDetailInfo hospital : activity.pmedHospitalList.list.get(position).list) {
                            activity.pmedHospitals.add(hospital);
                        }
                        activity.pmedAdapter.setRegDate(activity.selectedDate);
                        activity.pmedAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        // Here setRegDate runs before the list is refilled, and
                        // notifyDataSetChanged still follows both steps.
                        activity.selectedDate = activity.dentistryDates.get(position).date;
                        activity.dentistryAdapter.setRegDate(activity.selectedDate);
                        activity.dentistryOrgs.clear();
                        for (DentistryOrgInfo org : activity.dentistryDates.get(position).list) {
                            activity.dentistryOrgs.add(org);
                        }
                        activity.dentistryAdapter.notifyDataSetChanged();
                        break;
                    case 10:
                    case 14:
                    case 15:
                        activity.selectedDate = activity.productHospitalList.bookingDetailList.get(position).bookingableDate;
                        activity.productHospitals.clear();
                        for (ProductHospitalDetailInfo productHospitalDetailInfo : activity.productHospitalList.bookingDetailList.get(position).hospitalInfo) {
                            activity.productHospitals.add(productHospitalDetailInfo);
                        }
                        activity.productAdapter.setRegDate(activity.selectedDate);
                        activity.productAdapter.notifyDataSetChanged();
                        break;
                    case 11:
                        // The chike date is a key into dateToHospitals. A date with no entry gives
                        // null and the loop then throws, so every date in chikeDates needs a
                        // mapping.
                        activity.selectedDate = activity.chikeDates.get(position);
                        activity.chikeHospitals.clear();
                        for (ChikeSelectHospitalInfo chikeSelectHospital : activity.dateToHospitals.get(activity.selectedDate)) {
                            activity.chikeHospitals.add(chikeSelectHospital);
                        }
                        activity.chikeAdapter.setRegDate(activity.selectedDate);
                        activity.chikeAdapter.notifyDataSetChanged();
                        break;

                    // Other types change no data but still scroll the strip below.
                    default:
                        break;
                }
                // Scrolls horizontally to the offset that scrollPosition computes for this index,
                // with vertical scroll kept at 0.
                activity.dateScrollView.scrollTo(activity.scrollPosition(position), 0);
            }
        } else {
            this.button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
