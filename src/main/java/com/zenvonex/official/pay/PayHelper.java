/*
 * Sends the payment request for an order. It shows a cancelable waiting dialog, builds a JSON
 * body, and posts it to the unified pay URL. The reply is handed to PayResponseListener, which
 * fills a Message taken from the caller's handler. The static dialog and request client are shared
 * with PayResponseListener and WaitingDialogCancelListener; each of those dismisses or clears them
 * when the request ends or the dialog is cancelled.
 */
package com.zenvonex.official.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.wxapi.WxApiManager;

import org.json.JSONObject;

/**
 * 获取签名并支付
 * 
 * 
 */
public class PayHelper {

	/**
	 * Shared with the response and cancel listeners, which dismiss the dialog and set this to
	 * null.
	 */
	static ProgressDialog waitingDialog = null;
	static RequestManager requestClient;

	/**
	 * 获取签名并支付
	 * 
	 * @param activity
	 */
	public static void getSignAndPay(Activity activity, OrderEntity order, String payType, final Handler handler) {
		waitingDialog = DialogUtils.getInstance().showWaitingDialog(activity, 0, 0, true, new WaitingDialogCancelListener());

		String url = UrlManager.getInstance().getBaseUrl().unifiedPayUrl;

		JSONObject json = new JSONObject();
		try {
			json.put("appCode", "ikapp");
			// orderNo wins when present; orderNum is used when it is null or empty.
			json.put("orderNum", TextUtils.isEmpty(order.orderNo) ? order.orderNum : order.orderNo);
			json.put("terminalType", "MOBILE");
			// Defaults to the caller's type. The switch below may overwrite it: "CMB_H5" is sent
			// as payType "CMB" with terminalType "WEB".
			json.put("payType", payType);

			switch (payType) {
			case "CMB_H5":
				// 招行h5支付
				json.put("payType", "CMB");
				json.put("terminalType", "WEB");
				break;
			case "WEIXIN":
				// 微信支付，判断微信客户端可支付状态
				WxApiManager holder = WxApiManager.getInstance();
				// When WeChat is missing or cannot pay, the method returns after a toast and never
				// sends a message to the handler.
				if (!(holder.isInstalledAndSupported() && holder.isPaySupported())) {
					if (waitingDialog != null)
						waitingDialog.dismiss();
					waitingDialog = null;
					ToastUtil.show(activity, "您未安装微信客户端");
					return;
				}
				break;
			default:
				break;
			}

			LogUtils.e("pay json >>>>> " + json.toString());
		} catch (Exception e) {
			e.printStackTrace();
			if (waitingDialog != null)
				waitingDialog.dismiss();
			waitingDialog = null;
			LogUtils.e("下单失败，请检查订单信息");
			return;
		}

		RequestParams params = new RequestParams();
		params.setJsonParams(json);
		// The message is taken from the handler, so sending it later delivers the result to that
		// handler's target.
		final Message message = handler.obtainMessage();
		requestClient = RequestManager.getInstance();
		requestClient.doRequest(Method.POST, url, params, new PayResponseListener(message, order, handler));
	}

}
