/*
 * Handles JPush broadcasts for the app: onReceive branches on the intent action. It logs
 * registration, connection and rich-push events, and turns custom messages and notification events
 * into screen actions. Custom messages with an order number go to showPaySuccess, and received
 * notifications of type 5 refresh the home screen. Opened notifications are routed by numeric
 * messageType to the home, exam, order-detail or appointment screens, with openWebOrApp taking
 * over when the payload cannot be read. The activity names in the fields let the helpers choose
 * between broadcasting a refresh to a screen already in front and starting that screen as a new
 * task.
 */
package com.zenvonex.official.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.AppUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.JPushMessageInfo;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.entity.QrPaySuccessInfo;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.zenvonex.official.ui.SplashActivity;
import com.zenvonex.official.ui.appointment.AppointmentServiceListActivity;
import com.zenvonex.official.ui.examine.ExamineActivity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.order.OrderDetailActivity;
import com.zenvonex.official.ui.valuablecard.PaySuccessActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushIntentReceiver extends BroadcastReceiver
{
    /**
     * Fully qualified class names handed to AppUtils.isForeground; the helpers broadcast to a
     * screen of that name already in front instead of opening it again, so each string must match
     * its activity class.
     */
    private final String examineActivityName = "com.zenvonex.official.ui.examine.ExamineActivity";
    private final String qrCodePayActivityName = "com.zenvonex.official.ui.valuablecard.QrCodePayActivity";
    private final String homeActivityName = "com.zenvonex.official.ui.home.HomeActivity";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // extrasToString expands the extras for this single log line, splitting the JSON extra
        // into one entry per key.
        LogUtils.d("JPush[JPushIntentReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

        // Registration only logs the id; this branch neither stores nor sends it.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction()))
        {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.d("JPush[JPushIntentReceiver] 接收Registration Id : " + regId);
        }
        else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction()))
        {
            LogUtils.d("JPush[JPushIntentReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            LogUtils.d("JPush[JPushIntentReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.EXTRA"));
            // The extra JSON is the payload here; the message body is only logged.
            String EXTRA_EXTRA = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.d("EXTRA_EXTRA====>>>>>" + EXTRA_EXTRA);
            if (!StringUtils.isEmpty(EXTRA_EXTRA)) {
                // fastjson maps the extra JSON onto JPushMessageInfo; a non-empty orderNum is what
                // marks the message as a payment result, and any other custom message is ignored.
                final JPushMessageInfo jPushMessageInfo = JSON.parseObject(EXTRA_EXTRA, JPushMessageInfo.class);
                if (!StringUtils.isEmpty(jPushMessageInfo.orderNum)) {
                    LogUtils.e("alertTitle====>>>>>" + jPushMessageInfo.alertTitle);
                    LogUtils.e("jPushMessageInfo====>>>>>" + jPushMessageInfo.toString());
                    showPaySuccess(context, jPushMessageInfo);
                }
            }
        }
        else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction()))
        {
            LogUtils.e("[JPushIntentReceiver] 接收到推送下来的通知" + intent.getAction());
            // The notification id is only logged; the notification itself is not touched here.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtils.e("[JPushIntentReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            String EXTRA = bundle.getString("cn.jpush.android.EXTRA");
            final JPushMessageInfo jPushMessageInfo = JSON.parseObject(EXTRA, JPushMessageInfo.class);
            LogUtils.e("jPushMessageInfo >>>>> " + JSON.toJSONString(jPushMessageInfo));
            if (jPushMessageInfo != null && !StringUtils.isEmpty(jPushMessageInfo.messageType)) {
                // -1 is the fallback when messageType is not a number, so the switch then matches
                // no case and nothing else happens.
                int messageType = -1;
                try {
                    messageType = Integer.valueOf(jPushMessageInfo.messageType);
                } catch (NumberFormatException e) {
                    LogUtils.e("messageType is not numeric >>>>> " + jPushMessageInfo.messageType);
                }
                // Only type 5 acts on arrival, and only by broadcasting an icon refresh when the
                // home screen is in front; the other types are handled only when the notification
                // is opened.
                switch (messageType) {
                    case 5:
                        if (AppUtils.isForeground(context, homeActivityName)) {
                            Intent refreshIntent = new Intent("com.zenvonex.official.myreport.icon");
                            context.sendBroadcast(refreshIntent);
                        }
                        break;
                }
            }

        }
        else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction()))
        {
            LogUtils.e("[JPushIntentReceiver] 用户点击打开了通知");
            // Any exception in this block ends in openWebOrApp, which looks for a weburl instead.
            // This includes a null payload or a null or non-numeric messageType or orderType. A
            // numeric type with no case below does nothing.
            try {
                String EXTRA = bundle.getString("cn.jpush.android.EXTRA");
                final JPushMessageInfo jPushMessageInfo = JSON.parseObject(EXTRA, JPushMessageInfo.class);
                LogUtils.e("jPushMessageInfo >>>>> " + JSON.toJSONString(jPushMessageInfo));
                // Types map to screens: 5 home, 6 exam report keyed by examRecordId, 9 and 18
                // order detail, 10 appointment list.
                switch (Integer.valueOf(jPushMessageInfo.messageType)) {
                    case 5:
                        openHome(context);
                        break;
                    case 6:
                        openExamine(context, jPushMessageInfo.examRecordId);
                        break;

                    case 9:
                        // Order pushes carry orderNumber, copied into OrderInfo.orderNum;
                        // orderType must parse as an int or the catch below takes over.
                        OrderInfo isDforeOrder = new OrderInfo();
                        isDforeOrder.orderType = Integer.valueOf(jPushMessageInfo.orderType);
                        isDforeOrder.orderNum = jPushMessageInfo.orderNumber;
                        openOrderDetail(context, isDforeOrder);
                        break;
                    case 10:
                        openAppointmentList(context, jPushMessageInfo.alertTitle);
                        break;
                    case 18:
                        // Built like type 9 but also carrying circleStatus into the order.
                        final OrderInfo notForeOrder = new OrderInfo();
                        notForeOrder.orderType = Integer.valueOf(jPushMessageInfo.orderType);
                        notForeOrder.orderNum = jPushMessageInfo.orderNumber;
                        notForeOrder.circleStatus = jPushMessageInfo.circleStatus;
                        openOrderDetail(context, notForeOrder);
                        break;
                }
           } catch (Exception e) {
                openWebOrApp(context, bundle);
            }
        }
        else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction()))
        {
            LogUtils.d("JPush[JPushIntentReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        }
        else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.d("JPush[JPushIntentReceiver]" + intent.getAction() + " connected state change to "+connected);
        }
        else {
            LogUtils.d("JPush[JPushIntentReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String extrasToString(Bundle bundle) {
        // Builds one line per bundle key, each starting with a newline and shaped key:...,
        // value:...; NOTIFICATION_ID and CONNECTION_CHANGE are read with getInt and getBoolean
        // because they are not strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else if(key.equals("cn.jpush.android.EXTRA")){
                // An empty EXTRA is skipped with its own log line, so it adds nothing to the
                // result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.d("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Each JSON key gets its own line under the EXTRA key: {"a":"1","b":"2"} gives
                    // value: [a - 1] and value: [b - 2]; invalid JSON is logged and adds no line.
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtils.d("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Starts HomeActivity with the JPush extra set to 1; FLAG_ACTIVITY_NEW_TASK is needed because
     * a receiver's context has no activity task to start into.
     */
    private void openHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("JPush", 1);
        context.startActivity(intent);
    }

    /**
     * The push's examRecordId arrives here as appointmentId and is passed on under that extra
     * name, either in the refresh broadcast or to the new ExamineActivity.
     */
    private void openExamine(Context context, String appointmentId) {
        boolean isForeground = AppUtils.isForeground(context, examineActivityName);
        if (isForeground){//如果报告界面在最前端，则发送广播
            LogUtils.e(">>>>>>>sendBroadcast");
            Intent refreshIntent =  new Intent("com.zenvonex.official.refresh");
            refreshIntent.putExtra("appointmentId",appointmentId);
            context.sendBroadcast(refreshIntent);
        }else{
            LogUtils.e(">>>>>>>startActivity");
            Intent intent = new Intent(context,ExamineActivity.class);
            intent.putExtra("appointmentId", appointmentId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    private void openOrderDetail(Context context, OrderInfo isDforeOrder) {
        // The OrderInfo built in onReceive travels as the order_info extra; NEW_TASK is needed for
        // the same reason as in openHome.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_info", isDforeOrder);
        context.startActivity(intent);
    }

    private void openAppointmentList(Context context, String title) {
        Intent intent = new Intent(context, AppointmentServiceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void showPaySuccess(Context context, final JPushMessageInfo jPushMessageInfo) {
        // Whether the QR pay screen is in front decides between a success broadcast to it and a
        // notification that opens PaySuccessActivity.
        boolean isForeground =  AppUtils.isForeground(context, qrCodePayActivityName);
        LogUtils.e("isForeground>>>>>" + isForeground);
        // Copies the payment fields into a QrPaySuccessInfo; payDate lands in the field payData.
        QrPaySuccessInfo qrPaySuccessInfo = new QrPaySuccessInfo();
        qrPaySuccessInfo.payData = jPushMessageInfo.payDate;
        qrPaySuccessInfo.cardNum = jPushMessageInfo.cardNum;
        qrPaySuccessInfo.hospName = jPushMessageInfo.hospName;
        qrPaySuccessInfo.orderNum = jPushMessageInfo.orderNum;
        // payPrice is reformatted to two decimals through BigDecimal, so 12.5 becomes 12.50 and 3
        // becomes 3.00; an empty price becomes 0.00.
        if (!StringUtils.isEmpty(jPushMessageInfo.payPrice)) {
            DecimalFormat format = new DecimalFormat("0.00");
            BigDecimal bigDecimal = new BigDecimal(jPushMessageInfo.payPrice);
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
            // The notification uses the app name as title, the push title as text and the message
            // channel id; tapping it opens PaySuccessActivity with the same info.
            NotificationHelper.getInstance().showSimpleNotification(context, context.getString(R.string.app_name), jPushMessageInfo.title + "",
                    "message",intent);

        }
    }

    private void openWebOrApp(Context context, Bundle bundle) {
        // isRunningForeground checks the app as a whole, unlike the per-activity checks in the
        // other helpers.
        boolean isForeground = AppUtils.isRunningForeground(context);
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String url = "";
        try {
            // The weburl key of the EXTRA JSON gives the page; a missing key or unreadable JSON
            // leaves url empty.
            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            url = json.optString("weburl");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        LogUtils.e("isForeground >>>>> " + isForeground);
        // With a url, a background app is started at SplashActivity with no extras, while a
        // foreground app opens AdvertH5Activity on the url with from set to 1.
        if (!StringUtils.isEmpty(url)) {
            if (!isForeground) {
                LogUtils.e("后台，打开应用进入网页");
                mIntent.setClass(context, SplashActivity.class);
            } else {
                LogUtils.e("前台，直接进入网页");
                mIntent.putExtra("avertEvent", url);
                mIntent.putExtra("from", 1);
                mIntent.setClass(context, AdvertH5Activity.class);
            }
            context.startActivity(mIntent);
        } else {
            // Without a url, only a background app is brought up at SplashActivity; in the
            // foreground nothing happens.
            if (!isForeground) {
                LogUtils.e("后台，打开应用");
                mIntent.setClass(context, SplashActivity.class);
                context.startActivity(mIntent);
            }
        }
    }
}
