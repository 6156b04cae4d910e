/*
 * Extends BaseAppResult with a list of string results.
 */
package com.zenvonex.basic.entity;

import java.util.ArrayList;

public class SessionidResult extends BaseAppResult {
    public ArrayList<String> results;
}
