/*
 * Fills ReportsInfoActivity with the report detail returned by the server. Only the first entry of
 * a result with code 1 and a non-empty list is used. It stores the report number, file key and PDF
 * flag on the activity, then builds one of three screens: a full summary when class-level results
 * exist, a PDF panel when hasPDF is 1, or a progress timeline otherwise. Fields and views of the
 * activity are written directly, so its views must be set up before the reply arrives. An
 * exception stops the filling part-way and hides the progress dialog.
 */
package com.zenvonex.official.ui.reports;

import android.graphics.Typeface;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.storage.FileCacheManager;
import com.zenvonex.official.entity.ReportCheckClassInfo;
import com.zenvonex.official.entity.ReportConcernInfo;
import com.zenvonex.official.entity.ReportExceptionInfo;
import com.zenvonex.official.entity.ReportsInfo;
import com.zenvonex.official.entity.ReportsInfoResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.FileUtils;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.ReportExceptionItem;
import com.zenvonex.official.view.ReportResultItem;

import java.util.Date;

class ReportsInfoCallback implements HttpResponseListener {

    /**
     * Also read by ReportResultClickListener, which opens the class detail screen through this
     * activity.
     */
    final ReportsInfoActivity activity;

    ReportsInfoCallback(ReportsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("getReportInfo sucess>>>>>>" + response.body);
        // The progress dialog is hidden before parsing, so it does not stay on screen after the
        // early returns below.
        activity.getProgressDialog().hide();
        try {
            ReportsInfoResult result = JSON.parseObject(response.body, ReportsInfoResult.class);
            // A failed code or an empty list returns without any message and leaves the screen as
            // it was.
            if (result == null || result.code != 1 || result.results.size() <= 0) {
                return;
            }
            ReportsInfo info = result.results.get(0);
            activity.reportNumber = info.cardNum;
            activity.reportFileKey = info.checkNum;
            activity.pdfStatus = info.hasPDF;
            // An isOneSelf of 2 switches the owner text and dialog message to the change-to-myself
            // variant and clears useNewUrl; any other value keeps the friend message.
            if (info.isOneSelf == 2) {
                activity.useNewUrl = false;
                activity.changeOwnerText.setText(R.string.reports_info_change_myself);
                activity.dialogMessage = activity.getString(R.string.reports_info_change_myself_msg);
            } else {
                activity.dialogMessage = activity.getString(R.string.reports_info_change_friend_msg);
            }

            // A non-empty class list selects the summary screen: pendingRequest is set, and the
            // title, placeholder, progress and PDF panels are hidden.
            if (info.checkClassList != null && info.checkClassList.size() > 0) {
                activity.pendingRequest = true;
                activity.titleLayout.setVisibility(View.GONE);
                activity.placeholderLayout.setVisibility(View.GONE);
                activity.progressLayout.setVisibility(View.GONE);
                activity.pdfLayout.setVisibility(View.GONE);
                // The cached PDF path is the writeable directory plus "/" + fileKey + "_" + number
                // + ".pdf", so key "K1" and number "N2" give "<dir>/K1_N2.pdf"; the share panel
                // appears only if that file already exists.
                activity.pdfPath = FileCacheManager.getWriteablePath(activity.context) + "/" + activity.reportFileKey + "_"
                        + activity.reportNumber + ".pdf";
                if (FileUtils.isFileExist(activity.pdfPath)) {
                    activity.sharePdfLayout.setVisibility(View.VISIBLE);
                }

                // 设置个人信息
                if ("0".equals(info.customerGender)) {
                    // Gender "0" switches the avatar to the female icon; any other value keeps the
                    // layout's image.
                    activity.userImage.setImageResource(R.drawable.icon_report_female);
                }
                activity.userNameText.setText(info.examUserName);
                // Every dash becomes a slash, so a date in yyyy-MM-dd form is shown as yyyy/MM/dd.
                activity.checkUpTimeText.setText(info.examDate.replaceAll("-", "/"));

                // 设置关注项目
                Typeface typeFace = Typeface.createFromAsset(activity.getResources().getAssets(), "fonts/DIN Alternate Bold.ttf");
                // The count is capped at seven, so only indices 0 to 6 of the activity's result
                // text and layout arrays are written: ten items show the first seven, three items
                // fill slots 0 to 2. The DIN font loaded above is created once and applied to each
                // value.
                for (int i = 0; i < (info.concernItemList.size() < 7 ? info.concernItemList.size() : 7); i++) {
                    ReportConcernInfo concernInfo = info.concernItemList.get(i);
                    activity.resultItemTexts[i].setText(concernInfo.itemName);
                    activity.resultValueTexts[i].setText(concernInfo.resultValue);
                    activity.resultValueTexts[i].setTypeface(typeFace);
                    if ("0".equals(concernInfo.status)) {
                        // Status "0" paints the row with the red result colour; any other status
                        // keeps the row's background.
                        activity.resultLayouts[i].setBackgroundResource(R.color.report_result_red);
                    }
                    activity.resultLayouts[i].setVisibility(View.VISIBLE);
                }

                // 设置异常信息
                activity.retryCount = info.exceptionItemList.size();
                // The exception count is stored in retryCount and appended to "" so setText gets a
                // string rather than an int resource id.
                activity.abnormalNumText.setText(activity.retryCount + "");
                if (activity.retryCount == 0) {
                    // With no exceptions the expand arrow is hidden.
                    activity.abnormalDownImage.setVisibility(View.GONE);
                }
                // One ReportExceptionItem per exception entry is appended to abnormalInfoLayout,
                // showing its name, value type, result and status.
                for (int i = 0; i < activity.retryCount; i++) {
                    ReportExceptionInfo exceptionInfo = info.exceptionItemList.get(i);
                    ReportExceptionItem exceptionItem = new ReportExceptionItem(activity.context);
                    exceptionItem.setExceptionName(exceptionInfo.itemName);
                    exceptionItem.setExceptionAbnormal(exceptionInfo.checkValueType, exceptionInfo.checkResult,
                            exceptionInfo.exceptionStatus);
                    activity.abnormalInfoLayout.addView(exceptionItem);
                }

                // 设置复查建议信息
                String username = "";
                String suggestionText = "";
                // Without checkAdvice both the doctor name and the suggestion stay empty strings.
                if (info.checkAdvice != null) {
                    username = info.checkAdvice.checkUsername == null ? "" : info.checkAdvice.checkUsername;
                    // The check and consent comments are joined, a missing one counting as empty.
                    suggestionText = (info.checkAdvice.checkAdviceComment == null ? "" : info.checkAdvice.checkAdviceComment)
                            + (info.checkAdvice.consentAdviceComment == null ? "" : info.checkAdvice.consentAdviceComment);
                }
                // The name is placed into the review_docter format string, so an empty name still
                // shows that string's fixed text.
                activity.suggestionDoctorText.setText(activity.getResources().getString(R.string.review_docter, username));
                // Trailing "<br/>" markers are removed one at a time until none remains, so
                // "A<br/><br/>" becomes "A"; inner markers then become line breaks, and "A<br/>B"
                // shows as two lines.
                while (suggestionText.endsWith("<br/>")) {
                    suggestionText = suggestionText.substring(0, suggestionText.length() - "<br/>".length());
                }
                activity.suggestionInfoText.setText(suggestionText.replaceAll("<br/>", "\n"));

                // 设置各科室异常数
                for (int i = 0; i < info.checkClassList.size(); i++) {
                    // One ReportResultItem per class is added to resultPdfLayout with its image,
                    // name and abnormal count, plus the report id, class name and a click listener
                    // bound to this callback.
                    ReportCheckClassInfo classInfo = info.checkClassList.get(i);
                    ReportResultItem resultItem = new ReportResultItem(activity.context);
                    resultItem.setResultImg(classInfo.categoryImage);
                    resultItem.setResultName(classInfo.className);
                    resultItem.setResultAbnormalNum(classInfo.exceptionItemNum);
                    resultItem.setResultListener(info.reportId, classInfo.className, new ReportResultClickListener(ReportsInfoCallback.this));
                    activity.resultPdfLayout.addView(resultItem);
                }
                // Returning here skips both the PDF and progress screens.
                return;
            }

            // With a PDF available the placeholder, progress and summary panels are hidden and the
            // labelled user name and exam date are shown.
            if (info.hasPDF == 1) {
                activity.placeholderLayout.setVisibility(View.GONE);
                activity.progressLayout.setVisibility(View.GONE);
                activity.reportResultLayout.setVisibility(View.GONE);
                activity.usernameText.setText(activity.getResources().getString(R.string.my_reports_username) + info.examUserName);
                activity.createDateText.setText(activity.getResources().getString(R.string.my_reports_createdate)
                        + StringUtil.StringPattern(info.examDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
                activity.pdfPath = FileCacheManager.getWriteablePath(activity.context) + "/" + activity.reportFileKey + "_"
                        + activity.reportNumber + ".pdf";
                // A file already in the cache switches the button to its check text and sets
                // pdfReady.
                if (FileUtils.isFileExist(activity.pdfPath)) {
                    activity.pdfNextButton.setText(R.string.my_reports_pdf_check);
                    activity.pdfReady = true;
                }
            } else {
                // Without a change log the method returns here and the placeholder stays visible.
                if (info.reportChangeLog == null) {
                    return;
                }
                activity.placeholderLayout.setVisibility(View.GONE);
                activity.moreImage.setVisibility(View.INVISIBLE);
                activity.usernameText.setText(activity.getResources().getString(R.string.my_reports_username) + info.examUserName);
                activity.createDateText.setText(activity.getResources().getString(R.string.my_reports_createdate)
                        + StringUtil.StringPattern(info.examDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
                // The log entries are appended to the adapter's list and the list is refreshed.
                activity.reportProgressList.addAll(info.reportChangeLog);
                activity.adapter.notifyDataSetChanged();
                // The number of progress entries picks the percentage: 1 gives 25%, 2 gives 50%, 3
                // gives 75%, and 4 or more give 100%. At 1 the progress image is left as it is,
                // and an empty list changes neither view. Because entries are appended, earlier
                // entries in the list count too.
                if (activity.reportProgressList.size() == 1) {
                    activity.progressText.setText(activity.getString(R.string.my_reports_progress) + "25%");
                } else if (activity.reportProgressList.size() == 2) {
                    activity.progressImage.setImageResource(R.drawable.icon_pb_50);
                    activity.progressText.setText(activity.getString(R.string.my_reports_progress) + "50%");
                } else if (activity.reportProgressList.size() == 3) {
                    activity.progressImage.setImageResource(R.drawable.icon_pb_75);
                    activity.progressText.setText(activity.getString(R.string.my_reports_progress) + "75%");
                } else if (activity.reportProgressList.size() >= 4) {
                    activity.progressImage.setImageResource(R.drawable.icon_pb_100);
                    activity.progressText.setText(activity.getString(R.string.my_reports_progress) + "100%");
                }
                // The expected finish date is the exam date plus nine days; without an exam date
                // the last change log entry's date is used instead.
                if (info.examDate != null && !"".equals(info.examDate)) {
                    // Only the text before the first space is kept, so a "yyyy-MM-dd HH:mm" value
                    // is cut to "yyyy-MM-dd" before parsing.
                    String createDate = info.examDate.split(" ")[0];
                    Date date = StringUtil.stringToDate(createDate);
                    // 9 * 24 * 3600 * 1000 is 777,600,000 ms, which is nine days and fits in an
                    // int before it is added to the long time.
                    date.setTime(date.getTime() + 9 * 24 * 3600 * 1000);
                    activity.checkTimeText.setText(StringUtil.StringPattern(StringUtil.ConverToString(date), "yyyy-MM-dd", "yyyy年MM月dd日"));
                } else if (info.reportChangeLog != null && info.reportChangeLog.size() > 0) {
                    // Uses the last entry of the change log, cut at the first space as above.
                    String changLog = info.reportChangeLog.get(info.reportChangeLog.size() - 1).changeDate.split(" ")[0];
                    Date date = StringUtil.stringToDate(changLog);
                    date.setTime(date.getTime() + 9 * 24 * 3600 * 1000);
                    activity.checkTimeText.setText(StringUtil.StringPattern(StringUtil.ConverToString(date), "yyyy-MM-dd", "yyyy年MM月dd日"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LeafLogger.debug("getReportInfo onHttpFailed>>>>>>" + volleyError.getMessage());
        // On a network failure the dialog is dismissed and a network-error toast is shown.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
    }
}
