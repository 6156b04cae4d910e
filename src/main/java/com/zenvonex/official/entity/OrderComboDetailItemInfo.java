package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * 订单套餐明细检查项信息类
 */

public class OrderComboDetailItemInfo {
    /**
     * itemCategory := 检查项目类别;展示顺序 甲方的取值固定为1，医学取值为2，化验取值为3，实验室4，其他取值为0，科室取值为5
     * itemDescription := 检查项目描述
     * itemName := 检查项目名字
     * itemId := 检查项目ID
     * indexs := 检查指标
     * itemCode := 检查项目代码
     * hasKnowledge := 体检知识开关
     * itemType := 检查项目类型
     */
    public String itemCategory;
    /**
     * itemCategory is a String, so the numbers 0 to 5 above, which set display order, arrive as
     * text.
     */
    public String itemDescription;
    public String itemName;
    public long itemId;
    public ArrayList<String> indexs;
    public String itemCode;
    public int hasKnowledge;
    public String itemType;

}
