package com.zenvonex.official.ui.order;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.view.calendar.CalendarView;

import java.util.Date;

/**
 * 类描述：改期日历选择日期回调
 */
class OrderCalendarDateListener implements CalendarView.OnDateSelectedListener {

    final OrderListActivityBackupV3_0_0 listActivity;

    OrderCalendarDateListener(OrderListActivityBackupV3_0_0 listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    @Override
    public void onDateSelected(Date date) {
        // The picker is hidden before the request or the confirmation dialog appears.
        listActivity.dateDialog.hide();

        listActivity.changeDate = StringUtils.ConverToString(date);

        // rescheduleType 1 is set by DentalCalendarCallback and submits changeDate at once. Other
        // values, such as the 0 set by BackupOrderCalendarCallback, ask for confirmation first.
        if (listActivity.rescheduleType == 1) {
            listActivity.getProgressDialog().show();
            listActivity.submitChangeDate();
        } else {
            listActivity.showChangeDateDialog();
        }

    }
}
