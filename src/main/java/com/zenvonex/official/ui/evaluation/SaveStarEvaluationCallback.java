/*
 * Handles the reply to submitting a star evaluation from EvaluationActivity. onSuccess hides the
 * progress dialog and parses EvaluationInfoResult. On code 1 it only logs the server message, so
 * the page stays open and the user sees nothing. onFailed dismisses the dialog and shows a network
 * error toast.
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
 * 服务评价提交
 */
class SaveStarEvaluationCallback implements ResultCallback {

  /**
   * 创建服务评价提交回调对象
   * 
   * @param activity 要处理的EvaluationActivity对象
   */
  SaveStarEvaluationCallback(EvaluationActivity activity) {
    this.activity = activity;
  }

  /**
   * 服务评价提交正确页面处理(网络数据处理正确)
   * 
   * @param response 接口数据
   */
  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("saveStarEvaluation sucess>>>>>>" + response.text);
    activity.getProgressDialog().hide();
    try {
      EvaluationInfoResult result =
          JSON.parseObject(response.text, EvaluationInfoResult.class);
      if (result != null) {
        switch (result.code) {
          case 1:
            // Success changes no UI: there is no toast and the activity is not finished.
            LogUtils.d(result.message);
            break;

          default:
            break;
        }
      }
    } catch (Exception e) {
      // A parse failure is printed and the dialog hidden again; nothing is shown to the user.
      e.printStackTrace();
      activity.getProgressDialog().hide();
    }
  }

  /**
   * 服务评价提交网络异常处理
   * 
   * @param error 网络异常
   */
  @Override
  public void onFailed(VolleyError error) {
    LogUtils.d("saveStarEvaluation onHttpFailed>>>>>>" + error.getMessage());
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);

  }

  /** 要处理的EvaluationActivity对象 */
  final EvaluationActivity activity;

}
