/*
 * Callbacks for fetching a card's usage record by number and checking whether a card is for
 * payment.
 */
package com.zenvonex.official.ui.valuablecard;

import com.zenvonex.official.entity.ValuableCardInfo;

public interface ValuableCardSelector {
    /**
     * 获取体检卡的使用记录
     */
    void getRecord(String cardNum);

    boolean forPay(ValuableCardInfo valuableCard);
}
