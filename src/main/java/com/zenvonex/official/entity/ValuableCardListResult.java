/*
 * Response type whose results list holds ValuableCardList pages.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class ValuableCardListResult extends BaseAppResult {
    public ArrayList<ValuableCardList> results ;
}
