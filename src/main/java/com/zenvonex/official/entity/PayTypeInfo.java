package com.zenvonex.official.entity;

import java.io.Serializable;

public class PayTypeInfo  implements Serializable {
    /*
   字段名	字段说明	类型	长度	备注
   platformCode	支付平台代码	String	10	eg：“50”
   platformName	支付平台名称	String	20	eg：“支付宝”
   platformIcon	支付平台图标名称	String	50	eg：“pay_zhifubao.png”
   description	支付平台详细描述	String	200	eg：“支付宝支付详细描述”
    */
    public String platformCode;
    public String platformName;
    /**
     * platformIcon holds a file name, not a path.
     */
    public String platformIcon;
    public String description;

}
