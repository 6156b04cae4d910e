/*
 * Host-screen callbacks for showing a card's spending records and checking whether a card may be
 * selected to pay.
 */
package com.zenvonex.official.ui.valuablecard;

import com.zenvonex.official.entity.ValuableCardInfo;

public interface CardSelectionListener {
    /**
     * 获取消费记录
     */
    void getRecord(String cardId);

    boolean forPay(ValuableCardInfo card);
}
