/*
 * Builds ProjectInfoActivity's detail screen from the project info reply, using only the first
 * result. Its items decide the bottom explanation text, its exception count drives the abnormal
 * counter, and its class fields fill the header and suggestion. Each item then becomes a row view,
 * chosen by checkValueType, that is appended to itemLayout. A null reply, a code other than 1 or
 * an empty results list leaves the screen untouched, and any exception while building is printed
 * and the progress dialog hidden.
 */
package com.zenvonex.official.ui.reports;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.MyReportsProjectInfo;
import com.zenvonex.official.entity.MyReportsProjectItem;
import com.zenvonex.official.entity.MyReportsProjectResult;
import com.zenvonex.official.view.ReportTypeBoolItem;
import com.zenvonex.official.view.ReportTypeNumItem;
import com.zenvonex.official.view.ReportTypeNumRangeItem;
import com.zenvonex.official.view.ReportTypeTextItem;

class ProjectInfoCallback
implements ResultCallback {
  final ProjectInfoActivity activity;

  ProjectInfoCallback(ProjectInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("getProjectInfo sucess>>>>>>" + response.text);
    // Hidden before parsing, so the dialog closes whether or not building succeeds.
    activity.getProgressDialog().hide();
    try {
      MyReportsProjectResult result = JSON.parseObject(response.text, MyReportsProjectResult.class);
      if (result != null && result.code == 1 && result.results.size() > 0) {
        MyReportsProjectInfo reportsInfo = result.results.get(0);
        // hasAddedItem becomes true as soon as any item has isAdd 1, and the loop stops there;
        // this callback never sets it back to false.
        for (MyReportsProjectItem item : reportsInfo.indexItemDetailList) {
          if (item.isAdd == 1) {
            activity.hasAddedItem = true;
            break;
          }
        }
        // When it is true, the second explanation string is shown with a coloured span; otherwise
        // the plain string is shown.
        if (activity.hasAddedItem) {
          SpannableString content = new SpannableString(activity.getString(R.string.report_bottom_explanation_project_2));
          // Colours characters 1 and 2, since end index 3 is exclusive. The string needs at least 3
          // characters.
          content.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa400")), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          activity.bottomView.setText(content);
        } else {
          activity.bottomView.setText(activity.getString(R.string.report_bottom_explanation_project));
        }
        // A zero count hides both the number and its unit.
        if (reportsInfo != null && reportsInfo.exceptionItemNum != 0) {
          activity.abnormalNumView.setVisibility(View.VISIBLE);
          activity.abnormalUnitView.setVisibility(View.VISIBLE);
          // Appending an empty string passes a String to setText, so the digits are shown instead
          // of the number being read as a string resource id.
          activity.abnormalNumView.setText(reportsInfo.exceptionItemNum + "");
        } else {
          activity.abnormalNumView.setVisibility(View.GONE);
          activity.abnormalUnitView.setVisibility(View.GONE);
        }
        ImageLoaderUtil.getInstance().displayImage(activity.context, R.drawable.icon_project_default, reportsInfo.classImg, activity.itemImage);
        activity.nameView.setText(reportsInfo.className);
        // A null or empty classCheckResult falls back to the no_clear_exception text after the
        // same preliminary_comments prefix.
        if (reportsInfo.classCheckResult != null && !"".equals(reportsInfo.classCheckResult)) {
          activity.suggestionView.setText(activity.getString(R.string.preliminary_comments) + reportsInfo.classCheckResult);
        } else {
          activity.suggestionView.setText(activity.getString(R.string.preliminary_comments) + activity.getString(R.string.no_clear_exception));
        }
        // Rows are added in list order after any views itemLayout already holds. A checkValueType
        // outside 1 to 4 adds no row.
        int index = 0;
        while (index < reportsInfo.indexItemDetailList.size()) {
          MyReportsProjectItem viewItem = reportsInfo.indexItemDetailList.get(index);
          // Type 1 shows one value with its normal range and exception status, and marks added
          // items through isAdd.
          if (viewItem.checkValueType == 1) {
            ReportTypeNumRangeItem numRangeItem = new ReportTypeNumRangeItem(activity.context);
            numRangeItem.setItemImg(viewItem.itemImage);
            numRangeItem.setItemName(viewItem.itemNameLeft, viewItem.isAdd == 1);
            numRangeItem.setItemResult(viewItem.checkValueLeft, viewItem.normalRange, viewItem.exceptionStatus);
            activity.itemLayout.addView(numRangeItem);
          } else if (viewItem.checkValueType == 2) {
            ReportTypeNumItem numItem = new ReportTypeNumItem(activity.context);
            numItem.setItem(viewItem.itemNameLeft, viewItem.checkValueLeft, viewItem.itemNameRight, viewItem.checkValueRight);
            activity.itemLayout.addView(numItem);
          } else if (viewItem.checkValueType == 3) {
            ReportTypeTextItem textItem = new ReportTypeTextItem(activity.context);
            textItem.setTextItem(viewItem.itemNameLeft, viewItem.checkValueLeft, viewItem.exceptionStatus, viewItem.isAdd == 1);
            // The last item has no successor, so it keeps the default layout params; this guard
            // also keeps get(index + 1) in range.
            if (index < reportsInfo.indexItemDetailList.size() - 1) {
              MyReportsProjectItem nextViewItem = reportsInfo.indexItemDetailList.get(index + 1);
              // Text rows that follow each other sit closer together than before other row types
              LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
              // Example: text, text, number gives 1
              // dp below the first row and 10 dp below the second.
              if (nextViewItem.checkValueType != 3) {
                lp.setMargins(0, 0, 0, DeviceInfo.dip2px(activity.getApplicationContext(), 10.0f));
              } else {
                lp.setMargins(0, 0, 0, DeviceInfo.dip2px(activity.getApplicationContext(), 1.0f));
              }
              textItem.setLayoutParams(lp);
            }
            activity.itemLayout.addView(textItem);
          } else if (viewItem.checkValueType == 4) {
            ReportTypeBoolItem boolItem = new ReportTypeBoolItem(activity.context);
            boolItem.setItemName(viewItem.itemNameLeft);
            boolItem.setItemResult(viewItem.checkValueLeft);
            activity.itemLayout.addView(boolItem);
          }
          ++index;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      activity.getProgressDialog().hide();
    }
  }

  @Override
  public void onFailed(VolleyError error) {
    LogUtils.d("getProjectInfo onHttpFailed>>>>>>" + error.getMessage());
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
