/*
 * Edit-area click handler that passes the bound contact and its list position to the host's
 * editContactInfo; ContactInfoAdapter attaches it only to enabled rows.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ContactInfo;

class ContactEditListener implements View.OnClickListener {
    final ContactInfoAdapter adapter;
    final ContactInfo contact;
    final int position;
    ContactEditListener(ContactInfoAdapter adapter, ContactInfo contact, int position) {
        this.adapter = adapter;
        this.contact = contact;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.host.editContactInfo(contact, position);
    }
}
