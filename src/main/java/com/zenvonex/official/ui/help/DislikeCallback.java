/*
 * Handles the server reply to a like or dislike vote on a help question. When the body parses with
 * code 1, it marks the activity as replied and restyles the good or bad button, chosen by
 * likeType. Any other result shows either the server message or a generic failure text through
 * activity.showError. A network failure dismisses the dialog and shows a network error toast.
 */
package com.zenvonex.official.ui.help;

import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class DislikeCallback implements ResultCallback{
    
    private final HelpQuestionDetailActivity activity;
    /**
     * 1 picks the good button and text for the highlight; any other value picks the bad ones.
     */
    private final int likeType;
    
    DislikeCallback(HelpQuestionDetailActivity activity, int likeType) {
        this.activity = activity;
        this.likeType = likeType;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("dislike onHttpSuccess >>>>> " + response.text);
        // Default text, kept when the body is empty or parsing throws, since the catch below
        // leaves it unchanged.
        String showMsg = activity.getString(R.string.msg_operate_failed);
        if (!StringUtils.isEmpty(response.text)) {
            try {               
                BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
                if(result.code == 1) {
                    showMsg = activity.getString(R.string.help_center_detail_reply_success);
                    activity.replied = true;
                    if(likeType == 1) {
                        activity.goodButton.setBackgroundResource(R.drawable.btn_good_already_new);
                        activity.goodTextView.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.color_ea5504));
                    } else {
                        activity.badButton.setBackgroundResource(R.drawable.btn_bad_already_new);
                        activity.badTextView.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.color_ea5504));
                    }
                } else {
                    // A code other than 1 shows whatever message the server sent, in place of the
                    // default text.
                    showMsg = result.message;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on every success path, so a successful vote also reports through showError,
        // carrying the success text.
        activity.showError(showMsg);
        
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("dislike onHttpFailed >>>>> " + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
    
}
