/*
 * Builds the evaluation question list shown with the user's own examination report. onSuccess
 * parses EvaluationReportResult and, for code 1, takes the first result's evaluateList. It adds
 * one EvaluationReportView per entry to the activity's contentLayout, numbered from 1. The
 * progress dialog is hidden after the rows are built, or in the catch if parsing or building
 * throws. onFailed dismisses the dialog and shows a network error toast.
 */
package com.zenvonex.official.ui.evaluation;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.EvaluationReportInfo;
import com.zenvonex.official.entity.EvaluationReportItem;
import com.zenvonex.official.entity.EvaluationReportResult;
import com.zenvonex.official.view.EvaluationReportView;

import java.util.ArrayList;

/**
 * 查看自己体检报告时获取评价信息列表
 */
class ReportEvaluationListCallback implements ResultCallback {

  /**
   * 创建查看自己体检报告时获取评价信息列表式回调对象
   * 
   * @param activity 要处理的EvaluationReportActivity对象
   */
  ReportEvaluationListCallback(EvaluationReportActivity activity) {
    this.activity = activity;
  }

  /**
   * 查看自己体检报告时获取评价信息列表式页面处理(网络数据处理正确)
   * 
   * @param response 接口数据
   */
  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("getReportEvaluationList sucess>>>>>>" + response.text);
    try {
      EvaluationReportResult result =
          JSON.parseObject(response.text, EvaluationReportResult.class);
      if (result != null) {
        switch (result.code) {
          case 1:
            // A null results field, an empty list or a null or empty evaluateList adds no rows.
            // Only the first result is ever read.
            if (result.results != null) {
              if(result.results.size() > 0){
            	EvaluationReportItem evaluationItem = result.results.get(0);
            	if(evaluationItem.evaluateList != null && evaluationItem.evaluateList.size()>0){
            	  ArrayList<EvaluationReportInfo> items = evaluationItem.evaluateList;
            	  for(int i=0; i<items.size(); i++){
            		EvaluationReportView item = new EvaluationReportView(activity);
            		// Numbering is one-based: the entry at index 0 is question 1, and index 2 is
            		// question 3.
            		item.setQuestionIndex((i+1));
            		item.setEvaluationInfo(items.get(i));
            		activity.contentLayout.addView(item);
            	  }
            	}
              }
            }
          // Codes other than 1 add nothing.
          case 2:
            break;
            
          default:
            break;
        }
      }
      // Hiding here, after the loop, keeps the dialog up while rows are built. This line is also
      // reached for every code and for a null parse result.
      activity.getProgressDialog().hide();
    } catch (Exception e) {
      e.printStackTrace();
      activity.getProgressDialog().hide();
    }
  }

  /**
   * 查看自己体检报告时获取评价信息列表网络异常处理
   * 
   * @param error 网络异常
   */
  @Override
  public void onFailed(VolleyError error) {
    LogUtils.d("getReportEvaluationList onHttpFailed>>>>>>" + error.getMessage());
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }

  /** 要处理的EvaluationReportActivity对象 */
  final EvaluationReportActivity activity;

}
