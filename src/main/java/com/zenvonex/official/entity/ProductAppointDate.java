/*
 * One bookable date with the hospital choices offered on it, kept in a Serializable holder.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductAppointDate implements Serializable {

    public String bookingableDate;
    public int selected;
    public ArrayList<ProductHospitalDetailInfo> hospitalInfo;

}
