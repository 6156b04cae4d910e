/*
 * Contract for the card-binding screen: binding a personal or enterprise card by number and
 * password, plus modifyPwd and reliveBindCard by card number.
 */
package com.zenvonex.official.ui.appointment;

import android.view.View;

/**
 * 卡密绑定页面交互接口
 */
public interface CardBindingView {
    void bindPersonalCard(String cardNumber, String cardPassword);

    void bindEnterpriseCard(String loginName, String cardNumber, String cardPassword);

    void modifyPwd(String cardNum, View v);

    void reliveBindCard(String cardNum);
}
