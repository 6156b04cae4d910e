/*
 * Keeps the floating month title of NewCalendarView in step with scrolling. On each scroll it
 * shows the title of the first visible month. When that month's bottom edge rises within one title
 * height of the top, it pushes the title up by a negative top margin, so the title leaves along
 * with its month; otherwise the margin is reset to zero.
 */
package com.zenvonex.official.view.calendar;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvonex.basic.util.DeviceInfo;

class CalendarScrollListener extends RecyclerView.OnScrollListener {
    final NewCalendarView calendarView;

    CalendarScrollListener(NewCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);
        // The list position matches the index into months, because MonthAdapter is built over that
        // same list.
        int firstpos = calendarView.layoutManager.findFirstVisibleItemPosition();
        calendarView.titleView.setText(calendarView.months.get(firstpos).getShownTitle());
        View firstVisibleView = calendarView.layoutManager.findViewByPosition(firstpos);
        Log.i("view===>>", firstpos + ":::" + firstVisibleView.getBottom() + ":::" + firstVisibleView.getTop());
        int titleHeight = DeviceInfo.dp2px(NewCalendarView.appContext, 30);
        // The title's layout params are cast to RelativeLayout params, so titleView has to sit
        // inside a RelativeLayout in the inflated layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) calendarView.titleView.getLayoutParams();
        // Example: with a title height of 90 px and a bottom edge at 60 px, the top margin becomes
        // −30, so the title moves up by 30 px.
        if (firstVisibleView.getBottom() <= titleHeight) {
            layoutParams.setMargins(0, firstVisibleView.getBottom() - titleHeight, 0, 0);
            calendarView.titleView.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            calendarView.titleView.setLayoutParams(layoutParams);
        }

    }
}
