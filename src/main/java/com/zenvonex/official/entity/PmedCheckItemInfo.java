/*
 * Serializable description of one exam check item: identifiers, sex restriction, clinical and
 * prompt text, prices, and type and category ids. It also carries display flags such as isTitle
 * and isBottom, which let a list mark group headers and last rows beside the real items.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedCheckItemInfo  implements Serializable {

    public String code;
    public String name;
    /**
     * Numeric id, kept separately from the string code above.
     */
    public long id;
    public int sexid;
    public String clinicmeaning;
    public String promptinfo;
    public String normalinfo;
    public String packageprompt;
    public String itemFrom;
    /**
     * salesPrice and baseprice are separate doubles, and nothing here derives one from the other.
     */
    public double salesPrice;
    public int ispreprandial;
    public long depttypeid;
    public String py;
    public long sampletypeid;
    public long checktypeid;
    public double baseprice;
    public long showindex;

    /**
     * 1：不是饮食差；2：是饮食差
     */
    public int isfront;


    public int isikang;
    public long category;
    public long operatorid;
    public String operatormemo;
    public long itemsortbyassayid;
    public String modifiedon;

    public String depttypename;

    /**
     * 检查类别	1：选检;  2：默检;  3：加检; 4：换检
     */
    public String checktypename;

    /**
     * 变更限制	1:自助; 2:电话; 3:免费
     */
    public long additemAllowance;

    /**
     * 限制级别
     */
    public int limittype;

    /**
     * 状态
     */
    public int status;

    /**
     * is title
     */
    public boolean isTitle;

    /**
     * is bottom
     */
    public boolean isBottom;

    /**
     * indexList and indexs are two independent string lists, and neither is filled from the other
     * here.
     */
    public ArrayList<String> indexList;

    public ArrayList<String> indexs;

    /**
     * 是否有检查前知识: 0:无 1:有
     */
    public int hasKnowledge;

    public String ipaddress;

}
