/*
 * Contract for passing a type code and a coupon id to a receiver.
 */
package com.zenvonex.official.ui.coupons;

public interface ReceiveCallback {
    void receive(int type, String couponsId);
}
