// Stand-in for the CCB pay SDK's payment host (com.symetor.ccbnetpay.platform.PaymentHost): what shows the
// bank's pay page or a message.
package com.symetor.ccbnetpay.platform;

public interface PaymentHost {

    /** code 0 成功，其他为失败 */
    void onSendMsgDialog(int code, String message);

    void loadPayPage(String page);
}
