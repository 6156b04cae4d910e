/*
 * Routes the order's action button by order type. Type 13 copies booking fields from the loaded
 * detail onto the shared orderInfo and opens hospital selection with it. Types 3, 6 and 7 call
 * requestDentalCalendar, and every other type calls requestCalendar.
 */
package com.zenvonex.official.ui.order;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.ui.appointment.SelectHospitalActivity;

class OrderButtonClickListener implements View.OnClickListener
{
	final OrderDetailActivity activity;
	
	OrderButtonClickListener(OrderDetailActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public void onClick(View v)
    {
        if(activity.orderInfo.orderType == 13)
        {
        	Bundle bundle = new Bundle();
        	// These writes change the activity's own orderInfo object, which then goes to the next
        	// screen carrying the detail's product name, schedule, appointment, channel and
        	// booking time.
        	activity.orderInfo.orderSummary = activity.orderDetailInfo.productName;
        	activity.orderInfo.existSchedule = activity.orderDetailInfo.existSchedule;
        	activity.orderInfo.appointmentId = activity.orderDetailInfo.appoinmentId;
        	activity.orderInfo.otherChannel = activity.orderDetailInfo.otherChannel;
        	activity.orderInfo.bookingTime = activity.orderDetailInfo.bookingTime;
        	bundle.putInt("select_hospital_type", 4);
        	bundle.putSerializable("vaccine_order_info", activity.orderInfo);
	        activity.openActivity(SelectHospitalActivity.class, bundle);
        }
        else if(activity.orderInfo.orderType== 3||activity.orderInfo.orderType== 6||activity.orderInfo.orderType== 7)
        {
        	activity.requestDentalCalendar();
        }
        else
        {
        	activity.requestCalendar();
        }
    }
}
