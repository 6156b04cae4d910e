// Stand-in for xUtils' RequestCallBack (com.lidroid.xutils.http.callback.RequestCallBack): results of a
// request, delivered on the main thread; progress at most once per rate milliseconds.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    private static final int DEFAULT_RATE = 1000;

    private final int rate;

    public RequestCallBack() {
        this(DEFAULT_RATE);
    }

    public RequestCallBack(int rate) {
        this.rate = rate;
    }

    public final int getRate() {
        return rate < 200 ? 200 : rate;
    }

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }
}
