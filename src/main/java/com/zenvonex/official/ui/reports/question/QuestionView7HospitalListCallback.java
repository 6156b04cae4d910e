/*
 * Handles the reply to the hospital-list request for the question-seven fragment. The JSON text is
 * parsed into OdbHospitalListResult. Code 1 with a non-empty list replaces hospitalList and opens
 * the selection dialog in hospital mode. All other outcomes end in a showMessage call. A network
 * failure closes the progress dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.reports.question;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OdbHospitalListResult;

/** 问卷7 获取医院列表回调 */
class QuestionView7HospitalListCallback implements ResultCallback {
    final QuestionView7Fragment fragment;

    QuestionView7HospitalListCallback(QuestionView7Fragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getHospitalList onSuccess >>>>> " + response.text);

        // 参数合法性验证
        if (StringUtils.isEmpty(response.text)) {
            fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
            return;

        }

        try {
            OdbHospitalListResult result = JSON.parseObject(response.text, OdbHospitalListResult.class);
            if (result == null) {
                fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
                return;

            }

            switch (result.code) {
                case 1:
                    if (result.results != null) {
                        if (result.results.size() > 0) {
                            // Clearing before adding makes a repeated request replace the old
                            // entries rather than append to them; the list is filled before the
                            // dialog opens.
                            fragment.hospitalList.clear();
                            fragment.hospitalList.addAll(result.results);

                            // 显示选择框
                            fragment.showSelectDialog(QuestionView7Fragment.ID_TYPE_HOSPITAL);

                        } else {
                            // An empty list under code 1 gets a dedicated message, separate from
                            // the generic failure used when results is null.
                            fragment.showMessage(fragment.getString(R.string.reports_question_hospital_list_empty));

                        }

                    } else {
                        fragment.showMessage(fragment.getString(R.string.msg_operate_failed));

                    }
                    break;

                default:
                    // Any non-1 code shows the server-supplied message unchanged.
                    fragment.showMessage(result.message);
                    break;

            }

        } catch (Exception e) {
            // Exceptions, for example from parseObject on a malformed body, end in the generic
            // failure message.
            e.printStackTrace();
            fragment.showMessage(fragment.getString(R.string.msg_operate_failed));

        }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getHospitalList onFailed >>>>> " + error.toString());

        // 关闭加载框
        fragment.dismissProgressDialog();
        ToastUtil.showNetError(fragment.getContext(), error);

    }
}
