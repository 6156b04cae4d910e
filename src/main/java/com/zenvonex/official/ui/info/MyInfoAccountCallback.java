/*
 * Fills MyInfoActivity's form from the account info the server returns. On error_code "0" it sets
 * the nickname, name, sex buttons, id type label, id number and mobile; "21315" opens login; other
 * codes show error_msg as a toast. Exceptions during parsing or filling hide the progress dialog
 * and are shown as a network error. HTTP failures dismiss the dialog and show a network error.
 */
package com.zenvonex.official.ui.info;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.entity.MyInfoResult;

/**
 * 获取账户信息回调。
 */
class MyInfoAccountCallback implements ResultCallback {
    final MyInfoActivity activity;

    MyInfoAccountCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAccountInfo sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();

        try {
            MyInfoResult result = JSON
                    .parseObject(response.text, MyInfoResult.class);

            switch (result.error_code) {
            // 获取用户信息成功
            case "0":
                activity.nicknameText.setText(result.account.nick_name);
                // Nickname editing stays enabled only when the nickname starts with
                // "examplehealth"; a null nickname also disables it. This code can only switch
                // editing off, never back on.
                if (result.account.nick_name == null
                        || !result.account.nick_name.startsWith("examplehealth")) {
                    // 不允许修改昵称
                    activity.nicknameArrow.setVisibility(View.GONE);
                    activity.canEditNickname = false;
                }
                activity.nameEdit.setText(result.account.name);
                // A null sex leaves both buttons and activity.sex unchanged. A sex of 1 selects
                // male; any other value selects female and stores 0.
                if (result.account.sex != null) {
                	if (result.account.sex == 1) {
	                    activity.maleButton.setChecked(true);
						activity.sex = 1;	                    
                	}else{
			            activity.femaleButton.setChecked(true);
	                    activity.sex = 0;
                	}
                }
                // Kept on the activity because PapersTypeCallback also matches the id type list
                // against papersType. Whichever of the two replies arrives second is the one that
                // can set the label.
                activity.papersType = result.account.id_type;

                // A linear search over the loaded types. If the list is still empty or no value
                // matches, the label is left as it is; with several matches the last one wins.
                for (int i = 0; i < activity.papersTypes.size(); i++) {

                    if (activity.papersTypes.get(i).value == activity.papersType) {
                        activity.papersTypeText
                                .setText(activity.papersTypes.get(i).name);
                    }
                }

                activity.papersNumberEdit.setText(result.account.id_number);
                activity.phoneText.setText(result.account.mobile);

                break;
            case "21315":
                activity.gotoLogin();
                break;

            default:
                // 获取信息失败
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
        LogUtils.d("getAccountInfo onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

}
