/*
 * Click handler for one day cell: it passes the cell's DateBean to the adapter's
 * DaySelectListener, but only when the bean is marked selectable and a listener has been set.
 */
package com.zenvonex.official.view.calendar;

import android.view.View;

import com.zenvonex.basic.view.calendar.DateBean;

class DayClickListener implements View.OnClickListener {
    final NewCalendarView.DayAdapter adapter;
    final DateBean bean;

    DayClickListener(NewCalendarView.DayAdapter adapter, DateBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.isCanSelect() && adapter.selectListener != null) {
            adapter.selectListener.onDaySelect(bean);
        }
    }
}
