/*
 * Handles the order request's result. Each callback dismisses PayHelper's shared waiting dialog
 * and fills the caller's Message: what 1 with the order entity on success, or what 0 with error
 * text. It then sends the Message to the handler and clears the shared request client.
 */
package com.zenvonex.official.pay;

import android.os.Handler;
import android.os.Message;

import com.android.volley.VolleyError;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.util.LeafLogger;

import org.json.JSONObject;

final class OrderResponseListener implements HttpResponseListener {
    final Message message;
    final OrderEntity entity;
    final Handler handler;

    OrderResponseListener(Message message, OrderEntity entity, Handler handler) {
        this.message = message;
        this.entity = entity;
        this.handler = handler;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("统一支付返回 >>>>> " + response.body);
        if (PayHelper.waitingDialog != null) {
            PayHelper.waitingDialog.dismiss();
        }
        PayHelper.waitingDialog = null;
        try {
            JSONObject json = new JSONObject(response.body);
            // A code of 1 copies "results" into entity.payInfo, the field AlipayPayTask hands to
            // PayTask.pay. Any other code sends the body's "message" value, which opt leaves null
            // when it is absent.
            switch (json.getInt("code")) {
                case 1:
                    message.what = 1;
                    entity.payInfo = json.getString("results");
                    message.obj = entity;
                    break;
                default:
                    message.what = 0;
                    message.obj = json.opt("message");
                    break;
            }
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 0;
            message.obj = String.valueOf(e.getMessage());
            handler.sendMessage(message);
        } finally {
            PayHelper.requestClient = null;
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        if (PayHelper.waitingDialog != null) {
            PayHelper.waitingDialog.dismiss();
        }
        PayHelper.waitingDialog = null;
        // 无网络等情况下 networkResponse 为空
        message.obj = error.networkResponse == null
                ? String.valueOf(error.getMessage())
                : error.networkResponse.statusCode + " | " + new String(error.networkResponse.data);
        message.what = 0;
        handler.sendMessage(message);
        PayHelper.requestClient = null;
    }
}
