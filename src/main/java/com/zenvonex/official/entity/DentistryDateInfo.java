/*
 * One date and the organisations listed for that date.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DentistryDateInfo implements Serializable{

    public String date;

    public ArrayList<DentistryOrgInfo> list;
}
