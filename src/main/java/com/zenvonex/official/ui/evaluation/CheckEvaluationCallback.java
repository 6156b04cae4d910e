/*
 * Fills EvaluationCheckActivity with an evaluation the customer has already given. onSuccess hides
 * the progress dialog and parses the reply into CheckEvaluationResult. For code 1 it reads only
 * the first result: it shows either the appended text or the feedback layout, then adds one
 * EvaluationItemView per summary entry and one more for the free-text result. onFailed dismisses
 * the dialog and shows a network error toast. The callback writes straight into the activity's
 * appendLayout, appendText, feedbackLayout, listLayout and context fields.
 */
package com.zenvonex.official.ui.evaluation;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CheckEvaluationInfo;
import com.zenvonex.official.entity.CheckEvaluationResult;
import com.zenvonex.official.view.EvaluationItemView;

/**
 * 检查客户是否已经评价过检查
 */
class CheckEvaluationCallback implements ResultCallback {

  /**
   * 创建检查客户是否已经评价过检查回调对象
   * 
   * @param activity 要处理的EvaluationCheckActivity对象
   */
  CheckEvaluationCallback(EvaluationCheckActivity activity) {
    this.activity = activity;
  }

  /**
   * 检查客户是否已经评价过检查页面处理(网络数据处理正确)
   * 
   * @param response 接口数据
   */
  @SuppressWarnings("deprecation")
@Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("checkEvaluation sucess>>>>>>" + response.text);
    // Hiding the dialog before parsing means it goes away even when parsing throws; the catch
    // hides it a second time.
    activity.getProgressDialog().hide();
    try {
      CheckEvaluationResult result =
          JSON.parseObject(response.text, CheckEvaluationResult.class);
      if (result != null) {
        switch (result.code) {
          case 1:
        	// Only results.get(0) is read. An empty list shows feedbackLayout instead and adds no
        	// rows.
        	if(result.results.size()>0){
        	  CheckEvaluationInfo info = result.results.get(0);
        	  // A non-null, non-empty evaluateAppend shows that text, while null or "" shows
        	  // feedbackLayout. On a non-empty list, exactly one of the two layouts is made
        	  // visible.
        	  if (info.evaluateAppend != null && !"".equals(info.evaluateAppend)) {
        		activity.appendLayout.setVisibility(View.VISIBLE);
				activity.appendText.setText(info.evaluateAppend);
        	  } else {
				activity.feedbackLayout.setVisibility(View.VISIBLE);
			  }
        	  if(info.evaluateSummaryList != null && info.evaluateSummaryList.size() > 0){
        		// Adds one row per summary entry in list order, each with its name, score and
        		// tags. The free-text argument is null for these rows.
        		for(int i=0; i<info.evaluateSummaryList.size(); i++){
                  EvaluationItemView item = new EvaluationItemView(activity.context);
                  item.setEvaluationQ(info.evaluateSummaryList.get(i).evaluateName);
                  item.setEvaluation(activity.context, info.evaluateSummaryList.get(i).evaluateScore, info.evaluateSummaryList.get(i).evaluateTags, null);
                  activity.listLayout.addView(item);
        		}
        	  }
        	  // The free-text result gets its own row after all summary rows. Its title is
        	  // evaluation_seventh_title, its score is 0 and it has no tags.
        	  if (info.evaluateResult != null && !"".equals(info.evaluateResult)) {
        	    EvaluationItemView item = new EvaluationItemView(activity.context);
        	    item.setEvaluationQ(activity.getString(R.string.evaluation_seventh_title));
        	    item.setEvaluation(activity.context, 0, null, info.evaluateResult);
                activity.listLayout.addView(item);
			  }
        	}else{
			  activity.feedbackLayout.setVisibility(View.VISIBLE);
			}
          // Codes other than 1 change nothing on screen.
          case 2:
            break;
            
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
   * 检查客户是否已经评价过检查网络异常处理
   * 
   * @param error 网络异常
   */
  @Override
  public void onFailed(VolleyError error) {
    LogUtils.d("checkEvaluation onHttpFailed>>>>>>" + error.getMessage());
    // The failure path uses dismissDialog, while the success path uses hide on the progress
    // dialog.
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }

  /** 要处理的EvaluationCheckActivity对象 */
  final EvaluationCheckActivity activity;

}
