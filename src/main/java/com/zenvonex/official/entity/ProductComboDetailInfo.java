package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The four check lists are separate fields. Each one can be null on its own, so guard each one
 * before iterating.
 */
public class ProductComboDetailInfo implements Serializable {

    public ArrayList<PmedCheckItemInfo> yjCheck;
    public ArrayList<PmedCheckItemInfo> ksCheck;
    public ArrayList<PmedCheckItemInfo> sysCheck;
    public ArrayList<PmedCheckItemInfo> qtCheck;
    /**
     * This is a long here but an int in RecommendComboDetail, so copying it across needs a
     * narrowing cast.
     */
    public long itemNum;
    public String comboId;
    public String comboName;
    public String marryRemind;
}
