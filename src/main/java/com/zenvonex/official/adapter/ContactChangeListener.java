/*
 * Row click handler that passes the contact bound at creation to the host's changeContactInfo;
 * ContactInfoAdapter attaches it only to enabled rows.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ContactInfo;

class ContactChangeListener implements View.OnClickListener {
    final ContactInfoAdapter adapter;
    final ContactInfo contact;
    ContactChangeListener(ContactInfoAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        adapter.host.changeContactInfo(contact);
    }
}
