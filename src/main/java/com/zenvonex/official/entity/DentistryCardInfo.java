/*
 * Serializable card with id, card type, pay type and its list of dental service items.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DentistryCardInfo implements Serializable {

    public String cardId;
    public int cardType;
    public int payType;
    public ArrayList<DentistryItemServiceInfo> servList;
}
