package com.zenvonex.official.ui.calendar;

import android.app.Activity;
import android.content.Intent;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.basic.view.calendar.DaySelectListener;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DateItem;
import com.zenvonex.official.view.calendar.NewCalendarView;

import java.util.ArrayList;

public class NewCalendarActivity extends BasicBaseActivity
        implements DaySelectListener {

    private NewCalendarView mCalendarView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_calendar;
    }

    @Override
    protected void findViews() {
        mCalendarView = (NewCalendarView) findViewById(R.id.calendarView);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Both extras must be supplied by the caller under these keys. "arrayListDate" must have been
     * put as an ArrayList of DateItem, or the unchecked cast fails when its elements are read.
     */
    @Override
    protected void initData() {
        @SuppressWarnings("unchecked")
        ArrayList<DateItem> arrayListDate = (ArrayList<DateItem>) getIntent().getSerializableExtra("arrayListDate");
        String oldDate = getIntent().getStringExtra("oldDate");
        mCalendarView.setCalendarDataAndListener(oldDate, arrayListDate, this);
    }

    /**
     * Returns the picked date under "resultDate" with RESULT_OK and closes, so the caller reads it
     * in onActivityResult.
     */
    @Override
    public void onDaySelect(DateBean newDate) {
        Intent intent = new Intent();
        intent.putExtra("resultDate", newDate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


}
