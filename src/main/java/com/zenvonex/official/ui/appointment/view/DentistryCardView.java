/*
 * Callbacks for the dental card screen: choosing a service or a package, binding an enterprise or
 * personal card, opening more actions anchored to a given view, and refreshing the shown card
 * after an unbind.
 */
package com.zenvonex.official.ui.appointment.view;

import android.view.View;

import com.zenvonex.official.entity.DentistryCardInfo;

public interface DentistryCardView {
    /**
     * 牙科选择项目
     */
    void selectDentistryService(DentistryCardInfo cardInfo, int type);

    /**
     * 牙科选择套餐
     */
    void selectDentistryCombo(int position, boolean isCheck);

    /**
     * 企业卡绑卡
     */
    void bindEnterpriseCard(String companyName, String companyCode, String cardNumber);

    /**
     * 个人卡绑卡
     */
    void bindPersonalCard(String personName, String certiNo);


    /**
     * 更多操作
     */
    void moreOpreate(String type, final View anchor);

    /**
     * 解绑成功之后绑定界面上的卡
     */
    void reliveBindCard();

}
