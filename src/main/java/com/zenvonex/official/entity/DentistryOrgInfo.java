/*
 * Serializable organisation entry for a date, with id, name, address, congestion text, a free
 * flag, a free count and an integer distance.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class DentistryOrgInfo implements Serializable {

    public String date;

    public String orgId;

    public String orgName;

    public String address;

    public String congestionDegree;

    public boolean free;

    public int freeNum;

    public int distance;
}
