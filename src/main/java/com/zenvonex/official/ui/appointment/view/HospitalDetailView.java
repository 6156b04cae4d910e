/*
 * Callbacks for the hospital-detail flow, split by card and product bookings. They cover survey
 * and gift settlement and adding linked items. They also load appointment times for card
 * hospitals, product hospitals, card dentistry and product dentistry, and deliver cancellable
 * items, hospital details and the dates for each hospital.
 */
package com.zenvonex.official.ui.appointment.view;

import com.zenvonex.official.entity.ChikeSelectHospitalInfo;
import com.zenvonex.official.entity.DentistryOrgInfo;
import com.zenvonex.official.entity.ItemCancelInfo;
import com.zenvonex.official.entity.PmedHospitalDetailInfo;
import com.zenvonex.official.entity.ProductHospitalDetailInfo;

import java.util.ArrayList;

/**
 * hospitalDetail and getDateByHospital take Object, so an implementer must cast to whatever type
 * its caller actually passes, since nothing here fixes that type.
 */
public interface HospitalDetailView {
    /**
     * 显示线上预填问卷,结算
     */
    void appointSurveySettlement(ProductHospitalDetailInfo hossDetailInfo);

    /**
     * 显示赠送项目
     */
    void appointGiftSettlement(PmedHospitalDetailInfo hossDetailInfo);

    /**
     * 显示卡平台添加关联项目
     */
    void getAddPkgCard(PmedHospitalDetailInfo hossDetailInfo);

    /**
     * 显示产品添加关联项目
     */
    void getAddPkgProduct(ProductHospitalDetailInfo hossDetailInfo);

    /**
     * 显示交托沃肯项目的时间列表
     */
    void getProductWatsonTime(ProductHospitalDetailInfo hospitalDetailInfo);

    /**
     * 显示卡平台医院的时间列表
     */
    void getCardHospitalTime(PmedHospitalDetailInfo hospitalDetailInfo);

    /**
     * 显示卡牙科的时间列表
     */
    void getCardDentistryTime(DentistryOrgInfo dentistryOrgInfo);


    /**
     * 显示产品牙科的时间列表
     */
    void getProductDentistryTime(ChikeSelectHospitalInfo dentistryInfo);

    /**
     * 显示取消项目列表
     *
     * @param arrayList
     */
    void showCancelList(ArrayList<ItemCancelInfo> arrayList);

    /**
     * 医院详情
     *
     * @param hospitalDetailInfo
     */
    void hospitalDetail(Object hospitalDetailInfo);

    /**
     * 按医院获取日期
     *
     * @param dateList
     */
    void getDateByHospital(Object dateList);

}
