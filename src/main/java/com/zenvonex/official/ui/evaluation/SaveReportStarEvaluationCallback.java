/*
 * Handles the reply to submitting the report evaluation from EvaluationReportActivity. On code 1
 * it toasts a fixed success text, sets result code 1001 with an Intent extra "result" of 1, and
 * finishes. This lets the activity that started it for a result detect the success. Other codes
 * and parse failures only hide the progress dialog. onFailed dismisses the dialog and shows a
 * network error toast.
 */
package com.zenvonex.official.ui.evaluation;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.EvaluationInfoResult;

/**
 * 查报告评价提交
 */
class SaveReportStarEvaluationCallback implements ResultCallback {

  /**
   * 创建查报告评价提交回调对象
   * 
   * @param activity 要处理的EvaluationReportActivity对象
   */
  SaveReportStarEvaluationCallback(EvaluationReportActivity activity) {
    this.activity = activity;
  }

  /**
   * 查报告评价提交正确页面处理(网络数据处理正确)
   * 
   * @param response 接口数据
   */
  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("saveReportStarEvaluation sucess>>>>>>" + response.text);
    activity.getProgressDialog().hide();
    try {
      EvaluationInfoResult result =
          JSON.parseObject(response.text, EvaluationInfoResult.class);
      if (result != null) {
        switch (result.code) {
          case 1:
        	ToastUtil.show(activity, "评价成功");
        	// The caller receives resultCode 1001 in onActivityResult, with data holding "result"
        	// set to 1. setResult is called before finish so that the result is delivered.
        	Intent intent = new Intent();
        	intent.putExtra("result", 1);
        	activity.setResult(1001, intent);
        	activity.finish();
            break;
          // Codes other than 1 leave the page open with no toast.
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
   * 查报告评价提交网络异常处理
   * 
   * @param error 网络异常
   */
  @Override
  public void onFailed(VolleyError error) {
    LogUtils.d("saveStarEvaluation onHttpFailed>>>>>>" + error.getMessage());
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);

  }

  /** 要处理的EvaluationReportActivity对象 */
  final EvaluationReportActivity activity;

}
