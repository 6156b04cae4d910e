/*
 * Response wrapper holding the payment platforms as a list of PayTypeInfo entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PayTypeResult extends BaseAppResult {
    public ArrayList<PayTypeInfo> results;
}
