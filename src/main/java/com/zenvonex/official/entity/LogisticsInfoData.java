/*
 * One tracking event: a time string and its text, as in the sample above.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class LogisticsInfoData implements Serializable {
    /**
     * time : 2017-02-06 11:18:14
     * context : 幸运的话，快递猿会留下亲笔信物哟！
     */

    public String time;
    public String context;
}
