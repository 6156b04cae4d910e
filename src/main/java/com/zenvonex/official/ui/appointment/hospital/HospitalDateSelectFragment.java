/*
 * Shows the calendar of bookable dates for the combo at the chosen hospital, inside
 * AppointProductByHospitalActivity. Its product, dates and hospital name come only from the
 * arguments CalendarCallback sets before swapping it in. They are read in initListeners, while
 * initData does nothing.
 */
package com.zenvonex.official.ui.appointment.hospital;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductInfo;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.ui.appointment.product.AppointProductFragment;
import com.zenvonex.official.view.calendar.CalendarView;

import java.util.ArrayList;

public class HospitalDateSelectFragment extends AppointProductFragment {

    private CalendarView calendarView;
    ArrayList<RegdateDegree> regDateDegrees;
    private String orgName;
    private TextView headerText;
    private ProductInfo productInfo;

    AppointProductByHospitalActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hospital_date_select;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        calendarView = (CalendarView) view.findViewById(R.id.calDate);
        headerText = (TextView) view.findViewById(R.id.tvHeaderShow);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            productInfo = (ProductInfo) bundle.getSerializable("productInfo");
            regDateDegrees = bundle.getParcelableArrayList("regdateDegrees");
            orgName = bundle.getString("orgName");
            this.initHeader(productInfo);
            headerText.setText(getString(R.string.hospital_date_org_name_title, orgName));
            // A non-empty list marks the dates and listens for a pick, an empty list shows the
            // no-dates state, and a null list leaves the calendar untouched. If there are no
            // arguments, none of these steps runs.
            if (regDateDegrees != null && regDateDegrees.size() > 0) {
                // 设置预约日期集合
                calendarView.setAppointDate(regDateDegrees);
                calendarView.setOnDateSelectedListener(new DateSelectListener(this));
            } else if (regDateDegrees != null && regDateDegrees.size() == 0) {
                // 当前上刊无日期
                calendarView.setShowNone(true);
            }
        }
    }

    @Override
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        // The cast means only AppointProductByHospitalActivity can host this fragment; any other
        // host throws ClassCastException.
        this.activity = (AppointProductByHospitalActivity) paramActivity;
    }
}
