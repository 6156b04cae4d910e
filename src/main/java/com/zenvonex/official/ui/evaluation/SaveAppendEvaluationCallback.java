/*
 * Handles the reply to submitting an appended evaluation from EvaluationCheckActivity. onSuccess
 * hides the progress dialog and parses EvaluationInfoResult. On code 1 it toasts the server's
 * message and finishes the activity; any other code leaves the page open and shows nothing.
 * onFailed dismisses the dialog and shows a network error toast.
 */
package com.zenvonex.official.ui.evaluation;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.EvaluationInfoResult;

/**
 * 追加评价提交
 */
class SaveAppendEvaluationCallback implements ResultCallback {

  /**
   * 创建追加评价提交回调对象
   * 
   * @param activity 要处理的EvaluationCheckActivity对象
   */
  SaveAppendEvaluationCallback(EvaluationCheckActivity activity) {
    this.activity = activity;
  }

  /**
   * 追加评价提交正确页面处理(网络数据处理正确)
   * 
   * @param response 接口数据
   */
  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("saveAppendEvaluation sucess>>>>>>" + response.text);
    activity.getProgressDialog().hide();
    try {
      EvaluationInfoResult result =
          JSON.parseObject(response.text, EvaluationInfoResult.class);
      if (result != null) {
        switch (result.code) {
          case 1:
      	    // The toast text comes from the server's message field, not from a local string.
      	    ToastUtil.show(activity.context, result.message);
      	    activity.finish();
            break;

          // Any code other than 1, like a parse exception, leaves the page open with no message.
          default:
            break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      activity.getProgressDialog().hide();
    }
  }

  /**
   * 追加评价提交网络异常处理
   * 
   * @param error 网络异常
   */
  @Override
  public void onFailed(VolleyError error) {
	LogUtils.d("saveAppendEvaluation onHttpFailed>>>>>>" + error.getMessage());
	activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }

  /** 要处理的EvaluationCheckActivity对象 */
  final EvaluationCheckActivity activity;

}
