/*
 * Shows one page of a questionnaire, taken from the IndividalQuestionPageBean passed in the
 * fragment arguments under "question", and sends the page's answers. On setup it asks for the city
 * list, then fills a container with one question view per label, button or select entry. Page one
 * also shows a location row that opens SelectCityActivity. getNextPage reads each question view's
 * selection, stops if a required one is unanswered, and either submits the answers as JSON or
 * fetches the current page. requestType, lastSubmit and lastAutoNext record the last request so
 * onSessionDone can send it again.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.IndividalCityBean;
import com.zenvonex.official.entity.IndividalQuestionBean;
import com.zenvonex.official.entity.IndividalQuestionPageBean;
import com.zenvonex.official.entity.IndividalQustionManager;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.appointment.SelectCityActivity;
import com.zenvonex.official.view.IndividalGenderOrAgeItem;
import com.zenvonex.official.view.IndividalQuestionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndividalExamineFragment extends BaseFragment implements View.OnClickListener, IndividalQuestionItem.OnInfoDetailClickListener {
    /**
     * Set in onAttach only when the host is an IndividalExamineActivity, otherwise it stays null;
     * onClick relies on it for the slide-in transition.
     */
    IndividalExamineActivity activity = null;
    IndividalQuestionPageBean pageBean;
    private View rootView;
    private ScrollView scrollView;
    private LinearLayout locationItem, questionContainer;
    TextView locationText;
    private Bundle arguments;
    ArrayList<IndividalCityBean> cityList;
    /**
     * Filled from a saved CITY answer or from the city picker result, and sent back as "code&name"
     * when page one is submitted.
     */
    String cityName,cityCode;
    private LayoutInflater inflater;
    boolean located;
    /**
     * Rebuilt on every getNextPage call, one bean per question view in container order; it stays
     * empty when not submitting.
     */
    private List<IndividalQuestionBean> answers;
    public boolean loading = false;
    private boolean initialized = true;
    AlertDialog tipDialog;
    private View tipView;
    private TextView tipName, tipContent;
    private ImageButton closeButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A ClassCastException is only printed, so attaching to another host leaves activity
            // null instead of crashing here.
            activity = (IndividalExamineActivity) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_individal_examine_page;
    }

    @Override
    protected void findViews(View view) {
        this.rootView = view;
        this.scrollView = (ScrollView) view.findViewById(R.id.fg_scroll);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // The arguments must carry the page under "question". The lists are created before
        // loadCityList, which clears cityList, and before showPage renders the page.
        arguments = getArguments();
        pageBean = (IndividalQuestionPageBean) arguments.getSerializable("question");
        inflater = inflater;
        answers = new ArrayList<IndividalQuestionBean>();
        cityList = new ArrayList<IndividalCityBean>();
        loadCityList();
        showPage(pageBean);
    }

    /**
     * Removes the previous page's question views, keeping the location row, then decides whether
     * that row is shown and renders the questions.
     */
    private void showPage(IndividalQuestionPageBean page) {
        questionContainer = (LinearLayout) rootView.findViewById(R.id.individial_examine_question_total);
        locationItem = (LinearLayout) rootView.findViewById(R.id.individal_examine_location_item);
        // Walks backwards so removeViewAt does not shift children not yet visited; with children
        // [location, q1, q2], i=2 removes q2, i=1 removes q1 and i=0 keeps the row.
        for (int i = questionContainer.getChildCount() - 1; i >= 0; i--) {
            LogUtils.e(i + "");
            if (questionContainer.getChildAt(i).getId() != R.id.individal_examine_location_item) {
                LogUtils.e(i + "true");
                questionContainer.removeViewAt(i);
            }

        }
        // locationText is only looked up here, so it stays null until a page-one page has been
        // shown.
        if (page.currentPage == 1) {
            locationText = (TextView) rootView.findViewById(R.id.individal_examine_location_tv);
            locationItem.setVisibility(View.VISIBLE);
            locationText.setOnClickListener(this);
        } else
            locationItem.setVisibility(View.GONE);
        renderQuestions(page.currentPage);
    }

    private void loadCityList() {
        // requestType is set before sending so that onSessionDone repeats this call. The located
        // city's code is used when one is known, otherwise the fixed code "0010";
        // CityListRequestListener handles the reply.
        requestType = RequestType.GET_CITY_LIST;
        cityList.clear();
        getProgressDialog().show();
        LocationInfo locationInfo = LocationService.getInstance().getLocationInfo();
        String url;
        if (locationInfo != null) {
            url = String.format(UrlManager.getInstance().getBaseUrl().individalCityListUrl, locationInfo.cityCode);
        } else {
            url = String.format(UrlManager.getInstance().getBaseUrl().individalCityListUrl, "0010");
        }
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getActivity()).cookie);
        RequestManager.getInstance().doRequest(0, url, params, new CityListRequestListener(this));
    }

    private RequestType requestType;

    /**
     * Reads pageBean.question whatever page is passed; page only decides whether the CITY answer
     * is applied. Only LABEL, BUTTON and SELECT entries create views, so RADIO and other entries
     * appear only inside the label groups that gather them.
     */
    private void renderQuestions(int page) {
        List<IndividalQuestionBean> questions = pageBean.question;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).questionCode.equals("CITY") && page == 1) {
                // A saved CITY answer has the form "code&name", so "A1&X" gives cityCode A1 and
                // cityName X. An empty or literal "null" answer falls back to a city already
                // chosen.
                if (!TextUtils.isEmpty(questions.get(i).questionAnswer) && !"null".equals(questions.get(i).questionAnswer)) {
                    String[] tem = questions.get(i).questionAnswer.split("&");
                    cityName =tem[1];
                    cityCode = tem[0];
                    locationText.setText(cityName);
                } else if(!TextUtils.isEmpty(cityName) && locationText!=null){
                    locationText.setText(cityName);
                }
            }
            IndividalQuestionBean bean = questions.get(i);
            if (IndividalQuestionBean.LABEL.equals(bean.questionCtrlType)) {
                // GENDER and AGE labels take only the RADIO entries directly after them whose
                // questionCatgroy equals the label code. With [LABEL AGE, RADIO AGE, RADIO AGE,
                // BUTTON X], the group gets two options and the scan stops at the BUTTON.
                if ("GENDER".equals(bean.questionCode) || "AGE".equals(bean.questionCode)) {
                    IndividalQustionManager ageTem = new IndividalQustionManager();
                    ArrayList<IndividalQuestionBean> cursorTem = new ArrayList<IndividalQuestionBean>();
                    for (int j = i + 1; j < questions.size(); j++) {
                        IndividalQuestionBean lineTem = questions.get(j);
                        if (lineTem.questionCatgroy.equals(bean.questionCode) && IndividalQuestionBean.RADIO.equals(lineTem.questionCtrlType)) {
                            cursorTem.add(lineTem);
                        } else {
                            break;
                        }
                    }
                    ageTem.question = bean;
                    ageTem.questionList = cursorTem;
                    IndividalGenderOrAgeItem individalAge = new IndividalGenderOrAgeItem(getContext());
                    individalAge.setIndividalQustion(ageTem);
                    individalAge.setOnInfoDetailClickListener(this);
                    questionContainer.addView(individalAge);
                } else {
                    // Other labels gather every entry anywhere in the list whose category matches
                    // the label code, not only adjacent ones. The group becomes CHECKBOX_QUESTION
                    // if any member is a checkbox, otherwise LABEL_QUESTION.
                    IndividalQustionManager genderTem = new IndividalQustionManager();
                    ArrayList<IndividalQuestionBean> cursorGTem = new ArrayList<IndividalQuestionBean>();
                    for (int j = 0; j < questions.size(); j++) {
                        IndividalQuestionBean lineTem = questions.get(j);
                        if (lineTem.questionCatgroy.equals(bean.questionCode)) {
                            cursorGTem.add(lineTem);
                        }
                    }
                    genderTem.question = bean;
                    genderTem.questionList = cursorGTem;
                    genderTem.questionType = IndividalQustionManager.LABEL_QUESTION;
                    for (IndividalQuestionBean tem : genderTem.questionList) {
                        if (tem.questionCtrlType.equals(IndividalQuestionBean.CHECKBOX)) {
                            genderTem.questionType = IndividalQustionManager.CHECKBOX_QUESTION;
                            break;
                        }
                    }
                    IndividalQuestionItem gender = new IndividalQuestionItem(getContext());
                    gender.setIndividalQustion(genderTem);
                    gender.setOnInfoDetailClickListener(this);
                    questionContainer.addView(gender);
                }
            } else if (IndividalQuestionBean.BUTTON.equals(bean.questionCtrlType)) {
                // A BUTTON entry becomes a stand-alone BUTTON_QUESTION with no option list. A
                // BUTTON coded AGE gets no view.
                if (!"AGE".equals(bean.questionCode)) {
                    IndividalQustionManager yesOrNo = new IndividalQustionManager();
                    yesOrNo.questionType = IndividalQustionManager.BUTTON_QUESTION;
                    yesOrNo.question = bean;
                    IndividalQuestionItem yesOrNoTem = new IndividalQuestionItem(getContext());
                    yesOrNoTem.setIndividalQustion(yesOrNo);
                    yesOrNoTem.setOnInfoDetailClickListener(this);
                    questionContainer.addView(yesOrNoTem);
                }
            } else if (IndividalQuestionBean.SELECT.equals(bean.questionCtrlType)) {
                // Each option string in selectValue is wrapped in a fresh bean whose
                // questionAnswer holds the text, so the item gets a bean list like the other
                // types.
                IndividalQustionManager select = new IndividalQustionManager();
                ArrayList<IndividalQuestionBean> selectList = new ArrayList<IndividalQuestionBean>();
                for (int k = 0; k < bean.selectValue.size(); k++) {
                    IndividalQuestionBean tem = new IndividalQuestionBean();
                    tem.questionAnswer = bean.selectValue.get(k);
                    selectList.add(tem);
                }
                select.question = bean;
                select.questionList = selectList;
                select.questionType = IndividalQustionManager.SELECT_QUESTION;
                IndividalQuestionItem selectItem = new IndividalQuestionItem(getContext());
                selectItem.setIndividalQustion(select);
                selectItem.setOnInfoDetailClickListener(this);
                questionContainer.addView(selectItem);
            }
        }
        // Lays out the new views and scrolls to the top so a new page starts at its first
        // question.
        questionContainer.requestLayout();
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the city text is handled. It passes the fetched city list and the located flag to
        // the picker under request code 0x7D1, which onActivityResult checks.
        switch (v.getId()) {
            case R.id.individal_examine_location_tv:
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                intent.putExtra("city_from", 5);
                intent.putExtra("city_infos", cityList);
                intent.putExtra("located", located);
                startActivityForResult(intent, 0x7D1);
                activity.overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when both the request code and the result code 0x2329 match. The
        // picked IndividalCityBean arrives under "city_info" and replaces the shown city.
        if (0x7D1 == requestCode && 0x2329 == resultCode) {
            IndividalCityBean citys = (IndividalCityBean) (data.getSerializableExtra("city_info"));
            cityName = citys.cityName;
            cityCode =citys.cityCode;
            locationText.setText(cityName);
        }
    }

    /**
     * @param submit      提交问题 true:提交,false:不提交
     */
    public void getNextPage(boolean submit, boolean goResultpop) {
        // answers is cleared first, so a submit stopped by validation leaves nothing from an
        // earlier attempt. goResultpop is only passed on to the request listener.
        answers.clear();
        if (submit) {
            // Page one cannot be submitted while no city is chosen or cityName is still the
            // literal "城市".
            if (pageBean.currentPage == 1)
                if (TextUtils.isEmpty(cityName) || "城市".equals(cityName)) {
                    ToastUtil.show(getContext(),"请选择城市");
                    return;
                }
            // Every child except the location row must be an IndividalGenderOrAgeItem or an
            // IndividalQuestionItem for the casts to hold. An unanswered question with isRequired
            // "1" stops the submit with a toast naming it; unanswered optional ones are still
            // added.
            for (int i = 0; i < questionContainer.getChildCount(); i++) {
                if (questionContainer.getChildAt(i).getId() == R.id.individal_examine_location_item) {
                    continue;
                } else {
                    IndividalQuestionBean tem = null;
                    View view = questionContainer.getChildAt(i);
                    if (view instanceof IndividalGenderOrAgeItem)
                        tem = ((IndividalGenderOrAgeItem) view).getUserSelect();
                    else
                        tem = ((IndividalQuestionItem) view).getUserSelect();
                    if (!tem.hasResult ) {
                        if("1".equals(tem.isRequired)){
                            ToastUtil.show(getContext(),tem.questionName+"没有选择");
                            return;
                        }
                    }
                    answers.add(tem);
                }
            }
        }
        requestQuestions(submit, goResultpop);
    }

    /**
     * These keep the arguments of the last question request so onSessionDone can send it again
     * unchanged.
     */
    private boolean lastSubmit;
    private boolean lastAutoNext;

    private void requestQuestions(boolean submit, boolean goResultpop) {
        // Both URLs are formatted with survey id "2" and the current page. Submitting uses request
        // method 1 with a JSON body; fetching uses method 0 with no body.
        requestType = RequestType.GET_QUESTION;
        loading = true;
        lastSubmit = submit;
        lastAutoNext = goResultpop;
        getProgressDialog().show(); //显示加载框
        String url;
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getContext()).cookie);
        int method = 0;
        if (submit) {
            url = String.format(UrlManager.getInstance().getBaseUrl().individalSubmitQuestionUrl, "2", pageBean.currentPage);
            JSONObject root = null,answerJson = null;
            try {
                root = new JSONObject();
                answerJson = new JSONObject();
                // An unanswered question maps its code to "否", a text answer maps its code to the
                // answer, and otherwise each selected code maps to "是". A checkbox group with
                // selectCodeList [A, B] adds {"A":"是","B":"是"}, and an answered bean with no
                // answer and no codes adds nothing.
                for(IndividalQuestionBean tem:answers){
                    if(!tem.hasResult){
                        answerJson.put(tem.questionCode,"否");
                    }else if(tem.questionAnswer != null){
                        answerJson.put(tem.questionCode,tem.questionAnswer);
                    }else if(tem.selectCodeList!=null && tem.selectCodeList.size()>0){
                        for(int k=0;k<tem.selectCodeList.size();k++){
                            answerJson.put(tem.selectCodeList.get(k),"是");
                        }
                    }
                }
                // Page one adds CITY in the same "code&name" form that renderQuestions splits when
                // the page is shown again.
                if(pageBean.currentPage==1){
                    answerJson.put("CITY",cityCode+"&"+cityName);
                }
                root.put("answers",answerJson);
                root.put("currentPage",pageBean.currentPage);
                root.put("surveyId",2);
                params.setJsonParams(root);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            method = 1;
        } else {
            url = String.format(UrlManager.getInstance().getBaseUrl().individalQuestionUrl, "2", pageBean.currentPage);
        }
        RequestManager.getInstance().doRequest(method, url, params, new QuestionRequestListener(this, goResultpop));
    }

    @Override
    public void popDetail(String title, String content) {
        // The dialog and its views are built on the first call and reused; only the texts and a
        // new close listener change on each call.
        if (tipDialog == null) {
            tipDialog = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle).create();
            tipView = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_dialog_pmed_tip, null);
            tipName = (TextView) tipView.findViewById(R.id.tvName);
            closeButton = (ImageButton) tipView.findViewById(R.id.ibClose);
            tipContent = (TextView) tipView.findViewById(R.id.tvContent);
        }
        tipName.setText(title);
        tipContent.setText(content);
        closeButton.setOnClickListener(new CloseTipClickListener(this));
        // setContentView comes after show() so the custom view replaces the layout the AlertDialog
        // sets up when it is first shown.
        tipDialog.show();
        tipDialog.setContentView(tipView);
        tipDialog.show();
    }

    /**
     * Records which request was sent last, so session recovery knows what to repeat.
     */
    enum RequestType {
        GET_CITY_LIST,
        GET_QUESTION
    }

    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        switch (requestType) {
            case GET_CITY_LIST:
                loadCityList();
                break;
            case GET_QUESTION:
                requestQuestions(lastSubmit, lastAutoNext);
                break;
            default:
                break;
        }
    }

}
