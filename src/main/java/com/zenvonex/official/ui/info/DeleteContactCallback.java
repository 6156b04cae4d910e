/*
 * Handles the server reply to a contact deletion. When error_code is "0", it removes the row at
 * the activity's selectedPosition, refreshes the adapter and shows or hides the empty view.
 * Otherwise it closes the dialog with the server's error_msg or a generic failure text.
 */
package com.zenvonex.official.ui.info;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.entity.BaseUserResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

/**
 * 定义联系人删除返回封包
 * 
 */
class DeleteContactCallback implements ResultCallback{
	final ExaminationInfoActivity activity;

	DeleteContactCallback(ExaminationInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		if(!StringUtils.isEmpty(response.text)){
			BaseUserResult result = null;
			try {
				result = JSON.parseObject(response.text, BaseUserResult.class);
				// Success is only the string "0"; any other code falls through to the server's
				// error_msg.
				if (result != null && result.error_code.equals("0")) {
                    // The row is removed by index, not by identity, so selectedPosition must still
                    // point at the deleted contact when the reply arrives.
                    activity.contactList.remove(activity.selectedPosition);
                    activity.contactAdapter.notifyDataSetChanged();
                    // The empty view appears once the last contact is gone; for example, removing
                    // the only row leaves size 0.
                    if(activity.contactList.size() == 0){
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                    }else{
                        activity.emptyLayout.setVisibility(View.GONE);
                    }
                    activity.dismissDialog();
					return ;
				}
				activity.dismissDialog(result.error_msg);
				return ;
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
		// Reached when the reply text is empty or parsing throws.
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
        activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
