package com.zenvonex.official.entity;

import java.io.Serializable;

public class PmedPhysicalComboDetailInfo implements Serializable {

    /*
    字段名	字段说明	类型	长度	备注
    packageId	套餐ID	int	5	eg：10001
    packageCode	套餐编码	String	20	eg：“ddxbbjb”
    packageName	套餐名称	String	50	eg：“多大型保健包”
    sex	性别	int	5	eg：“男”
    marry	婚姻情况	int	5
    familyPackageType	是否是家庭套餐	int 	1	1是，0否
    projectId	专案ID	String	100
    cardServiceId	套餐卡服务ID	String	100
    packageType	套餐的检查场景	int	3	0：标准体检；2：高端医疗（部队）
    cardNumber 绑定的员卡编号
    sortCardNumber   绑定的排序好的卡号 “5 | 4
     */
    public String packageId;
    public String packageCode;
    public String packageName;
    public String projectId;
    public String cardNumber;
    public String cardServiceId;
    public int familyCombo;
    /**
     * 0          C 自定义 非卡  没有加检的自定义
     * 1 标准体检 S  标准套餐  没有加检的标准体检
     * 2 小额高端 T  (如果老版本是1 新版本是2  T,S,C 去掉  因为符合标准体检 也符合小额高端 360very good 看老版本 新版本都变了)
     * 3 自定义卡类型服务
     * 4 高端体检
     */
    public int packageType;
    public int familyPackageType;
    public String marry;
    public String sex;
    /**
     * sortCardNumber holds the sorted card numbers in one string, as in "5 | 4".
     */
    public String sortCardNumber;
}
