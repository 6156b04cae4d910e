package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedHospitalList implements Serializable {


    /*
     字段名	字段说明	类型	长度	备注
    comboId	套餐ID	String	20
    comboCode	套餐编码	String	20
    comboCheckItemInfo	套餐检查项目信息	String	200	天然气,违反发 ，分为很无奈，然后就离婚了
    cityList 所有城市列表
    list 可预约的日期列表
     */
    public String comboId;
    public String comboCode;
    public String comboCheckItemInfo;
    public ArrayList<PmedCityInfo> cityList;
    public ArrayList<PmedAppointDateInfo> list;
    /** 套餐详情 */
    public PmedComboDetailInfo comboDetailInfo;


}
