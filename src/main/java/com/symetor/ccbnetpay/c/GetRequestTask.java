/*
 * Runnable that performs a blocking GET through HttpClient and passes the response body to the
 * callback.
 */
package com.symetor.ccbnetpay.c;

final class GetRequestTask implements Runnable {
    final String url;
    final HttpClient.HttpCallback callback;

    GetRequestTask(String url, HttpClient.HttpCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String response = HttpClient.sendGet(url);
            callback.success(response);
        } catch (Exception e) {
            callback.failed(e);
        }
    }
}
