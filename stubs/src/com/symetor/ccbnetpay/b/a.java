// Stand-in for the CCB pay SDK's result listener under its short name (com.symetor.ccbnetpay.b.a): the SDK's
// own RequestCallback.
package com.symetor.ccbnetpay.b;

public interface a extends RequestCallback {
}
