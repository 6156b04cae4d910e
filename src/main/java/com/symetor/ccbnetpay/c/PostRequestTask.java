/*
 * Runnable that sends the params string as a blocking POST through HttpClient and hands the
 * response to the callback.
 */
package com.symetor.ccbnetpay.c;

final class PostRequestTask implements Runnable {
    final String url;
    final String params;
    final HttpClient.HttpCallback callback;

    PostRequestTask(String url, String params, HttpClient.HttpCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String response = HttpClient.sendPost(url, params);
            callback.success(response);
        } catch (Exception e) {
            callback.failed(e);
        }
    }
}
