/*
 * Logs a "valuable_card_record" analytics event and asks the callback for the card's transaction
 * record, passing cardId as a string; with no callback only the event is sent.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ValuableCardInfo;
import com.umeng.analytics.MobclickAgent;

class ValuableCardRecordClickListener implements View.OnClickListener {
    final ValuableCardAdapter adapter;
    final  ValuableCardInfo  info;

    ValuableCardRecordClickListener(ValuableCardAdapter adapter, ValuableCardInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(adapter.context, "valuable_card_record");
        if (adapter.callback != null) {
            adapter.callback.getRecord(String.valueOf(info.cardId));
        }
    }
}
