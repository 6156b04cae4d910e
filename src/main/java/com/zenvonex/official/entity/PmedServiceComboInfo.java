package com.zenvonex.official.entity;

import java.io.Serializable;

public class PmedServiceComboInfo implements Serializable {
//    cardCode	套餐卡编码	String (50)
//    creditScore	套餐卡积分	String (20)
//    serviceNumber	限制服务次数	int (20)
//    packageId	套餐ID	String (20) 爱康员卡的才有套餐id
//    packageCode	套餐编码	String (10) 爱康员卡的才有套餐code
//    packageName	套餐名称	String (100)
//    applyPublic	面向人群	String (20) 爱康员卡的才有面向人群
//    cardNumber	卡号 	String (20) 爱康员卡的才有

    public String cardNumber;
    /**
     * packagecode and packegeId are public and used by name, so renaming them breaks any code or
     * mapping that relies on those names.
     */
    public String packagecode;
    public String packageName;
    public String packegeId;
    public long creditsNumber;
    public String applyPublic;
    public int packagetype;

    /**
     * shiyongren
     */
    public int marry;
    /**
     * sex and marry are int codes, while sexStr and marryStr hold them as text.
     */
    public int sex;

    public String marryStr;
    public String sexStr;
    public String ageRange;
    public int familyPackageType;
    public String projectId;
    public String cardServiceId;
    public String sortCardNumber;
}
