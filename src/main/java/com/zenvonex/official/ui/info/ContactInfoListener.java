/*
 * Callback interface through which contact-info changes, and edits with an operation type, are
 * reported.
 */
package com.zenvonex.official.ui.info;

import com.zenvonex.official.entity.ContactInfo;

/**
 * 用户信息变化.
 * 
 */
public interface ContactInfoListener
{
    public void changeContactInfo(ContactInfo contactInfo);
    
    public void editContactInfo(ContactInfo contactInfo,int operateType);
}
