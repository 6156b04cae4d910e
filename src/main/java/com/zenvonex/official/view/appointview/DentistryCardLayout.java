/*
 * Shows one dentistry card: its number inside a formatted tip, a type label, and one
 * DentistryServiceView for each entry of servList, rebuilt on every bind. The three-argument
 * setData stores whether the services are checkable and which position to pre-check, then binds.
 * The one-argument form reuses whatever those fields already hold.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryCardInfo;

public class DentistryCardLayout extends AppointLayout {

    private TextView cardNumView;

    private TextView cardTypeView;

    private LinearLayout serviceContainer;

    private boolean checkable;

    /**
     * -1 matches no index, so no service is pre-checked until the three-argument setData sets a
     * position.
     */
    private int checkedPosition = -1;

    private Context context;

    public DentistryCardLayout(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dentistry_card;
    }

    @Override
    protected void bindViews(View view) {
        cardNumView = (TextView) view.findViewById(R.id.tvCardNum);
        cardTypeView = (TextView) view.findViewById(R.id.tvCardType);
        serviceContainer = (LinearLayout) view.findViewById(R.id.llSerivce);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void setData(Object data) {
        DentistryCardInfo cardInfo = (DentistryCardInfo) data;
        if (!StringUtils.isEmpty(cardInfo.cardId)) {
            cardNumView.setText(context.getString(R.string.service_list_card_tip, cardInfo.cardId));
        } else {
            cardNumView.setText(context.getString(R.string.service_list_card_tip, context.getString(R.string.unknown)));
        }
        // cardType 0 maps to the type_2 text and 1 to the type_1 text; any other value leaves the
        // previous label.
        switch (cardInfo.cardType) {
            case 0:
                cardTypeView.setText(context.getString(R.string.dentistry_service_list_card_type_2));
                break;
            case 1:
                cardTypeView.setText(context.getString(R.string.dentistry_service_list_card_type_1));
                break;
        }

        // Cleared first so that rebinding does not append a second set of service views; servList
        // must not be null.
        serviceContainer.removeAllViews();
        for (int i = 0; i < cardInfo.servList.size(); i++) {
            DentistryServiceView dentistrySV = new DentistryServiceView(context);
            dentistrySV.setData(cardInfo, i, checkable);
            serviceContainer.addView(dentistrySV);
            // 仅未过期且有剩余次数的服务可被选中
            if (checkedPosition == i) {
                // For example, checkedPosition 2 with expire 0 and leaveTimes 3 is checked, while
                // leaveTimes 0 or expire 1 leaves it unchecked.
                if (cardInfo.servList.get(i).expire != 1 && cardInfo.servList.get(i).leaveTimes > 0) {
                    dentistrySV.setCheck();
                }
            }
        }
    }

    public void setData(Object data, boolean checkable, int checkedPosition) {
        this.checkable = checkable;
        this.checkedPosition = checkedPosition;
        setData(data);
    }

}
