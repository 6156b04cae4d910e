/*
 * Handles a tap on one service of a card. The expiry check runs first, so an expired card only
 * gets a toast, even when its service is also unusable. An unusable service opens a one-button
 * dialog. Otherwise an activity is started: a vaccine service goes to SelectHospitalActivity with
 * the card's number and the service name, and any other type goes to PhysicalCardComboListActivity
 * with the service's own card number and its type.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.VaccineCardInfo;
import com.zenvonex.official.entity.VaccineServiceInfo;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.official.ui.appointment.physical.PhysicalCardComboListActivity;

class VaccineServiceClickListener implements View.OnClickListener {
    final VaccineCardAdapter adapter;
    final VaccineCardInfo card;
    final VaccineServiceInfo service;

    VaccineServiceClickListener(VaccineCardAdapter adapter, VaccineCardInfo card, VaccineServiceInfo service) {
        this.adapter = adapter;
        this.card = card;
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        if (card.expire) {
            ToastUtil.show(adapter.context, adapter.context.getString(R.string.dentistry_service_expire));
        } else {
            if (!service.usable) {
                // The dialog's button is handled by DialogClickHandler, which only dismisses the
                // dialog, so nothing else happens after this message.
                DialogUtils.getInstance().showDialog(adapter.context, null,
                        adapter.context.getString(R.string.service_list_vaccine_unable),
                        adapter.context.getString(R.string.settlement_third_org_dialog_btn), null,
                        null, new DialogClickHandler(this), false, null);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // The vaccine path sends the card's number, while the other path sends
                // service.cardNumber, so both fields must be filled for their own path.
                if (service.serviceType == 7) {//疫苗
                    bundle.putInt("select_hospital_type", 4);
                    bundle.putString("vaccine_card_number", card.cardNumber);
                    bundle.putString("vaccine_combo_name", service.serviceName);
                    intent.putExtras(bundle);
                    intent.setClass(adapter.context, SelectHospitalActivity.class);
                } else {
                    bundle.putString("cardNumber", service.cardNumber);
                    bundle.putInt("customServiceType", service.serviceType);
                    intent.putExtras(bundle);
                    intent.setClass(adapter.context, PhysicalCardComboListActivity.class);
                }

                // The adapter's context starts the activity.
                adapter.context.startActivity(intent);
            }
        }
    }
}
