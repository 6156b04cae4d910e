/*
 * Turns the pay server's reply into a handler message. what is 1 with the order on success, and 0
 * with an error text otherwise. The listener also dismisses and clears the shared waiting dialog
 * and request client.
 */
package com.zenvonex.official.pay;

import android.os.Handler;
import android.os.Message;

import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.pay.entity.OrderEntity;

import org.json.JSONObject;

class PayResponseListener implements ResultCallback {

	final Message message ;
	final OrderEntity order ;
	final Handler handler ;

	PayResponseListener(Message message, OrderEntity order, Handler handler) {
		this.message = message ;
		this.order = order ;
		this.handler = handler ;
	}

	@Override
	public void onSuccess(NetResponse netResponse) {
		LogUtils.e("统一支付返回 >>>>> " + netResponse.text);
		// The dialog is dismissed before parsing, so it closes even when the reply cannot be read.
		if (PayHelper.waitingDialog != null)
			PayHelper.waitingDialog.dismiss();
		PayHelper.waitingDialog = null;

		try {
			JSONObject jsonResponse = new JSONObject(netResponse.text);
			// Code 1 stores the results string on the order as payInfo and sends what=1. Any
			// other code sends what=0 with the server message, which may be null.
			int code = jsonResponse.getInt("code");
			switch (code) {
			case 1:
				message.what = 1;
				order.payInfo = jsonResponse.getString("results");
				message.obj = order;
				break;
			default:
				message.what = 0;
				message.obj = jsonResponse.opt("message");
				break;
			}
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 0;
			message.obj = String.valueOf(e.getMessage());
			handler.sendMessage(message);
		} finally {
			// Clearing the client means a later dialog cancel has no request to cancel.
			PayHelper.requestClient = null;
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		if (PayHelper.waitingDialog != null)
			PayHelper.waitingDialog.dismiss();
		PayHelper.waitingDialog = null;
		// 无网络等情况下没有响应
		if (error.networkResponse != null) {
			message.obj = error.networkResponse.statusCode + " | " + new String(error.networkResponse.data);
		} else {
			message.obj = String.valueOf(error.getMessage());
		}
		message.what = 0;
		handler.sendMessage(message);
		PayHelper.requestClient = null;
	}

}
