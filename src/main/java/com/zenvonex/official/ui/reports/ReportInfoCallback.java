/*
 * Fills ReportsInfoActivity with one report's details from the server. onSuccess parses the
 * response, keeps the first result as act.reportInfo and records card number, check number and PDF
 * flags on the activity, then picks one layout: itemised results when checkClassList is non-empty,
 * a PDF summary when hasPDF is 1, or a progress timeline when reportChangeLog is present. Class
 * rows and links in the doctor's advice are wired to ReportItemClickListener and UrlClickSpan,
 * which reach the activity through this callback's act field. Any exception stops filling where it
 * occurred, leaving views set so far in place.
 */
package com.zenvonex.official.ui.reports;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.FileUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportCheckClassInfo;
import com.zenvonex.official.entity.ReportConcernInfo;
import com.zenvonex.official.entity.ReportExceptionInfo;
import com.zenvonex.official.entity.ReportsInfoResult;
import com.zenvonex.official.storage.FileCacheManager;
import com.zenvonex.official.view.ReportExceptionItem;
import com.zenvonex.official.view.ReportResultItem;

import java.util.Date;

/**
 * 报告详情
 */
class ReportInfoCallback implements ResultCallback {
    /**
     * Activity whose views and fields onSuccess writes; package-visible so the listeners created
     * here can start activities from it.
     */
    final ReportsInfoActivity act;

    ReportInfoCallback(final ReportsInfoActivity origin) {
        act = origin;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getReportInfo sucess>>>>>>" + response.text);
        // The progress dialog is hidden before parsing, so it closes even when the body is
        // malformed; the catch hides it once more.
        act.getProgressDialog().hide();

        try {
            ReportsInfoResult result = JSON.parseObject(response.text, ReportsInfoResult.class);
            // A null parse result skips everything, and because the switch has only case 1, any
            // other code also leaves the screen unchanged.
            if (result != null) {
                int status = result.code;
                switch (status) {
                    case 1:
                        // results must not be null, since a null list throws and lands in the
                        // catch; an empty list skips filling but still reaches the separator check
                        // below.
                        if (result.results.size() > 0) {
                            act.reportInfo = result.results.get(0);

                            // 是否有检后建议
                            if (act.reportInfo.isPostdetect == 1) {
                                // isPostdetect 1 shows the after-check section and any other value
                                // hides it; a missing layout is skipped rather than failing.
                                if (act.afterCheckLayout != null) {
                                    act.afterCheckLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (act.afterCheckLayout != null) {
                                    act.afterCheckLayout.setVisibility(View.GONE);
                                }
                            }

                            // 体检报告是否可评价
                            if (act.evaluatedLayout != null) {
                                act.evaluatedLayout.setVisibility(act.reportInfo.ifShowReportEvaluate ?
                                        View.VISIBLE : View.GONE);
                            }

                            // 保存下卡号
                            act.cardNum = act.reportInfo.cardNum;
                            // Together with cardNum it forms the cached PDF file name, so both must be
                            // set before pdfPath is built below.
                            act.checkNum = act.reportInfo.checkNum;
                            // pdfStatus mirrors hasPDF as sent; the branch choice further down
                            // reads hasPDF from reportInfo directly.
                            act.pdfStatus = act.reportInfo.hasPDF;

                            // isOneSelf 2 switches the owner dialog to the change-to-myself text
                            // and clears useAltUrl; any other value keeps the dialog text and sets
                            // the change-to-friend message.
                            if (act.reportInfo.isOneSelf == 2) {
                                act.useAltUrl = false;
                                act.ownerDialogText.setText(R.string.reports_info_change_myself);
                                act.changeOwnerMessage = act.getString(R.string.reports_info_change_myself_msg);
                            } else {
                                act.changeOwnerMessage = act.getString(R.string.reports_info_change_friend_msg);
                            }

                            // 推荐产品
                            if (act.reportInfo.positiveRecommendList != null && act.reportInfo.positiveRecommendList.size() > 0) {
                                // The recommendation section shows only for a non-null, non-empty
                                // positiveRecommendList.
                                act.productSuggestionRelativeLayout.setVisibility(View.VISIBLE);
                            } else {
                                act.productSuggestionRelativeLayout.setVisibility(View.GONE);
                            }

                            // 报告内容是否ToC
                            act.reportFlag = (act.reportInfo.isGeneToC == 1);

                            // Branch order sets precedence: a report with class results takes this
                            // branch even when hasPDF is 1, and the progress timeline shows only
                            // when neither applies.
                            if (act.reportInfo.checkClassList != null && act.reportInfo.checkClassList.size() > 0) {

                                act.pdfDownloading = true;

                                // The title, loading text, progress and PDF sections are all
                                // hidden here, leaving the itemised result views.
                                act.titleLayout.setVisibility(View.GONE);
                                act.loadingBgText.setVisibility(View.GONE);
                                act.progressLayout.setVisibility(View.GONE);
                                act.pdfLayout.setVisibility(View.GONE);

                                // Same path pattern as the PDF branch and
                                // ReportPermissionObserver. With checkNum "A" and cardNum "B" it
                                // gives "<writeable dir>/Report_A_B.pdf". Changing the pattern in
                                // only one place stops earlier downloads from being found.
                                act.pdfPath = FileCacheManager.getWriteablePath(act.context)
                                        + "/Report_" + act.checkNum + "_" + act.cardNum + ".pdf";
                                if (FileUtils.isFileExist(act.pdfPath)) {
                                    // The share action appears only if a PDF with this check and
                                    // card number is already on disk; otherwise its visibility is
                                    // left as it was.
                                    act.sharePdfLayout.setVisibility(View.VISIBLE);
                                }

                                // Only gender "0" swaps in the woman picture; other values keep
                                // the image the layout already has.
                                if ("0".equals(act.reportInfo.customerGender)) {
                                    act.userImage.setImageResource(R.drawable.pic_woman);
                                }
                                act.userNameText.setText(act.reportInfo.examUserName);
                                // examDate must be non-null here; dashes become slashes, so a
                                // yyyy-MM-dd date shows as yyyy/MM/dd.
                                act.checkUpTimeText.setText(act.reportInfo.examDate.replaceAll("-", "/"));
                                String fontPath = "fonts/DIN Alternate Bold.ttf";
                                // The bold DIN face is loaded from assets on every successful
                                // response and used only for the concern values; a missing asset
                                // throws and ends filling through the catch.
                                Typeface typeface = Typeface.createFromAsset(act.getResources().getAssets(), fontPath);

                                // 关注名词
                                if (act.reportInfo.concernItemList != null && act.reportInfo.concernItemList.size() > 0) {
                                    act.titleRightLayout.setVisibility(View.VISIBLE);
                                    // At most seven concern items are shown, so resultItemTexts,
                                    // resultValueTexts and resultLayouts need at least seven
                                    // slots; with ten items only the first seven appear, and rows
                                    // past size keep their earlier state.
                                    int size = act.reportInfo.concernItemList.size() < 7 ? act.reportInfo.concernItemList.size() : 7;
                                    for (int mark = 0; mark < size; ++mark) {
                                        ReportConcernInfo concern = act.reportInfo.concernItemList.get(mark);
                                        String itemName = concern.itemName;
                                        // The text before "(" gets 13dp and the bracketed part
                                        // 11dp. The first span ends at "(": for "ABC (x)", "(" is
                                        // at 4, so the span covers "ABC " including the space.
                                        if (itemName.contains("(")) {
                                            SpannableString spannableString = new SpannableString(itemName);
                                            // When "(" is the first character, only the 11dp span
                                            // is applied, covering the whole name.
                                            if (itemName.indexOf("(") > 0) {
                                                spannableString.setSpan(new AbsoluteSizeSpan(13, true),
                                                        0, itemName.indexOf("("), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                            spannableString.setSpan(new AbsoluteSizeSpan(11, true),
                                                    itemName.indexOf("("), itemName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            act.resultItemTexts[mark].setText(spannableString);
                                        } else {
                                            act.resultItemTexts[mark].setText(concern.itemName);
                                        }
                                        act.resultValueTexts[mark].setText(concern.resultValue);
                                        act.resultValueTexts[mark].setTypeface(typeface);
                                        // Status "0" colours both the name and the value with the
                                        // highlight colour; other statuses keep the default
                                        // colours.
                                        if ("0".equals(concern.status)) {
                                            act.resultItemTexts[mark].
                                                    setTextColor(ContextCompat.getColor(act.getApplicationContext(), R.color.color_ea5504));
                                            act.resultValueTexts[mark].
                                                    setTextColor(ContextCompat.getColor(act.getApplicationContext(), R.color.color_ea5504));
                                        }
                                        act.resultLayouts[mark].setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    act.titleRightLayout.setVisibility(View.INVISIBLE);
                                }

                                // scrollState is reused to hold the count of abnormal items;
                                // exceptionItemList must not be null, since size() is called
                                // without a check.
                                act.scrollState = act.reportInfo.exceptionItemList.size();
                                act.abnormalNumText.setText("" + act.scrollState);
                                // With no abnormal items the section is hidden and
                                // useAbnormalAnchor is false, which later keeps the separator
                                // hidden.
                                if (act.scrollState == 0) {
                                    // 无异常名词时，不显示异常区域
                                    act.abnormalLayout.setVisibility(View.GONE);
                                    act.useAbnormalAnchor = false;
                                } else {
                                    act.useAbnormalAnchor = true;
                                }
                                for (int mark = 0; mark < act.scrollState; ++mark) {
                                    ReportExceptionInfo exception = act.reportInfo.exceptionItemList.get(mark);
                                    ReportExceptionItem item = new ReportExceptionItem(act.context);
                                    item.setImportant(true);
                                    item.setExceptionName(exception.itemName);
                                    item.setExceptionAbnormal(exception.checkValueType, exception.checkResult, exception.exceptionStatus);
                                    // Only the last row gets setFinalView; with three items that
                                    // is index 2.
                                    if (mark == act.scrollState - 1) {
                                        item.setFinalView();
                                    }
                                    act.abnormalInfoLayout.addView(item);
                                }

                                // scrollOffset likewise holds the added-item count; a null or
                                // empty addItemList hides that section and clears
                                // useAddItemAnchor.
                                if (act.reportInfo.addItemList != null && act.reportInfo.addItemList.size() > 0) {
                                    act.useAddItemAnchor = true;
                                    act.scrollOffset = act.reportInfo.addItemList.size();
                                    act.addItemNumText.setText("" + act.scrollOffset);
                                    for (int mark = 0; mark < act.scrollOffset; ++mark) {
                                        ReportExceptionInfo addInfo = act.reportInfo.addItemList.get(mark);
                                        ReportExceptionItem item = new ReportExceptionItem(act.context);
                                        item.setImportant(false);
                                        item.setExceptionName(addInfo.itemName);
                                        item.setExceptionAbnormal(addInfo.checkValueType, addInfo.checkResult, addInfo.exceptionStatus);
                                        if (mark == act.scrollOffset - 1) {
                                            item.setFinalView();
                                        }
                                        act.addItemInfoLayout.addView(item);
                                    }
                                } else {
                                    act.useAddItemAnchor = false;
                                    act.addItemLayout.setVisibility(View.GONE);
                                }

                                // Both texts start empty so the doctor line still renders, with an
                                // empty name, when checkAdvice is null.
                                String doctorName = "";
                                String suggestionContent = "";
                                if (act.reportInfo.checkAdvice != null) {
                                    // 设置建议内容
                                    doctorName = act.reportInfo.checkAdvice.checkUsername == null ?
                                            "" : act.reportInfo.checkAdvice.checkUsername;
                                    // The two comments are joined; a null part counts as empty.
                                    suggestionContent = (act.reportInfo.checkAdvice.checkAdviceComment == null ?
                                            "" : act.reportInfo.checkAdvice.checkAdviceComment)
                                            + (act.reportInfo.checkAdvice.consentAdviceComment == null ?
                                            "" : act.reportInfo.checkAdvice.consentAdviceComment);
                                }

                                act.suggestionDoctorText.setText(act.getResources().
                                        getString(R.string.review_docter, doctorName));
                                // Empty advice leaves suggestionInfoText untouched.
                                if (!TextUtils.isEmpty(suggestionContent)) {
                                    // The advice is parsed as HTML only to look for links; text
                                    // without links is shown as plain text in the else branch.
                                    Spanned mSuggestionSpanned = Html.fromHtml(suggestionContent);
                                    SpannableStringBuilder mSuggestionStyle = new SpannableStringBuilder(mSuggestionSpanned);
                                    URLSpan[] mUrlSpans = mSuggestionStyle.getSpans(0, mSuggestionSpanned.length(), URLSpan.class);
                                    if (mUrlSpans.length > 0) {
                                        // Each URLSpan is replaced by an UrlClickSpan over the
                                        // same range with the same flags, so a tap opens the link
                                        // in TermExplainActivity instead of the default URL
                                        // handling.
                                        for (URLSpan spanItem : mUrlSpans) {
                                            final int spanStart = mSuggestionStyle.getSpanStart(spanItem);
                                            final int spanEnd = mSuggestionStyle.getSpanEnd(spanItem);
                                            final int spanFlag = mSuggestionStyle.getSpanFlags(spanItem);
                                            final String urlLink = spanItem.getURL();
                                            ClickableSpan myClickableSpan = new UrlClickSpan(this, urlLink);
                                            mSuggestionStyle.setSpan(myClickableSpan, spanStart, spanEnd, spanFlag);
                                            mSuggestionStyle.removeSpan(spanItem);
                                        }
                                        act.suggestionInfoText.setLinksClickable(true);
                                        // LinkMovementMethod is what delivers taps to
                                        // ClickableSpans; without it the links would render but
                                        // not respond.
                                        act.suggestionInfoText.setMovementMethod(LinkMovementMethod.getInstance());
                                        act.suggestionInfoText.setText(mSuggestionStyle);
                                    } else {
                                        // 去掉末尾的换行标签
                                        while (suggestionContent.endsWith("<br/>")) {
                                            // Trailing "<br/>" tags are stripped one at a time,
                                            // then inner ones become newlines: "A<br/>B<br/><br/>"
                                            // becomes "A<br/>B" and then "A" and "B" on two lines.
                                            // Any other tags stay as literal text.
                                            suggestionContent = suggestionContent.substring(0, suggestionContent.length() - "<br/>".length());
                                        }
                                        suggestionContent = suggestionContent.replaceAll("<br/>", "\n");
                                        act.suggestionInfoText.setText(suggestionContent);
                                    }
                                }

                                // One ReportResultItem per class is appended; the boolean passed
                                // to setResultName differs by whether categoryImage is empty, and
                                // only rows with an image get setResultImg.
                                // ReportItemClickListener expects the tapped view's tag to carry
                                // the report id and class name joined by "--".
                                int size = act.reportInfo.checkClassList.size();

                                for (int mark = 0; mark < size; ++mark) {
                                    ReportCheckClassInfo classInfo = act.reportInfo.checkClassList.get(mark);
                                    ReportResultItem item = new ReportResultItem(act.context);
                                    if (StringUtils.isEmpty(classInfo.categoryImage)) {
                                        item.setResultName(classInfo.className, true);
                                    } else {
                                        item.setResultName(classInfo.className, false);
                                        item.setResultImg(classInfo.categoryImage);
                                    }
                                    item.setResultAbnormalNum(classInfo.exceptionItemNum);
                                    // 跳转到相应的项目说明
                                    item.setResultListener(act.reportInfo.reportId, classInfo.className,
                                            new ReportItemClickListener(this));
                                    act.allResultLayout.addView(item);
                                }
                            } else if (act.reportInfo.hasPDF == 1) {
                                // PDF-only report: the progress and itemised result views are
                                // hidden and the owner and exam date shown, with StringPattern
                                // rewriting a yyyy-MM-dd date into the form with 年, 月 and 日 after
                                // each part.
                                act.loadingBgText.setVisibility(View.GONE);
                                act.progressLayout.setVisibility(View.GONE);
                                act.resultPdfLayout.setVisibility(View.GONE);
                                act.usernameText.setText(act.getResources().getString(R.string.my_reports_username)
                                        + act.reportInfo.examUserName);
                                act.createDateText.setText(act.getResources().getString(R.string.my_reports_createdate)
                                        + StringUtils.StringPattern(act.reportInfo.examDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
                                act.pdfPath = FileCacheManager.getWriteablePath(act.context)
                                        + "/Report_" + act.checkNum + "_" + act.cardNum + ".pdf";
                                // An existing file switches the button to its view-PDF text and
                                // sets pdfReady; otherwise both keep their prior values.
                                if (FileUtils.isFileExist(act.pdfPath)) {
                                    act.pdfNextButton.setText(R.string.my_reports_pdf_check);
                                    act.pdfReady = true;
                                }
                            } else if (act.reportInfo.reportChangeLog != null) {
                                // Neither class results nor a PDF: the report is still in
                                // progress, so the change log fills the timeline list backing
                                // act.adapter and notifyDataSetChanged redraws it.
                                act.loadingBgText.setVisibility(View.GONE);
                                act.moreText.setVisibility(View.INVISIBLE);
                                //未出报告
                                act.usernameText.setText(act.getResources().getString(R.string.my_reports_username)
                                        + act.reportInfo.examUserName);
                                act.createDateText.setText(act.getResources().getString(R.string.my_reports_createdate)
                                        + StringUtils.StringPattern(act.reportInfo.examDate, "yyyy-MM-dd", "yyyy年MM月dd日"));

                                // The log is appended to progressList rather than swapped in, so
                                // entries already in the list stay.
                                act.progressList.addAll(act.reportInfo.reportChangeLog);
                                act.adapter.notifyDataSetChanged();

                                //设置进度条图标状态
                                if (act.progressList.size() == 1) {
                                    // Log length maps to progress: 1 entry shows 25% with the
                                    // default icon, 2 shows 50%, 3 shows 75% and 4 or more 100%;
                                    // an empty log leaves the text and icon as they were.
                                    act.progressText.setText(act.getString(R.string.my_reports_progress) + "25%");
                                } else if (act.progressList.size() == 2) {
                                    act.progressImage.setImageResource(R.drawable.icon_pb_50);
                                    act.progressText.setText(act.getString(R.string.my_reports_progress) + "50%");
                                } else if (act.progressList.size() == 3) {
                                    act.progressImage.setImageResource(R.drawable.icon_pb_75);
                                    act.progressText.setText(act.getString(R.string.my_reports_progress) + "75%");
                                } else if (act.progressList.size() >= 4) {
                                    act.progressImage.setImageResource(R.drawable.icon_pb_100);
                                    act.progressText.setText(act.getString(R.string.my_reports_progress) + "100%");
                                }
                                // 在日期基础上加9天
                                if (act.reportInfo.examDate != null && !"".equals(act.reportInfo.examDate)) {
                                    // The expected date is the part of examDate before the first
                                    // space plus nine days: 1000*60*60*24*9 is 777,600,000 ms,
                                    // which still fits in an int, so the product does not
                                    // overflow.
                                    Date startDate = StringUtils.stringToDate(act.reportInfo.examDate.split(" ")[0]);
                                    startDate.setTime(startDate.getTime() + 1000 * 60 * 60 * 24 * 9);
                                    act.checkTimeText.setText(StringUtils
                                            .StringPattern(StringUtils.ConverToString(startDate), "yyyy-MM-dd", "yyyy年MM月dd日"));
                                } else if (act.reportInfo.reportChangeLog != null && act.reportInfo.reportChangeLog.size() > 0) {
                                    // Without an exam date the last change-log entry's changeDate
                                    // is the base instead; with neither, checkTimeText is not set.
                                    int lastPos = act.reportInfo.reportChangeLog.size() - 1;
                                    Date startDate = StringUtils.stringToDate(act.reportInfo.reportChangeLog.
                                            get(lastPos).changeDate.split(" ")[0]);
                                    startDate.setTime(startDate.getTime() + 1000 * 60 * 60 * 24 * 9);
                                    act.checkTimeText.setText(StringUtils
                                            .StringPattern(StringUtils.ConverToString(startDate), "yyyy-MM-dd", "yyyy年MM月dd日"));
                                }
                            }
                        }
                        // The separator shows only when both the abnormal and added-item sections
                        // are present; the PDF and progress branches never set these flags, so
                        // they keep whatever values the activity already held.
                        if (act.useAbnormalAnchor && act.useAddItemAnchor) {
                            act.separateLine.setVisibility(View.VISIBLE);
                        } else {
                            act.separateLine.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            act.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        // A transport failure closes the dialog through dismissDialog and shows a network-error
        // toast using the application context.
        LogUtils.d("getReportInfo onHttpFailed>>>>>>" + volleyError.getMessage());
        act.dismissDialog();
        ToastUtil.showNetError(act.getApplicationContext(), volleyError);
    }
}
