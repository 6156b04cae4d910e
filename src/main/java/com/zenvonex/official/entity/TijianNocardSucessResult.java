/*
 * Adds a results list of TijianNoCardSuccessInfo entries to the BaseAppResult response type.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class TijianNocardSucessResult extends BaseAppResult {
    public ArrayList<TijianNoCardSuccessInfo> results ;
}
