package com.zenvonex.official.ui.appointment.card.tijian;

/** 
 * 体检公用接口
 */
public interface PkgItemChecker {
    /** 
     * 增加项目
     * @param itemCode 项目编码
     */
    boolean checkAddPkgItem(String itemCode);
}
