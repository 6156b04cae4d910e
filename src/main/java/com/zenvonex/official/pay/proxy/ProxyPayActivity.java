/*
 * Short-lived activity that reads an order and a payment type from its Intent, hands the payment
 * to the matching SDK, external app or in-app web page, and reports the outcome through a static
 * PayCallback taken from PayManager. The result comes back by a route that depends on the type: a
 * Handler message, a listener, onActivityResult, or a server status query made in onRestart when
 * the user returns. Each route ends in finish, which also calls PayManager.recycle.
 */
package com.zenvonex.official.pay.proxy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.symetor.ccbnetpay.platform.Platform;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.pay.PayCallback;
import com.zenvonex.official.pay.PayManager;
import com.zenvonex.official.pay.alipay.AlipayLauncher;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.webview.WebViewActivity;
import com.zenvonex.official.wxapi.WxApiManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理支付类
 * 
 */
public class ProxyPayActivity extends Activity {

    /**
     * Passed to startActivityForResult for the web-page payments; onActivityResult does not
     * compare against it.
     */
    private final int        requestCode   = 2001;
    private String           payType;
    private OrderEntity      order         = null;
    private PayManager       payManager    = null;
    /**
     * Static, so PayResultHandler, CcbPayListener and PayStatusCallback can reach it; each
     * onCreate replaces it with the current PayManager callback.
     */
    public static PayCallback       payCallback   = null;
    /**
     * Created while the activity is constructed on the main thread, so the message from AlipayTask
     * is handled on the main looper.
     */
    private Handler          resultHandler = new PayResultHandler(this);
    com.symetor.ccbnetpay.b.a          ccbListener = new CcbPayListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        order = getIntent().getParcelableExtra("OrderEntity");
        // Callers must supply the "type" string and the parcelable "OrderEntity": the switch
        // cannot take a null type, and every supported branch reads order.payInfo.
        payType = getIntent().getStringExtra("type");
        payManager = PayManager.getInstance();
        payCallback = payManager.getCallback();
        switch (payType) {
            case "ALIPAY":
                AlipayLauncher alipayLauncher = new AlipayLauncher();
                // Returns at once; the result arrives later as a message to resultHandler, which
                // finishes the activity.
                alipayLauncher.pay(this,resultHandler,order);
                break;
            case "BANKUNION":
                // onRestart runs no status query for this type, so its outcome can only come in
                // through onActivityResult.
                UPPayAssistEx.startPay(this,null,null,order.payInfo,"00");
                break;
            case "WEIXIN":
                try {
                    // payInfo must be a JSON object holding every key read below; a missing key
                    // throws, and the catch reports a failure.
                    JSONObject wxJson = new JSONObject(order.payInfo);
                    PayReq request = new PayReq();
                    request.appId = wxJson.getString("appid");
                    request.partnerId = wxJson.getString("partnerid"); // 商户号
                    request.prepayId = wxJson.getString("prepayid");
                    request.nonceStr = wxJson.getString("noncestr");
                    request.timeStamp = wxJson.getString("timestamp");
                    request.packageValue = wxJson.getString("package");
                    request.sign = wxJson.getString("sign");
                    request.extData = "app data"; // optional
                    // An empty prepayId closes the activity without telling the callback; break
                    // leaves the switch, so the finish after the try is skipped.
                    if (TextUtils.isEmpty(request.prepayId)) {
                        ToastUtil.show(getApplicationContext(),"prepayId is null", Toast.LENGTH_LONG);
                        finish();
                        break;
                    } else {
                        WxApiManager.getInstance().getWXAPI().sendReq(request);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (payCallback != null) {
                        payCallback.onPayFailed("支付失败");
                    }
                }
                // The activity closes right after sending, so no result for this type is reported
                // from here.
                finish();
                break;
            case "CMB":
                try {
                    Intent it = new Intent();
                    String cmbUrl = buildCmbUrl(order.payInfo);
                    it.setData(Uri.parse(cmbUrl));
                    it.setAction("android.intent.action.VIEW");
                    // If no app can open the link, startActivity throws and the catch reports
                    // failure; otherwise the activity waits for onRestart to query the status.
                    startActivity(it);
                } catch (Exception e) {
                    LogUtils.d("callCMBApp Exception>>" + e);
                    if (payCallback != null) {
                        payCallback.onPayFailed("支付失败");
                    }
                    finish();
                }
                break;
            case "CMB_H5":
                // The channel code of the base URL chooses which of the two endpoints the page
                // posts to.
                String URL_CMB_H5 = "00".equals(UrlManager.getInstance().getBaseUrl().channelCode)
                        ? "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_EUserPay"
                        : "http://121.15.180.66:801/netpayment/BaseHttp.dll?MB_EUserPay";
                Intent cmbDetailIntent = new Intent(this, WebViewActivity.class);
                cmbDetailIntent.putExtra("title",getString(R.string.payment_zhaohang));
                cmbDetailIntent.putExtra("targetUrl", URL_CMB_H5);
                // The result comes back through onActivityResult, and onRestart also queries the
                // server for this type.
                cmbDetailIntent.putExtra("postData", "jsonRequestData=" + order.payInfo);
                startActivityForResult(cmbDetailIntent, requestCode);
                break;
            case "ICBC":
                Intent icbcDetailIntent = new Intent(this, WebViewActivity.class);
                // Keeps the first five characters of the resource string, so that string must be
                // at least five characters long.
                icbcDetailIntent.putExtra("title", getString(R.string.payment_ICBC).substring(0,5));
                icbcDetailIntent.putExtra("targetUrl","https://mywap2.icbc.com.cn/ICBCWAPBank/servlet/ICBCWAPEBizServlet");
                icbcDetailIntent.putExtra("postData",buildIcbcParams(order.payInfo));
                startActivityForResult(icbcDetailIntent, requestCode);
                break;
            case "CCB":
                // Only the "reqData" string from payInfo is passed; CcbPayListener receives the
                // outcome.
                new com.symetor.ccbnetpay.platform.a.a_2().setActivity(this).setListener(ccbListener).
                setParams(extractCcbReqData(order.payInfo)).setPayStyle(Platform.PayStyle.APP_OR_H5_PAY).build().pay();
                break;
            default:
                // Unknown types close without calling the callback.
                ToastUtil.show(getApplicationContext(),"暂不支持的支付方式");
                finish();
                break;
        }
    }
    
    /**
     * 构建招行支付请求参数
     * @param json
     * @return
     */
    private String buildCmbUrl(String json) {
        StringBuilder sb = new StringBuilder();
        // Example: json {"k":"v"} gives the fixed scheme and query prefix followed by
        // &jsonRequestData={"k":"v"}, with nothing in json escaped.
        sb.append("cmbmobilebank://CMBLS/FunctionJump");
        sb.append("?");
        sb.append("action=gofuncid&funcid=200007&serverid=CMBEUserPay&requesttype=post");
        sb.append("&");
        sb.append("cmb_app_trans_parms_start=here&charset=utf-8&");
        sb.append("jsonRequestData=" + json);
        return sb.toString();
    }

    /**
     * 构建工行支付请求参数
     */
    private String buildIcbcParams(String json) {
        JSONObject jsonObj = null;
        StringBuilder sb = new StringBuilder();
        try {
            jsonObj = new JSONObject(json);
            // Yields interfaceName, interfaceVersion and clientType unencoded, and tranData,
            // merSignMsg and merCert URL-encoded as UTF-8, so characters such as + or = survive
            // form decoding; if a key is missing, the text built so far is returned.
            sb.append("interfaceName=").append(jsonObj.get("interfaceName")).append("&")
              .append("interfaceVersion=").append(jsonObj.get("interfaceVersion")).append("&")
              .append("clientType=").append(jsonObj.get("clientType")).append("&")
              .append("tranData=").append(URLEncoder.encode(jsonObj.getString("tranData"), "UTF-8")).append("&")
              .append("merSignMsg=").append(URLEncoder.encode(jsonObj.getString("merSignMsg"), "UTF-8")).append("&")
              .append("merCert=").append(URLEncoder.encode(jsonObj.getString("merCert"), "UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
    /**
     * 提取出建行支付需要的参数
     * @param json
     * @return
     */
    private String extractCcbReqData(String json){
        JSONObject jsonObj = null;
        String reqData = "";
        try {
            jsonObj = new JSONObject(json);
            // On a JSONException (bad JSON or no reqData key) the initial empty value is returned.
            reqData = (String)jsonObj.get("reqData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts on any returned data, whatever the request or result code, and matches pay_result
        // without regard to case; any other value notifies nobody but still finishes, while no
        // data leaves the activity open for onRestart.
        if (data != null) {
            //RESULT : 成功：success,失败:fail，取消:cancel
            Bundle bundle = data.getExtras();
            String result = bundle.getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                // 支付成功的处理
                if (payCallback != null) {
                    payCallback.onPaySuccess("支付成功");
                }
            } else if (result.equalsIgnoreCase("fail")) {
                // 支付失败的处理
                if (payCallback != null) {
                    payCallback.onPayFailed("支付失败");
                }
            } else if (result.equalsIgnoreCase("cancel")) {
                //支付取消的处理
                if (payCallback != null) {
                    payCallback.onPayCancel("本次支付已被取消");
                }
            }
            ProxyPayActivity.this.finish();
        }
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        //需要通过后台再次查询该订单的状态
        if ("CMB".equals(payType) || "CMB_H5".equals(payType) || "ICBC".equals(payType)) {
            queryPayStatus(payType);
        }else if("CCB".equals(payType)){
            // For CCB, coming back to this activity counts as a cancel.
            if (payCallback != null) {
                payCallback.onPayCancel("本次支付已被取消");
            }
            ProxyPayActivity.this.finish();
        }
    }
    
    @Override
    public void finish() {
        // Overridden so every path that closes the activity, including the helper classes, also
        // calls PayManager.recycle; payManager is assigned in onCreate.
        payManager.recycle();
        super.finish();
    }
    
    /**
     * 查询订单支付状态
     * @param payType
     */
    private void queryPayStatus(String payType){
        if ("CMB_H5".equals(payType)) {
            // CMB_H5 is sent with platformCode "CMB"; CMB and ICBC are sent unchanged.
            payType = "CMB";
        }
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("bizSysCode", "ikapp");
            // bizOrderNum "B1" sends B1; an empty or null bizOrderNum with orderNum "O7" sends O7.
            jsonParams.put("bizSysOrderNum", TextUtils.isEmpty(order.bizOrderNum) ? order.orderNum : order.bizOrderNum);
            jsonParams.put("platformCode", payType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.setJsonParams(jsonParams);
        // The account cookie goes with the request; PayStatusCallback parses the reply and
        // finishes the activity.
        params.setCookie(UserManager.getAccount(this).cookie);
        // 请求订单支付状态接口
        RequestManager.getInstance().doRequest(Method.POST,UrlManager.getInstance().getBaseUrl().payStatusUrl,params,new PayStatusCallback(this));
    }
}
