/*
 * One survey question: control type, code, name, tip, answer, price strings and option lists. It
 * also has local id and hasResult fields that are absent from the sample. The string constants
 * give the values that questionCtrlType takes.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.List;

public class IndividalQuestionBean implements Serializable {


    /**
     * questionCatgroy : 1
     * questionCtrlType : LABEL
     * questionTip :
     * questionDescription :
     * isSend :
     * isDisplay :
     * questionName : 检查套餐选择
     * questionCode : 1-0
     * questionType : 1
     * isRequired :
     * selectValue : []
     * questionAnswer :
     * selectCodeList : []
     * isDefault :
     */
    public static final String LABEL = "LABEL";
    public static final String BUTTON = "BUTTON";
    public static final String SELECT = "SELECT";
    public static final String CHECKBOX = "CHECKBOX";
    public static final String RADIO = "RADIO";

    public String questionCatgroy;
    //标签LABEL 按钮BUTTON输入框SELECT、多选CHECKBOX、单选RADIO
    public String questionCtrlType;
    public String questionTip;
    public String questionDescription;
    /**
     * The flags here are Strings, not booleans; the page sample sets isSend to "Y" on BUTTON
     * questions and leaves it empty on the others.
     */
    public String isSend;
    public String isDisplay;
    public String questionName;
    public String questionCode;
    public String questionType;
    public String isRequired;
    public String questionAnswer;
    public String isDefault;
    public String price;
    public String showPrice;
    /**
     * selectValue and selectCodeList are empty in every sample question shown.
     */
    public List<String> selectValue;
    public List<String> selectCodeList;

    public int id;
    public boolean hasResult;


}
