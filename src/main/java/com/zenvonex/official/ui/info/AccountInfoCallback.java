/*
 * Fills MyInfoActivity's fields from the account-info response. onSuccess hides the progress
 * dialog, parses the body into MyInfoResult and branches on error_code. Code "0" fills the
 * nickname, name, sex, document type and number, and the phone. Code "21315" asks CommonRequest to
 * refresh the token, and any other code shows the server's error_msg. A parse error, or a null
 * field met on the way, lands in the catch and is shown as a network error, and so is a transport
 * failure in onFailed.
 */
package com.zenvonex.official.ui.info;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.MyInfoResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.network.CommonRequest;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

class AccountInfoCallback implements HttpResponseListener {
    final MyInfoActivity activity;

    AccountInfoCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse tokenResponse) {
        LeafLogger.d("getAccountInfo sucess>>>>>>" + tokenResponse.body);
        activity.getProgressDialog().hide();
        try {
            MyInfoResult myInfoResult = JSON.parseObject(tokenResponse.body, MyInfoResult.class);
            // A switch on a String throws NullPointerException when error_code is null, and the
            // catch below then reports it as a network error.
            switch (myInfoResult.error_code) {
                case "0":
                    activity.nicknameText.setText(myInfoResult.account.nick_name);
                    // Only a nickname still starting with "zenvonex" stays editable; a null nickname
                    // is not editable and the fields below are still filled.
                    if (myInfoResult.account.nick_name == null
                            || !myInfoResult.account.nick_name.startsWith("zenvonex")) {
                        //修改后的昵称不带有ikang前缀，则不可再次修改
                        activity.nicknameArrow.setVisibility(View.GONE);
                        activity.canEditNickname = false;
                    }
                    activity.nameEdit.setText(myInfoResult.account.name);
                    // A null sex leaves both buttons unchecked and activity.sex unchanged. A value
                    // of 1 selects male, and any other value, for example 2, selects female and
                    // stores 0.
                    if (myInfoResult.account.sex != null) {
                        if (myInfoResult.account.sex == 1) {
                            activity.maleButton.setChecked(true);
                            activity.sex = 1;
                        } else {
                            activity.femaleButton.setChecked(true);
                            activity.sex = 0;
                        }
                    }
                    activity.papersType = myInfoResult.account.id_type;
                    // The loop scans every entry, so the last one whose value matches sets the
                    // text; if none matches, papersTypeText keeps its previous text.
                    for (int i = 0; i < activity.papersTypes.size(); i++) {
                        if (activity.papersTypes.get(i).value == activity.papersType) {
                            activity.papersTypeText.setText(activity.papersTypes.get(i).name);
                        }
                    }
                    activity.papersNumberEdit.setText(myInfoResult.account.id_number);
                    activity.phoneText.setText(myInfoResult.account.mobile);
                    break;
                case "21315"://token失效
                    //刷新token
                    CommonRequest.getInstance().refreshToken();
                    break;
                default:
                    ToastUtil.show(activity.context, myInfoResult.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
            // Wrapping the exception in a VolleyError sends it through the same network-error
            // toast that onFailed uses.
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.d("getAccountInfo onHttpFailed>>>>>>"
                + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
