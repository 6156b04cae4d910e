package com.zenvonex.official.network;

/**
 * 与AuthCodeListener同形的请求回调，RequestManager按AuthCodeListener处理
 */
public interface RequestCallback extends AuthCodeListener {
}
