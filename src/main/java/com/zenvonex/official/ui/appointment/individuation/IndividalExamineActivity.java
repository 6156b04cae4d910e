/*
 * Runs a paged questionnaire for survey 2: it fetches a city list and a page of questions, builds
 * one view per question, then validates and posts the answers to move forward or asks for the
 * previous page to move back. Every request goes through RequestManager with a callback object and
 * first records its kind in requestType, plus pendingNext/pendingFinish for page moves, so
 * onSessionDone can send it again after the session is renewed. buildQuestions reads the pageBean
 * field, so that field must hold the page being shown before showPage runs. The city comes from
 * the page's CITY answer or from CitySelectActivity, and it is sent back with page-1 answers as
 * "areaId&cityName". setStep redraws the three-step header and stores the step that the back and
 * next buttons read.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.IndividalCityBean;
import com.zenvonex.official.entity.IndividalQuestionBean;
import com.zenvonex.official.entity.IndividalQuestionPageBean;
import com.zenvonex.official.entity.IndividalQustionManager;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.home.CitySelectActivity;
import com.zenvonex.official.view.IndividalGenderOrAgeItem;
import com.zenvonex.official.view.IndividalQuestionItem;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the question item listener so that each added question view can open its detail text
 * through popDetail.
 */
public class IndividalExamineActivity extends BasicBaseActivity implements View.OnClickListener, IndividalQuestionItem.OnInfoDetailClickListener
{
	private Button nextButton;//下一步按钮
	private LinearLayout stepLayout;//步骤布局
	private ImageView stepOneImage,stepTwoImage,stepThreeImage;//步骤显示
	private ImageButton backButton;

	/**定制内容*/
	private ScrollView scrollView;//滚动试图
	private LinearLayout questionContainer;//问题布局容器
	private LinearLayout locationLayout;//城市包含布局
    private TextView locationText;//城市选择显示
	private List<IndividalQuestionBean> userSelects;// 用户选择信息
	/**
	 * Written only by setStep. onClick reads it to choose between finishing and going back, to
	 * pick the analytics event, and to decide whether the next press is the final one.
	 */
	private int step;//当前是第几步
	IndividalQuestionPageBean pageBean; //个性化页面信息请求结果

	/**
	 * Set to true by every requestPage call. After that, the back button on a step above 1
	 * finishes the activity instead of asking for the previous page.
	 */
	public boolean submitted = false;
	/**
	 * The arguments of the last requestPage call, kept so onSessionDone can replay it with the
	 * same direction and end flag.
	 */
	private boolean pendingNext, pendingFinish;  //暂存个性化页面请求信息

	/**定位*/
	private AreaInfo selectedArea;
	ArrayList<IndividalCityBean> cityList;
    /**
     * Filled from a CITY answer in buildQuestions or from the picker result. Page-1 submission
     * requires a value, and onNewIntent resets both to empty strings.
     */
    String cityName, areaId;//用户选择的地区名和地区id

	/**
	 * A type of 0 makes requestSurvey use the default-type survey URL. Any other value makes it
	 * use the parent survey URL together with parentId.
	 */
	int type, parentId; //type：请求问卷页面的类型
	/**
	 * Built on the first popDetail call and reused afterwards, together with the tip views below.
	 */
	AlertDialog tipDialog;
	private View tipView;
    private TextView tipNameText;
    private ImageButton tipCloseButton;
    private TextView tipContentText;
	
	enum RequestType {GET_CITY_LIST, GET_SURVEY_PAGE, GET_SURVEY, GET_QUESTION}
	/**
	 * Only the latest request kind is kept. initListeners sends the city list request and then a
	 * survey request right away, so at that point it names the survey request.
	 */
	private RequestType requestType; //网络请求类型

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_individal_examine;
	}

	@Override
	protected void findViews()
	{
		nextButton = (Button) findViewById(R.id.btnNextStep);
		stepLayout = (LinearLayout) findViewById(R.id.llStepImg);
		stepOneImage = (ImageView) findViewById(R.id.ivStepOne);
		stepTwoImage = (ImageView) findViewById(R.id.ivStepTwo);
		stepThreeImage = (ImageView) findViewById(R.id.ivStepThree);
		backButton = (ImageButton) findViewById(R.id.btnLeft);
		scrollView= (ScrollView) findViewById(R.id.scrollView);
		questionContainer= (LinearLayout) findViewById(R.id.questionTotal);
		locationLayout= (LinearLayout) findViewById(R.id.locationItem);
		locationText=(TextView)findViewById(R.id.individal_examine_location_tv);
	}

	@Override
	protected void initData()
	{
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Creates the working lists and starts the first two requests: the city list always, then
	 * either a survey chosen by the "type" extra or the general survey page.
	 */
	@Override
	protected void initListeners()
	{
		selectedArea=new AreaInfo();
		
		userSelects = new ArrayList<IndividalQuestionBean>();
		cityList = new ArrayList<IndividalCityBean>();
		
		//先请求城市列表
		loadCityList();
		
		//有type参数时按type请求问卷页面
		if (getIntent().hasExtra("type")) {
			type=getIntent().getIntExtra("type", 0);
			requestSurvey();
		} else {
			loadSurveyPage(); //一般流程下的个性化调查
		}
	}
	
	/**
	 * The "2" formatted into this and every other survey URL is the same survey id that
	 * requestPage sends as surveyId.
	 */
	final void requestSurvey() {
		requestType = RequestType.GET_SURVEY;
		RequestParams requestParams = new RequestParams();
		requestParams.setCookie(UserManager.getAccount(this).cookie);
		// Example: with type 0 the URL is defaultTypeSurveyUrl filled with "2". With type 5 it is
		// parentSurveyUrl filled with "2" and parentId.
		String uri = type == 0 ? String.format(UrlManager.getInstance().getBaseUrl().defaultTypeSurveyUrl, "2")
				: String.format(UrlManager.getInstance().getBaseUrl().parentSurveyUrl, "2", parentId);

		getProgressDialog().show();
		RequestManager.getInstance().doRequest(0, uri, requestParams, new QuestionPageCallback(this));
	}

	private void loadSurveyPage()
	{
		requestType = RequestType.GET_SURVEY_PAGE;
		getProgressDialog().show();
		String url = String.format(UrlManager.getInstance().getBaseUrl().surveyUrl, "2");
		RequestParams requestParams = new RequestParams();
		requestParams.setCookie(UserManager.getAccount(this).cookie);
		RequestManager.getInstance().doRequest(0, url, requestParams, new SurveyPageCallback(this));
	}

    /**
     * Offers to restart the questionnaire or continue. RestartDialogListener receives the page
     * bean so it can act on the chosen button.
     */
    void showRestartDialog(final IndividalQuestionPageBean bean){
    	DialogUtils.getInstance().showDialog(this, null, getString(R.string.individal_questions_dialog_msg), "重新答卷", null, "继续", new RestartDialogListener(this, bean), true, null).show();
    }
    
	/**
	 *
	 * 监听
	 *
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// 返回上一步
		case R.id.btnLeft:
			// Step 1 has no earlier page, so back simply closes the screen.
			if (step == 1)
			{
				finish();
			}
			else
			{
				// 提交结果之前
				if (!submitted)
				{
					// Going back sends no answers: getNextPage clears userSelects and, with next
					// false, skips validation.
					getNextPage(false, false);
				}
				else
				{
					finish();
				}
			}
			break;
		// 选择城市
		case R.id.individal_examine_location_tv:
			 	Intent city = new Intent(this, CitySelectActivity.class);
			    city.putExtra("city_selected", selectedArea);
			    city.putExtra("city_from", 2);
			    startActivityForResult(city, 1002);
			    this.overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
			 break;
		// 下一步或者提交
		case R.id.btnNextStep:
			// Steps 1 and 2 submit and move forward. Step 3 submits with isEnd true, which is
			// handed to AnswersCallback.
			if (step < 3) {
				if (step == 1)
					MobclickAgent.onEvent(getApplicationContext(), "gxhtijian_page1");
				else if (step == 2)
					MobclickAgent.onEvent(getApplicationContext(), "gxhtijian_page2");
				getNextPage(true, false);
			}
			else {
				MobclickAgent.onEvent(getApplicationContext(), "gxhtijian_page3");
				getNextPage(true, true);
			}
			break;
		}
	}
	
	/**
	 * 根据不同的步
	 * step=(1,2,3) 
	 * 设置步骤图标以及显示文本
	 */
	public void setStep(int step)
	{
		// Stored before the header is redrawn, so even a value outside 1..3 changes the step that
		// onClick reads, while the header keeps its old look.
		this.step = step;
		LinearLayout.LayoutParams layoutParams1;
		LinearLayout.LayoutParams layoutParams2;
		LinearLayout.LayoutParams layoutParams3;
		switch (step)
		{
		// 第一步
		case 1:
			if (stepLayout.getVisibility() == View.GONE)
			{
				stepLayout.setVisibility(View.VISIBLE);
			}
			// The current step's image gets weight 3 and the other two get weight 1, all with
			// width 0 and wrap-content height. For step 1 that gives 3/5 of the row to image one
			// and 1/5 to each of the others.
			layoutParams1 = new LinearLayout.LayoutParams(0, -2, 3.0F);
			stepOneImage.setImageResource(R.drawable.one_black);
			stepOneImage.setLayoutParams(layoutParams1);
			layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0F);
			stepTwoImage.setImageResource(R.drawable.two_gray);
			stepThreeImage.setImageResource(R.drawable.three_gray);
			this.stepTwoImage.setLayoutParams(layoutParams2);
			this.stepThreeImage.setLayoutParams(layoutParams2);
			if (nextButton != null)
			{
				nextButton.setText("下一步");
			}
			break;
		// 第二步
		case 2:
			if (stepLayout.getVisibility() == View.GONE)
			{
				stepLayout.setVisibility(View.VISIBLE);
			}
			layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0F);
			stepOneImage.setImageResource(R.drawable.ones_grayblack);
			stepThreeImage.setImageResource(R.drawable.three_gray);
			this.stepOneImage.setLayoutParams(layoutParams2);
			this.stepThreeImage.setLayoutParams(layoutParams2);
			layoutParams3 = new LinearLayout.LayoutParams(0, -2, 3.0F);
			stepTwoImage.setImageResource(R.drawable.two_black);
			this.stepTwoImage.setLayoutParams(layoutParams3);
			if (nextButton != null)
			{
				nextButton.setText("下一步");
			}
			break;
		// 第三步
		case 3:
			if (stepLayout.getVisibility() == View.GONE)
			{
				stepLayout.setVisibility(View.VISIBLE);
			}
			layoutParams1 = new LinearLayout.LayoutParams(0, -2, 1.0F);
			stepOneImage.setImageResource(R.drawable.one_gray);
			stepTwoImage.setImageResource(R.drawable.two_grayblack_2);
			stepOneImage.setLayoutParams(layoutParams1);
			stepTwoImage.setLayoutParams(layoutParams1);
			layoutParams3 = new LinearLayout.LayoutParams(0, -2, 3.0F);
			stepThreeImage.setImageResource(R.drawable.three_black);
			stepThreeImage.setLayoutParams(layoutParams3);
			if (nextButton != null)
			{
				nextButton.setText("下一步 ");
			}
			break;
		}
		// Applied after every case so the resized images line up vertically and the new weights
		// take effect.
		stepLayout.setGravity(Gravity.CENTER_VERTICAL);
		stepLayout.requestLayout();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replaces the stored intent so the getIntent() calls below, and in later requests, read
		// the new extras.
		setIntent(intent);
		type=getIntent().getIntExtra("type", 0);
		setStep(1);
		if(questionContainer!=null)
		{
			for(int i=0;i<questionContainer.getChildCount();i++)
			{
				if(!(questionContainer.getChildAt(i)==locationLayout))
				{
					questionContainer.removeViewAt(i);
				}
			}
		}
		// The previous city and answers are dropped before the city list and survey are requested
		// again for the new type.
		cityName=areaId="";
		userSelects = new ArrayList<IndividalQuestionBean>();
		cityList = new ArrayList<IndividalCityBean>();
		loadCityList();
		requestSurvey();
	}
	
	void showPage(IndividalQuestionPageBean bean) {

		//先移除填写过的问题
		for (int i = questionContainer.getChildCount() - 1; i >= 0; i--) {
			LogUtils.e("" + i);
			if (!(questionContainer.getChildAt(i) == locationLayout)) {
				LogUtils.e(i + "true");
				questionContainer.removeViewAt(i);
			}
		}
		
		//页面上是否有显示城市选择布局
		if(bean.currentPage==1){
			locationLayout.setVisibility(View.VISIBLE);
			locationText.setOnClickListener(this);
			if(!TextUtils.isEmpty(cityName)&&!TextUtils.isEmpty(areaId)){//城市
				locationText.setText(cityName);
			}
		}else{
			locationLayout.setVisibility(View.GONE);
		}

		buildQuestions(bean.currentPage);
	}
	
	/**
	 * Turns each LABEL, BUTTON or SELECT question into a view and groups option rows under their
	 * label. A question whose control type matches none of these three adds no view of its own.
	 * Note that the question list comes from the pageBean field.
	 */
	private void buildQuestions(int currentPage){
		
		List<IndividalQuestionBean> questions = pageBean.question;
		// 根据题库向问题容器内添加布局
		for (int i=0;i<questions.size();i++) {

			// 如果是第一页
			if ( questions.get(i).questionCode.equals("CITY")  && currentPage==1) {
				// 如果已有城市答案，则取出地区id和城市名
				if (!TextUtils.isEmpty(questions.get(i).questionAnswer)&&!"null".equals(questions.get(i).questionAnswer)) {
					// The stored answer has the form "areaId&cityName", the same form requestPage
					// sends. For example, "101&Hangzhou" gives areaId "101" and cityName
					// "Hangzhou". The literal text "null" is treated as no answer.
					String[] cityResult = (questions.get(i).questionAnswer).split("&");
					cityName=cityResult[1];
					areaId=cityResult[0];
					locationText.setText(cityName);
				} else if (!TextUtils.isEmpty(cityName) && locationText != null) {
					// 没有城市答案时显示已选择的城市
					locationText.setText(cityName);
				}
			}
			IndividalQuestionBean questionBean = questions.get(i);
			//添加标签布局
			if(IndividalQuestionBean.LABEL.equals(questionBean.questionCtrlType)){
				//如果是单选按钮布局
				if("GENDER".equals(questionBean.questionCode)||"AGE".equals(questionBean.questionCode)){
					IndividalQustionManager manager=new IndividalQustionManager();
					ArrayList<IndividalQuestionBean> list=new ArrayList<IndividalQuestionBean>();
					// Only the RADIO options that directly follow the label and belong to its
					// category are gathered. For example, with GENDER at index 0, RADIO options at
					// 1 and 2, and another question at 3, the list holds 1 and 2.
					for(int j=i+1;j<questions.size();j++){
						IndividalQuestionBean option=	questions.get(j);
						if(option.questionCatgroy.equals(questionBean.questionCode)&&IndividalQuestionBean.RADIO.equals(option.questionCtrlType))
						{
							list.add(option);
						}else{
							break;
						}
					}
					manager.question=questionBean;
					manager.questionList=list;
					IndividalGenderOrAgeItem item=new IndividalGenderOrAgeItem(this);
					item.setIndividalQustion(manager);
					item.setOnInfoDetailClickListener(this);
					questionContainer.addView(item);
				}
				//含有多选框时questionType为3，否则为0
				else {
					IndividalQustionManager manager=new IndividalQustionManager();
					ArrayList<IndividalQuestionBean> list=new ArrayList<IndividalQuestionBean>();
					// Other labels gather every question in the page whose category equals the
					// label code, wherever it sits in the list.
					for(int j=0;j<questions.size();j++){
						IndividalQuestionBean option=	questions.get(j);
						if(option.questionCatgroy.equals(questionBean.questionCode))
						{
							list.add(option);
						}
					}
					manager.question=questionBean;
					manager.questionList=list;
					manager.questionType=IndividalQustionManager.LABEL_QUESTION;
					// The group starts as a plain label question and becomes a checkbox question
					// as soon as one of its options is a CHECKBOX.
					for(IndividalQuestionBean obj:manager.questionList){
						if(obj.questionCtrlType.equals(IndividalQuestionBean.CHECKBOX)){
							manager.questionType=IndividalQustionManager.CHECKBOX_QUESTION;
							break;
						}
					}
					IndividalQuestionItem item=new IndividalQuestionItem(this);
					item.setIndividalQustion(manager);
					item.setOnInfoDetailClickListener(this);
					questionContainer.addView(item);
				}
			}
			//筛选按钮布局
			else if(IndividalQuestionBean.BUTTON.equals(questionBean.questionCtrlType)){
				//过滤年龄筛选
				if(!"AGE".equals(questionBean.questionCode)){
					IndividalQustionManager manager=new IndividalQustionManager();
					manager.questionType=IndividalQustionManager.BUTTON_QUESTION;
					manager.question=questionBean;
					IndividalQuestionItem item=new IndividalQuestionItem(this);
					item.setIndividalQustion(manager);
					item.setOnInfoDetailClickListener(this);
					questionContainer.addView(item);	
				}
			}
			//模拟下拉框布局
			else if(IndividalQuestionBean.SELECT.equals(questionBean.questionCtrlType)){
				IndividalQustionManager manager=new IndividalQustionManager();
				ArrayList<IndividalQuestionBean> list=new ArrayList<IndividalQuestionBean>();
				// Each select value is wrapped in a new bean that holds only that value as its
				// answer, so the item can list the values like ordinary options.
				for(int j=0;j<questionBean.selectValue.size();j++){
					IndividalQuestionBean option=new IndividalQuestionBean();
					option.questionAnswer=questionBean.selectValue.get(j);
					list.add(option);
				}
				manager.question=questionBean;
				manager.questionList=list;
				manager.questionType=IndividalQustionManager.SELECT_QUESTION;
				IndividalQuestionItem item=new IndividalQuestionItem(this);
				item.setIndividalQustion(manager);
				item.setOnInfoDetailClickListener(this);
				questionContainer.addView(item);
			}	
		}
		
		// 更新已添加布局，并置于顶端
		questionContainer.requestLayout();
		// Scrolls back to the top so a newly shown page starts at its first question.
		scrollView.smoothScrollTo(0, 0);
	}
	
	/**
	 * 实现接口  弹出详细信息对话框
	 */
	@Override
	public void popDetail(String name, String content)
	{
		if (tipDialog == null) {
            tipDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            tipView = LayoutInflater.from(this).inflate(R.layout.view_dialog_pmed_tip, null);
            tipNameText = (TextView) tipView.findViewById(R.id.tvName);
            tipCloseButton = (ImageButton) tipView.findViewById(R.id.ibClose);
            tipContentText = (TextView) tipView.findViewById(R.id.tvContent);
        }
        tipNameText.setText(name);
        tipContentText.setText(content);
        // A new close listener is attached on every call because the dialog and its views are
        // reused.
        tipCloseButton.setOnClickListener(new CloseDialogListener(this));
        tipDialog.show();
        // The custom view is set after the first show() so that it replaces the content
        // AlertDialog installs when it is first shown.
        tipDialog.setContentView(tipView);
        tipDialog.show();
	}

	/**
	 * 获取城市列表数据
	 */
	private void loadCityList()
	{
		requestType = RequestType.GET_CITY_LIST;
		cityList.clear();
		getProgressDialog().show();
		// The cityCode header uses the located city when one is known and a fixed code otherwise.
		LocationInfo locationInfo=LocationService.getInstance().getLocationInfo();
		String uri=UrlManager.getInstance().getBaseUrl().cityListUrl;
		RequestParams requestParams = new RequestParams();
		if (locationInfo != null)
		{
			requestParams.addHeader("cityCode", locationInfo.cityCode);
		}
		else
		{
			requestParams.addHeader("cityCode", "0010");
		}
		requestParams.setCookie(UserManager.getAccount(this).cookie);
			RequestManager.getInstance().doRequest(0, uri, requestParams,
					new CityListCallback(this, locationInfo));
	}
	
	@Override
    protected void onSessionDone() {
        // Sends again whichever request ran last, using the recorded kind. For page moves it
        // reuses the stored direction and end flag.
        super.onSessionDone();
        // 重新发起请求
        switch (requestType) {
            case GET_CITY_LIST:
                loadCityList();
                break;
            case GET_SURVEY_PAGE:
                loadSurveyPage();
                break;
            case GET_SURVEY:
                requestSurvey();
                break;
            case GET_QUESTION:
                requestPage(pendingNext, pendingFinish);
                break;
            default:
                break;
        }
    }

	/**
	 *
	 * 更新城市
	 *
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Canceling the picker leaves the current city unchanged.
	        if (requestCode == 1002 && resultCode == RESULT_OK) {
	            Bundle bundle = data.getExtras();
	            AreaInfo aModel = bundle.getParcelable("aModel");
	            if (aModel != null) {
	                // Keeping the chosen area means the next picker launch receives it as
	                // "city_selected".
	                selectedArea = aModel;
	                cityName = aModel.areaName;
	                areaId = aModel.areaId;
	                // 将定位城市Text置为当前选择城市
	                locationText.setText(cityName);
	            }
	            }
	    }
	 
	/**
	 * Collects the answer from each question view and then requests the next or previous page. If
	 * validation fails, a toast is shown and no request is sent.
	 */
	public void getNextPage(boolean next, boolean isEnd) {
	        // Cleared on every call, so a backward request sends nothing and a failed validation
	        // leaves a partial list.
	        userSelects.clear();
	        if(next)
	        {
		       // With no page loaded (the first request failed) there is nothing to submit.
		       if (this.pageBean == null) {
		            return;
		       }
		       //如果未选择城市 
		       if (this.pageBean.currentPage == 1 && (TextUtils.isEmpty(cityName) || "城市".equals(cityName))) {
		    	   ToastUtil.show(this, "请选择城市");
		            return;
		        }
				for(int i=0;i<questionContainer.getChildCount();i++)
				{
					//如果不是城市布局
					if(!(questionContainer.getChildAt(i)==locationLayout)){
						IndividalQuestionBean question;
						View view=questionContainer.getChildAt(i);
						// Every child other than the location layout is one of the two item types
						// that buildQuestions adds, so the cast covers both.
						if(view instanceof IndividalGenderOrAgeItem){
							question=((IndividalGenderOrAgeItem)view).getUserSelect();
						}else{
							question=((IndividalQuestionItem)view).getUserSelect();
						}
						// Only questions marked "1" in isRequired block submission. Unanswered
						// optional questions are still added and are later sent as "否".
						if(question.hasResult==false&&"1".equals(question.isRequired))
						{
							ToastUtil.show(this, question.questionName+"没有选择");
							return;
						}
						userSelects.add(question);
					}
				}
			}
	       	 requestPage(next, isEnd);
	    }

	private void requestPage(boolean next, boolean end) {
        // The kind and both arguments are stored before anything else so onSessionDone can repeat
        // this exact call.
        requestType = RequestType.GET_QUESTION;
        submitted = true;
        pendingNext = next;
		pendingFinish = end;
        getProgressDialog().show();
        RequestParams requestParams = new RequestParams();
        requestParams.setCookie(UserManager.getAccount(this).cookie);
        // 请求题库api
        int method = 1;
        String url;
        //如果是下一页
        if (next) {
            // Forward moves send the current page number with method 1 and a JSON body. Backward
            // moves use method 0 with the previous-page URL and no body.
            url = String.format(UrlManager.getInstance().getBaseUrl().submitAnswersUrl, "2", this.pageBean.currentPage);
            
            // 请求参数
            try {
                JSONObject params = new JSONObject();
                JSONObject params2 = new JSONObject();
                // An unanswered question maps its code to "否". A single answer maps the code to
                // that answer. A multi-select instead adds one "是" entry per selected code.
                for (IndividalQuestionBean question : this.userSelects) {
                	if (!question.hasResult)
                	{
                		params2.put(question.questionCode, "否");
                	}
                	else if (question.questionAnswer != null)
                	{
                		params2.put(question.questionCode, question.questionAnswer);
                	}
                	else if (question.selectCodeList != null && question.selectCodeList.size() > 0)
                	{
                		for(int i = 0; i < question.selectCodeList.size(); i++)
                		{
                			params2.put(question.selectCodeList.get(i), "是");
                		}	
                	}
                }

                if (this.pageBean.currentPage == 1)
                {
                	// Sends the city in the same "areaId&cityName" form that buildQuestions splits
                	// when the page comes back. For example, "101" and "Hangzhou" give
                	// "101&Hangzhou".
                	params2.put("CITY", this.areaId+"&"+this.cityName);
                }
                
                // The body has the form {"answers":{...},"currentPage":n,"surveyId":2}.
                params.put("answers", params2);
                params.put("currentPage", this.pageBean.currentPage);
                params.put("surveyId", 2);
                requestParams.setJsonParams(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            // If no page has loaded, there is no page to go back from, so the screen closes.
            if (pageBean == null) {
                finish();
                return;
            }

            method = 0;
            url = String.format(UrlManager.getInstance().getBaseUrl().previousPageUrl, "2", this.pageBean.currentPage);
        }

        // AnswersCallback receives the end flag, which is true only for the step-3 submission.
        RequestManager.getInstance().doRequest(method, url, requestParams, new AnswersCallback(this, end));
    }

}
