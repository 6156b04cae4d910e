/*
 * Serializable bundle of the city list, the product summary and the per-date booking entries,
 * where each ProductAppointDate holds its own hospitals.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductHospitalList implements Serializable {

    public ArrayList<ProductCityInfo> cityViewList;
    public ProjectInfo productView;
    public ArrayList<ProductAppointDate> bookingDetailList;

}
