/*
 * Handles the id type list reply for MyInfoActivity. On error_code "0" it appends the types to
 * papersTypes and their names to papersNames. It also sets the label of the type matching
 * activity.papersType and refreshes papersAdapter. "21315" opens login and other codes show
 * error_msg as a toast. Exceptions and HTTP failures end with a network error toast.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.PapersTypeResult;

/**
 * 获取证件回调。
 */
class PapersTypeCallback implements ResultCallback {

    final MyInfoActivity activity;

    PapersTypeCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getPapersType sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();

        try {
            PapersTypeResult result = JSON.parseObject(response.text,
                    PapersTypeResult.class);

            switch (result.error_code) {
            // 获取证件成功
            case "0":

                // Appends rather than replaces, so both lists grow by the reply's size each time
                // this runs.
                activity.papersTypes.addAll(result.idType);

                for (int i = 0; i < result.idType.size(); i++) {
                    activity.papersNames.add(result.idType.get(i).name);
                    // papersType is set by MyInfoAccountCallback. If the account reply has not
                    // arrived yet, the label is set later by that callback's own search.
                    if (result.idType.get(i).value == activity.papersType) {
                        activity.papersTypeText.setText(result.idType.get(i).name);

                    }
                }
                activity.papersAdapter.notifyDataSetChanged();
                break;
            case "21315":

                activity.gotoLogin();
                break;
            default:
                // 获取证件失败
                ToastUtil.show(activity.context, result.error_msg);
                break;
            }
        }
        catch (Exception e1) {
            e1.printStackTrace();
            activity.getProgressDialog().hide();
            // The exception is wrapped in a VolleyError so that the same network-error toast can
            // be used.
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e1));
        }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getPapersType onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);

    }

}
