/*
 * Turns Umeng custom messages into local notifications: onMessage parses the body into a UMessage,
 * records a click with UTrack, and branches on after_open. go_activity routes by the numeric
 * activity field to the home, exam, order, appointment and pay-success helpers, go_app goes to
 * notifyApp and go_url to notifyAdvert. Each helper builds an Intent for its target screen and
 * posts it through the shared NotificationHelper. The home, exam and pay-success helpers first
 * check whether their screen is in front; the exam and pay-success helpers then broadcast instead
 * of notifying.
 */
package com.zenvonex.official.push;

import android.content.Context;
import android.content.Intent;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.AppUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.entity.QrPaySuccessInfo;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.zenvonex.official.ui.SplashActivity;
import com.zenvonex.official.ui.appointment.AppointmentServiceListActivity;
import com.zenvonex.official.ui.examine.ExamineActivity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.order.OrderDetailActivity;
import com.zenvonex.official.ui.valuablecard.PaySuccessActivity;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    /**
     * Class names checked with AppUtils.isForeground; each must match the activity it names.
     */
    private final String examineActivityName = "com.zenvonex.official.ui.examine.ExamineActivity";
    private final String qrCodePayActivityName = "com.zenvonex.official.ui.valuablecard.QrCodePayActivity";
    private final String homeActivityName = "com.zenvonex.official.ui.home.HomeActivity";

    /**
     * 从U-Push服务器上收到了一条自定义消息时调用
     */
	@Override
	public void onMessage(final Context context, Intent intent) {
		LogUtils.e("message UMPush=收到了自定义消息。。。");
        try {
            // The body extra holds the message JSON; a missing or malformed body throws into the
            // catch at the end, so no notification is posted.
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            // The click is tracked as soon as the message arrives, before any notification is
            // shown.
            UTrack.getInstance(context).trackMsgClick(msg);

            LogUtils.e("message UMPush=" + message);
            LogUtils.e("custom UMPush=" + msg.custom);
            LogUtils.e("title UMPush=" + msg.title);
            LogUtils.e("text UMPush=" + msg.text);
            if ("go_activity".equals(msg.after_open)) {
                // activity must parse as an int; codes 5, 6, 9, 10, 16 and 18 have handlers and
                // other numbers post nothing. Code 16 is the payment result here, while the JPush
                // receiver detects it by a non-empty orderNum.
                switch (Integer.valueOf(msg.activity)) {
                    case 5:
                        notifyHome(context, msg.text);
                        break;
                    case 6:
                        // examRecordId from the extra map is passed on as the appointmentId.
                        notifyExamine(context, msg.text, msg.extra.get("examRecordId"));
                        break;

                    case 9:
                        OrderInfo orderInfo = new OrderInfo();
                        // orderType, and for code 18 also circleStatus, must be numeric strings;
                        // otherwise Integer.valueOf throws and the catch drops the message.
                        orderInfo.orderType = Integer.valueOf(msg.extra.get("orderType"));
                        orderInfo.orderNum = msg.extra.get("orderNumber");
                        notifyOrderDetail(context, msg.text, orderInfo);
                        break;
                    case 10:
                        notifyAppointmentList(context, msg.text);
                        break;
                    case 16:
                        notifyPaySuccess(context, msg);
                        break;
                    case 18:
                        OrderInfo circleOrderInfo = new OrderInfo();
                        circleOrderInfo.orderType = Integer.valueOf(msg.extra.get("orderType"));
                        circleOrderInfo.orderNum = msg.extra.get("orderNumber");
                        circleOrderInfo.circleStatus = Integer.valueOf(msg.extra.get("circleStatus"));
                        notifyOrderDetail(context, msg.text, circleOrderInfo);
                        break;
                }
        	} else if ("go_app".equals(msg.after_open)) {
                notifyApp(context, msg.text);
        	} else if ("go_url".equals(msg.after_open)) {
                notifyAdvert(context, msg.text, msg.url);
        	}
		} catch (Exception e) {
			// Any failure, including parsing or a bad extra, is only printed and the message is
			// dropped.
			e.printStackTrace();
		}

	}

    private void notifyHome(Context context, String text) {
        // The home icon refresh is broadcast only when HomeActivity is in front, but the
        // notification is posted in both cases.
        boolean isForeground =  AppUtils.isForeground(context, homeActivityName);
        if (isForeground) {
            Intent refreshIntent = new Intent("com.zenvonex.official.myreport.icon");
            context.sendBroadcast(refreshIntent);
        }
        // Tapping opens HomeActivity with the JPush extra set to 1, the same flag the JPush
        // receiver sets.
        Intent intent = new Intent(getBaseContext(), HomeActivity.class);
        intent.putExtra("JPush", 1);
        NotificationHelper.getInstance().showSimpleNotification(getApplicationContext(), context.getString(R.string.app_name), text,
                "message",intent);
    }

    private void notifyExamine(Context context, String text, String appointmentId) {
        // Unlike notifyHome, a report screen in front gets only the refresh broadcast and no
        // notification.
        boolean isForeground =  AppUtils.isForeground(context, examineActivityName);
        if (isForeground){//如果报告界面在最前端，则发送广播
            LogUtils.e(">>>>>>>sendBroadcast");
            Intent refreshIntent =  new Intent("com.zenvonex.official.refresh");
            refreshIntent.putExtra("appointmentId",appointmentId);
            context.sendBroadcast(refreshIntent);
        }else{
            LogUtils.e(">>>>>>>startActivity");
            Intent intent = new Intent(getBaseContext(),ExamineActivity.class);
            intent.putExtra("appointmentId", appointmentId);
            NotificationHelper.getInstance().showSimpleNotification(getApplicationContext(), context.getString(R.string.app_name), text,
                    "message",intent);
        }
    }

    private void notifyOrderDetail(Context context, String text, OrderInfo orderInfo) {
        // Order notifications are posted whichever screen is in front.
        Intent intent = new Intent(context,OrderDetailActivity.class);
        intent.putExtra("order_info", orderInfo);
        NotificationHelper.getInstance().showSimpleNotification(getApplicationContext(), context.getString(R.string.app_name), text,
                "message",intent);
    }

    private void notifyAppointmentList(Context context, String text) {
        Intent intent = new Intent(getBaseContext(), AppointmentServiceListActivity.class);
        NotificationHelper.getInstance().showSimpleNotification(getApplicationContext(), context.getString(R.string.app_name), text,
                "message", intent);
    }

    private void notifyPaySuccess(Context context, UMessage msg) {
        boolean isForeground =  AppUtils.isForeground(context, qrCodePayActivityName);
        // Same conversion as the JPush path, with fields from the extra map: payPrice 12.5 becomes
        // 12.50 and an empty one 0.00; a non-numeric price throws out to the catch in onMessage.
        QrPaySuccessInfo qrPaySuccessInfo = new QrPaySuccessInfo();
        qrPaySuccessInfo.payData = msg.extra.get("payDate");
        qrPaySuccessInfo.cardNum = msg.extra.get("cardNum");
        qrPaySuccessInfo.hospName = msg.extra.get("hospName");
        qrPaySuccessInfo.orderNum = msg.extra.get("orderNum");
        if (!StringUtils.isEmpty(msg.extra.get("payPrice"))) {
            DecimalFormat format = new DecimalFormat("0.00");
            BigDecimal bigDecimal = new BigDecimal(msg.extra.get("payPrice"));
            qrPaySuccessInfo.payPrice = format.format(bigDecimal);
        } else {
            qrPaySuccessInfo.payPrice = "0.00";
        }
        if (isForeground){
            LogUtils.e(">>>>>>>sendBroadcast");
            Intent refreshQrCodePayIntent =  new Intent("com.zenvonex.official.success");
            refreshQrCodePayIntent.putExtra("qrPaySuccessInfo", qrPaySuccessInfo);
            context.sendBroadcast(refreshQrCodePayIntent);

        } else {
            Intent intent = new Intent(context, PaySuccessActivity.class);
            intent.putExtra("qrPaySuccessInfo", qrPaySuccessInfo);
            NotificationHelper.getInstance().showSimpleNotification(context, context.getString(R.string.app_name), msg.text,
                    "message",intent);
        }
    }

    private void notifyAdvert(Context context, String text, String url) {
        // Opens AdvertH5Activity on the url with from set to 1, and posts under the activities
        // channel id instead of message.
        Intent intent = new Intent();
        intent.setClass(getBaseContext(), AdvertH5Activity.class);
        intent.putExtra("avertEvent", url);
        intent.putExtra("from", 1);
        NotificationHelper.getInstance().showSimpleNotification(getApplicationContext(), context.getString(R.string.app_name), text,
                "activities", intent);
    }

    private void notifyApp(Context context, String text) {
        // A foreground app gets no notification; a background one gets a notification that opens
        // SplashActivity.
        boolean isForeground = AppUtils.isRunningForeground(context);
        Intent intent = new Intent(getBaseContext(), SplashActivity.class);
        if (!isForeground){
            NotificationHelper.getInstance().showSimpleNotification(getApplicationContext(), context.getString(R.string.app_name), text,
                    "message",intent);
        }
    }
}
