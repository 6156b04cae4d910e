/*
 * One page of a survey: its question list together with page numbers, the survey id and a session
 * id. IndividalSurveyIndexResult wraps a list of these, and IndividalSurveyListBean holds one
 * beside an int statue field. In the sample, page 1 carries twelve questions. Two are LABEL
 * headings coded 1-0 and 1-1, and ten are BUTTON choices coded 1-2 through 1-11, each with isSend
 * "Y".
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.List;

public class IndividalQuestionPageBean implements Serializable{
    /**
     * latestPage : 1
     * question : [{"questionCatgroy":"1","questionCtrlType":"LABEL","questionTip":"","questionDescription":"","isSend":"","isDisplay":"","questionName":"检查套餐选择","questionCode":"1-0","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"LABEL","questionTip":"","questionDescription":"","isSend":"","isDisplay":"","questionName":"检查套餐","questionCode":"1-1","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"BUTTON","questionTip":"","questionDescription":"","isSend":"Y","isDisplay":"","questionName":"210143则一站式5.0体检（男款3980）","questionCode":"1-2","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"BUTTON","questionTip":"","questionDescription":"","isSend":"Y","isDisplay":"","questionName":"210143则一站式5.0体检（女款3980）","questionCode":"1-3","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"BUTTON","questionTip":"","questionDescription":"","isSend":"Y","isDisplay":"","questionName":"220144则一站式5.0体检（男款2980）","questionCode":"1-4","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"BUTTON","questionTip":"","questionDescription":"","isSend":"Y","isDisplay":"","questionName":"220144则一站式5.0体检（女款2980）","questionCode":"1-5","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"BUTTON","questionTip":"","questionDescription":"","isSend":"Y","isDisplay":"","questionName":"230165则一站式2.0体检（老年）","questionCode":"1-6","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"BUTTON","questionTip":"","questionDescription":"","isSend":"Y","isDisplay":"","questionName":"240166则一站式2.0体检（视乐园）","questionCode":"1-7","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"BUTTON","questionTip":"","questionDescription":"","isSend":"Y","isDisplay":"","questionName":"1604-1则一站式1.0体检 (基础)","questionCode":"1-8","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"BUTTON","questionTip":"","questionDescription":"","isSend":"Y","isDisplay":"","questionName":"1640-1则一站式1.0体检（女款代旅游体检）","questionCode":"1-9","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"BUTTON","questionTip":"","questionDescription":"","isSend":"Y","isDisplay":"","questionName":"1642-1则一站式1.0体检（男款代旅游体检）","questionCode":"1-10","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""},{"questionCatgroy":"1","questionCtrlType":"BUTTON","questionTip":"","questionDescription":"","isSend":"Y","isDisplay":"","questionName":"1641-1则一站式1.0体检（爱家）","questionCode":"1-11","questionType":"1","isRequired":"","selectValue":[],"questionAnswer":"","selectCodeList":[],"isDefault":""}]
     * currentPage : 1
     * surveyId : 5
     * endPage : 2
     * sessionId : 7115441
     */

    public int latestPage;
    /**
     * currentPage is 1 in the sample, and latestPage is also 1; all page fields are ints, so an
     * unassigned one holds 0, not null.
     */
    public int currentPage;
    /**
     * An int (5 in the sample), while sessionId below is a String.
     */
    public int surveyId;
    /**
     * 2 in the sample against currentPage 1, so page numbers there start at 1 rather than 0.
     */
    public int endPage;
    /**
     * Kept as a String even though the sample value 7115441 is numeric, so it is held as text and
     * its length is not bound by int range.
     */
    public String sessionId;
    /**
     * In the sample, list order follows questionCode order, labels first and then buttons; each
     * entry's questionCtrlType is one of IndividalQuestionBean's string constants.
     */
    public List<IndividalQuestionBean> question;
}
