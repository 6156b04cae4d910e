/*
 * Click handler for a contact row's eye icon. It switches the row's name, phone and ID number
 * between the raw values and getEncryptionStr output and swaps the icon, then flips the
 * adapter-wide eyeOpen flag. Because the flag is shared, a click on one row sets what the next
 * click on any row does. getView always redraws with getEncryptionStr text whatever the flag
 * holds.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ContactInfo;

class EyeToggleListener implements View.OnClickListener {
    final ContactInfoAdapter adapter;
    final ContactInfoAdapter.ViewHolder holder;
    final ContactInfo contact;
    EyeToggleListener(ContactInfoAdapter adapter, ContactInfoAdapter.ViewHolder holder, ContactInfo contact) {
        this.adapter = adapter;
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // True shows the raw values and the open icon; false restores the mode 0, 1 and 2
        // getEncryptionStr text and the closed icon.
        if(adapter.eyeOpen){
            holder.eyeIcon.setImageResource(R.drawable.icon_eye_open);
            holder.name.setText(contact.name);
            holder.phone.setText(adapter.context.getString(R.string.reports_find_phone_title, contact.mobile));
            holder.license.setText(contact.id_number);
        }else{
            holder.eyeIcon.setImageResource(R.drawable.icon_eye_close);
            holder.name.setText(DeviceInfo.getEncryptionStr(contact.name,0));
            holder.phone.setText(adapter.context.getString(R.string.reports_find_phone_title,DeviceInfo.getEncryptionStr(contact.mobile,1)));
            holder.license.setText(DeviceInfo.getEncryptionStr(contact.id_number,2));
        }
        adapter.eyeOpen = adapter.eyeOpen ? false:true;
    }
}
