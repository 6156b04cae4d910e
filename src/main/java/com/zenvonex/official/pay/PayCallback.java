package com.zenvonex.official.pay;

/**
 * 支付结果接口
 * 
 */
public interface PayCallback {

	/**
	 * 支付成功
	 */
	public void onPaySuccess(String result);

	/**
	 * 支付失败
	 * 
	 * @param why
	 */
	public void onPayFailed(String why);

    /**
     * Called when the user cancels payment, with the reason text.
     */
    public void onPayCancel(String why);

}
