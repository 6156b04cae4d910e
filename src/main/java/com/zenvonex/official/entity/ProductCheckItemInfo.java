package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * hasKnowledge is an int, not a boolean, and indexList may be null when nothing fills it.
 */
public class ProductCheckItemInfo implements Serializable {

    public String clinicmeaning;
    public long id;
    public String title;
    public String name;
    public String code;
    public int hasKnowledge;
    public ArrayList<String> indexList;
}
