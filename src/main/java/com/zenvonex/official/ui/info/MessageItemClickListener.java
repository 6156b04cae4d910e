/*
 * Reacts to a tap in the message list. An unread message is first marked read locally and its
 * detail is requested. The message's icon type then picks the screen to open, and the message's
 * jumpParam goes in a Bundle when the target needs it.
 */
package com.zenvonex.official.ui.info;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.entity.MessageInfo;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.zenvonex.official.ui.appointment.AppointmentServiceListActivity;
import com.zenvonex.official.ui.examine.ExamineActivity;
import com.zenvonex.official.ui.reports.ReportsInfoActivity;
import com.zenvonex.official.ui.useraccount.AccountSafetyActivity;

/**
 * 消息列表item点击监听类
 *
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageActivity activity;

	MessageItemClickListener (MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
							long l) {
		MessageInfo info = activity.messages.get(i);
		// Status 1 means unread. The local flag is flipped before the request, so the list redraws
		// as read at once; info is the same object as messages.get(i).
		if(info.messageStatus == 1){
			activity.messages.get(i).messageStatus = 0;
			activity.messageAdapter.notifyDataSetChanged();
			activity.requestMessageDetail(info.messageId);
		}

		Bundle bundle = new Bundle();
		switch (info.messageIconType){
			case "1": //账户信息
				activity.openActivity(AccountSafetyActivity.class);
				break;
			case "2":
			case "3":
			case "4":
			case "9":
			case "12":
			case "13":
			case "14":
			case "15":
			case "17":
				activity.jumpToDetail(info);
				break;
			case "5"://报告
				bundle.putString("reportId", info.jumpParam);
				activity.openActivity(ReportsInfoActivity.class,bundle);
				break;
			case "6"://预约详情
				bundle.putString("appointmentId", info.jumpParam);
				activity.openActivity(ExamineActivity.class,bundle);
				break;
			case "10"://预约列表
				activity.openActivity(AppointmentServiceListActivity.class);
				break;
			case "18"://广告页h5
				// The suffix is appended as is, so a jumpParam of "page" becomes "page?android";
				// from = 1 is passed along to the ad page.
				bundle.putString("avertEvent", info.jumpParam + "?android");
				bundle.putInt("from", 1);
				activity.openActivity(AdvertH5Activity.class, bundle);
				break;
			// Unknown types open nothing, although the read mark and detail request above may
			// already have happened.
			default:
				break;
		}
	}
}
