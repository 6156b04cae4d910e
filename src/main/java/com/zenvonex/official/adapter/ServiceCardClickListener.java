/*
 * Handles a tap on one service row of a card. An expired card only shows a toast; any other card
 * opens a booking screen chosen by the service's type.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedBookingServiceInfo;
import com.zenvonex.official.entity.PmedServiceCardInfo;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.official.ui.appointment.physical.PhysicalCardComboListActivity;

class ServiceCardClickListener implements View.OnClickListener {

    final ServiceCardAdapter adapter;
    final PmedServiceCardInfo cardInfo;
    final PmedBookingServiceInfo serviceInfo;


    ServiceCardClickListener(ServiceCardAdapter adapter, PmedServiceCardInfo cardInfo, PmedBookingServiceInfo serviceInfo) {
        this.adapter = adapter;
        this.cardInfo = cardInfo;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public void onClick(View v) {
        // Expiry is read from the card, not the service, so every service row of an expired card
        // behaves the same way.
        if(cardInfo.expire) {
            ToastUtil.show(adapter.context, adapter.context.getString(R.string.dentistry_service_expire));
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // service type 7 books via hospital selection (vaccine card)
            if(serviceInfo.serviceType == 7) {
                // Type 7 opens hospital selection with select type 4, taking the card number from
                // the card and the combo name from the service. Every other type opens the combo
                // list with the service's own cardNumber, and its type passed as
                // customServiceType.
                bundle.putInt("select_hospital_type", 4);
                bundle.putString("vaccine_card_number", cardInfo.cardNumber);
                bundle.putString("vaccine_combo_name", serviceInfo.serviceName);
                intent.putExtras(bundle);
                intent.setClass(adapter.context, SelectHospitalActivity.class);
            } else {
                bundle.putString("cardNumber", serviceInfo.cardNumber);
                bundle.putInt("customServiceType", serviceInfo.serviceType);
                intent.putExtras(bundle);
                intent.setClass(adapter.context, PhysicalCardComboListActivity.class);
            }
            adapter.context.startActivity(intent);
        }
    }
}
