/*
 * Declares four callback methods: two take a ProductHospitalDetailInfo, one takes an ArrayList of
 * ItemCancelInfo, and one takes an untyped Object.
 */
package com.zenvonex.official.ui.appointment.individuation;

import com.zenvonex.official.entity.ItemCancelInfo;
import com.zenvonex.official.entity.ProductHospitalDetailInfo;

import java.util.ArrayList;

public interface AppointmentCallback {

    void getDateByHospital(ProductHospitalDetailInfo hospitalDetailInfo);

    void showCancelList(ArrayList<ItemCancelInfo> list);

    void hospitalDetail(Object obj);

    void appointSettlement(String id, ProductHospitalDetailInfo hospitalDetailInfo);
}
