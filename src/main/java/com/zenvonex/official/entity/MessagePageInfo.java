/*
 * Page of MessageInfo entries; its totals are long, unlike the int totals of other pages here.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class MessagePageInfo {
    public ArrayList<MessageInfo> pageRecord;
    public long totalPage;
    public long totalRecord;
}
