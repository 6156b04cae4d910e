/*
 * Handles the dental product detail response for AppointChikeByProductActivity, writing the parsed
 * data directly into that activity's fields. When the parse succeeds, it stores the detail, shows
 * the price and the detail fragment, then starts loading hospitals. A parse error or a network
 * failure closes the progress dialog and shows a message.
 */
package com.zenvonex.official.ui.appointment.product.chike;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryDetailResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class ComboDetailCallback implements HttpResponseListener {
    final AppointChikeByProductActivity activity;

    ComboDetailCallback(AppointChikeByProductActivity appointChikeByProductActivity) {
        activity = appointChikeByProductActivity;
    }

    @Override
    public void onSuccess(HttpResponse result) {
        LeafLogger.e("getComboDetail onSuccess : " + result.body);
        try {
            DentistryDetailResult dentistryDetailResult = JSON
                    .parseObject(result.body,
                            DentistryDetailResult.class);
            // Code 1 marks success. The first result becomes the detail, and its product name is
            // used only when the activity's own name is blank.
            if (dentistryDetailResult.code == 1) {
                activity.dentistryDetail = dentistryDetailResult.results.get(0);
                if(StringUtil.isEmpty(activity.dentistryInfo.productName)){
                    activity.dentistryInfo.productName = activity.dentistryDetail.productName;
                }
                activity.showPriceInfo(activity.dentistryDetail);
                // 构建套餐详情的展示界面
                Bundle bundle = new Bundle();
                bundle.putSerializable("dentistryInfo",activity.dentistryDetail);
                activity.detailFragment.setArguments(bundle);
                activity.switchContent(null, activity.detailFragment, false);
            }
            // 此时加载已定位城市的医院列表
            if (activity.location != null) {
                activity.loadHospitalsByDate(activity.location.cityCode);
            } else {
                activity.loadHospitalsByDate("0010");
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("getComboDetail onFailed : ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }


}
