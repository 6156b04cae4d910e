/*
 * Turns raw response text into a typed result: the final onSuccess(NetResponse) parses the text
 * with fastjson into the type that resultType() reads from the subclass, then calls the abstract
 * onSuccess(T). Network errors from onFailed, and any parse exception or null result, all go to
 * the overridable onFailure with a fixed user-facing message.
 */
package com.zenvonex.basic.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把返回文本用 fastjson 解析为 T 的回调：解析成功交给 onSuccess(T)，
 * 网络错误或解析失败交给 onFailure(Exception, String)。
 */
public abstract class RequestCallback<T> implements ResultCallback {
    private static final String MSG_FAILED = "获取数据失败，请稍后重试";
    private static final String MSG_NET_ERROR = "网络异常，请稍后重试";

    protected Context context;

    public RequestCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T result);

    /**
     * 失败时的默认处理：记录日志
     */
    public void onFailure(Exception e, String errorMsg) {
        LogUtils.e("RequestCallback.onFailure >>>>> " + errorMsg + (e == null ? "" : " " + e.toString()));
    }

    @Override
    public final void onSuccess(NetResponse response) {
        T result;
        try {
            // A null response is parsed as null text, and either a thrown exception or a null
            // result ends in onFailure with MSG_FAILED.
            result = JSON.parseObject(response == null ? null : response.text, resultType());
        } catch (Exception e) {
            onFailure(e, MSG_FAILED);
            return;
        }
        if (result == null) {
            onFailure(null, MSG_FAILED);
        } else {
            onSuccess(result);
        }
    }

    @Override
    public final void onFailed(VolleyError errorInfo) {
        onFailure(errorInfo, MSG_NET_ERROR);
    }

    /**
     * 子类（通常是匿名类）声明的 T
     */
    private Type resultType() {
        // Walks up plain subclasses to the first parameterized superclass and takes its first type
        // argument. For example, new RequestCallback<User>(ctx){} yields User, and a raw subclass
        // falls back to Object.
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class && type != RequestCallback.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
