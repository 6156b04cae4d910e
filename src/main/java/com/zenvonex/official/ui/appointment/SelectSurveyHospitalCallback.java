/*
 * Parses the hospital list reply into a ProductHospitalListResult for SelectHospitalActivity and,
 * on success, works from its first result. A single day goes straight to showProductDate with the
 * first booking detail. Several days store the result in productHospitalList and call
 * showProductDates. Empty bodies and caught exceptions close the dialog with the generic failure
 * text, and network failures close it and show a network error toast.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductHospitalListResult;

class SelectSurveyHospitalCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    SelectSurveyHospitalCallback(SelectHospitalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("selectSurveyHospital onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                // A null parse result throws when the switch reads its code and is caught below.
                ProductHospitalListResult _ProductHospitalListResult = JSON.parseObject(response.text, ProductHospitalListResult.class);
                // Code 1 is success, 2 calls getSessionId, 3 calls gotoLogin, and any other code
                // shows the server message. No path here calls hideSelectHospitalLayout.
                switch (_ProductHospitalListResult.code) {
                    case 1:
                        // A null or empty bookingDetailList shows the no-hospital message. An empty
                        // results list throws and ends in the failure message below.
                        if(_ProductHospitalListResult.results.get(0)!=null && _ProductHospitalListResult.results.get(0).bookingDetailList!=null && _ProductHospitalListResult.results.get(0).bookingDetailList.size()!=0) {
                            //一天，直接跳结算
                            if (activity.dayNum == 1) {
                                // Only the first booking detail is passed on, and any others in
                                // the list are not used on this path.
                                activity.showProductDate(_ProductHospitalListResult.results.get(0).bookingDetailList.get(0));
                            } else { //多天，显示时间列表
                                // The whole first result, not just its first booking, is stored on
                                // the activity before showProductDates is called.
                                activity.productHospitalList = _ProductHospitalListResult.results.get(0);
                                activity.showProductDates();
                            }
                            // Both day branches close the dialog before returning.
                            activity.dismissDialog();
                            return;
                        }else{
                            activity.dismissDialog(activity.getString(R.string.select_hospital_toast_by_citycode_none));
                            return ;
                        }
                    case 2: activity.getSessionId(); return;
                    case 3: activity.gotoLogin(); return;
                    default: activity.dismissDialog(_ProductHospitalListResult.message);return ;
                }

            } catch (Exception e) {e.printStackTrace();}
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        // The failure log includes the error's localized message, and the layout is left as it is.
        LogUtils.e("selectSurveyHospital onFailed >>>>> " + error.getLocalizedMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(),error);
    }
}
