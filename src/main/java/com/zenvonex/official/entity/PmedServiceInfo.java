package com.zenvonex.official.entity;

import java.util.ArrayList;

public class PmedServiceInfo {
//    comboType	套餐类型	int	0	1: 分数卡服务,2: 剩余的员卡服务
//    useState	使用状态	int	10	1:剩余 2:已使用
//    useAmount	使用次数	int	10
//    allAmount	总次数	int	10
//    comboInfos	套餐	List	100

    public int comboType;
    public int useState;
    /**
     * useAmount and allAmount are ints that default to 0; no remaining count is derived here.
     */
    public int useAmount;
    public int allAmount;
    public ArrayList <PmedServiceComboInfo> comboInfos;
}
