package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedUpgradeDetailInfo  implements Serializable {

//    checkItemId	检查项目id	String
//    checkItemName	检查项目名称	String
//    upgradeGroups	套餐升级项	list
    public String checkItemId;
    public String checkItemName;
    public String checkItemCode;
    public String clinicmeaning;
    /**
     * groups corresponds to upgradeGroups above; each group may hold its own relationItems.
     */
    public ArrayList<PmedUpgradeGroupInfo> groups;

}
