/*
 * Binds a phone number to a third-party login. open_id and type come from the intent, the user
 * requests an auth code through CommonRequest, and then bindPlatform submits phone and code to
 * thirdPartyBindUrl with ThirdPlatformBindCallback. Validation matches registration: an 11-digit
 * phone starting with 1 and then 3–9, an image captcha only while its row is shown, and a
 * six-digit code. The countdown runs on countdownHandler and countdownRunnable, and onDestroy
 * detaches it.
 */
package com.zenvonex.official.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.CommonRequest;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第三方登录绑定手机号 发送验证码
 */
public class ThirdPlatformBindActivity extends BaseActivity implements View.OnClickListener{

	
	private EditText mobileEdit;
	ImageView clearMobileButton;
	LinearLayout verifyLayout;
	private EditText imageCodeEdit;
	private ImageView verifyImage;
	private EditText pwdEdit;
	TextView getCodeButton;
	private Button nextButton;
	/**
	 * Read from the "open_id" and "type" extras in initTitleBar. Each is null if the extra is
	 * missing, and both are sent as-is by bindPlatform.
	 */
	private String openId;
	private String bindType;
	
	private Context context = this;
	
	/**
	 * Starting value in seconds for the auth-code timer driven by the countdown handler and task.
	 */
	int countdown = 90;//倒计时秒数
	
	/**
	 * passwordText holds the six-digit code typed into pwdEdit; bindPlatform sends it as captcha.
	 */
	private String mobile, imageCode, passwordText;//用户名和验证码


	@Override
	protected int getLayoutId() {
		return R.layout.activity_third_platform_bind;
	}

	@Override
	protected void initViews() {
		mobileEdit = (EditText) findViewById(R.id.change_phone_mobile);
		clearMobileButton = (ImageView) findViewById(R.id.change_phone_mobile_cancle);
		verifyLayout = (LinearLayout) findViewById(R.id.change_phone_verify_ll);
		imageCodeEdit = (EditText) findViewById(R.id.change_phone_verify_text);
		verifyImage = (ImageView) findViewById(R.id.change_phone_verify_img);
		pwdEdit = (EditText) findViewById(R.id.change_phone_pwd);
		getCodeButton = (TextView) findViewById(R.id.change_phone_get_autocode);
		nextButton = (Button) findViewById(R.id.change_phone_next);
	}

	@Override
	protected void initListeners() {
		mobileEdit.addTextChangedListener(mobileWatcher);
		clearMobileButton.setOnClickListener(this);
		verifyImage.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	private void initTitleBar() {
		titleBar.setTitle(R.string.change_phone);
		leftButton.setVisibility(View.VISIBLE);
		
		CommonRequest c = CommonRequest.getInstance();
		c.initFalge();
		// Same setup as registration: initFalge, then isShowVerifyImage with the captcha views.
		// The extras are read only afterwards.
		c.isShowVerifyImage(this, verifyImage, verifyLayout);
		
		openId = getIntent().getStringExtra("open_id");
		bindType = getIntent().getStringExtra("type");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
	}

	TextWatcher mobileWatcher = new ThirdPlatformBindEditWatcher(this);

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
        case R.id.change_phone_mobile_cancle://清空手机号输入框
        	mobileEdit.setText("");
        	break;
        case R.id.change_phone_get_autocode://获取验证码
        	mobile=mobileEdit.getText().toString().trim();//手机号
        	imageCode=imageCodeEdit.getText().toString().trim();//图形验证码
        	// Same phone pattern as registration: 15912345678 passes, while 10912345678 fails.
        	String p="^[1][3-9]{1}[0-9]{9}$";
        	Pattern pattern = Pattern.compile(p);
        	Matcher matcher;
        	if(mobile==null||"".equals(mobile)){
        		ToastUtil.show(context, R.string.login_autocode_username_hint);
        		mobileEdit.requestFocus();
        	}else{
        		matcher = pattern.matcher(mobile);
        		if(!matcher.matches()){
        			ToastUtil.show(context, R.string.login_autocode_input_right_phone);
        			mobileEdit.requestFocus();
        		}else{
        			// With the captcha row shown, flag 1 and the captcha-aware getAuthCode are
        			// used; otherwise flag 2 and the phone-only call.
        			if(verifyLayout.isShown()){
        				if(imageCode==null||"".equals(imageCode)){
        					ToastUtil.show(context, R.string.login_img_code);
        					imageCodeEdit.requestFocus();
        				}else{
        					CommonRequest commonRequest = CommonRequest.getInstance();
        					if(!commonRequest.requestFlags[1]){
        						//可以发请求
        						commonRequest.getAuthCode(this, countdownHandler, countdownRunnable, mobile, imageCode, UserManager.getAccount(context).captchaId);
        						commonRequest.requestFlags[1]=true;
        					}
        				}
        			}else{
        				CommonRequest commonRequest = CommonRequest.getInstance();
        				if(!commonRequest.requestFlags[2]){
        					//可以发请求
        					commonRequest.getAuthCode(this, countdownHandler, countdownRunnable, mobile);
        					commonRequest.requestFlags[2]=true;
        				}

        			}
        		}
        	}
	        break;
        case R.id.change_phone_next:
        	mobile=mobileEdit.getText().toString().trim();//用户名
        	imageCode=imageCodeEdit.getText().toString().trim();//验证码
        	passwordText=pwdEdit.getText().toString().trim();//密码

        	String p1="^[1][3-9]{1}[0-9]{9}$";
        	String p2="^[0-9]{6}$";
        	Pattern pattern1 = Pattern.compile(p1);
        	Pattern pattern2 = Pattern.compile(p2);
        	Matcher matcher1;
        	Matcher matcher2;
        	
        	// Checks stop at the first failure, which shows a toast and focuses the field. There
        	// is no submitting flag here, so every tap that passes calls bindPlatform.
        	if(mobile==null||"".equals(mobile)){
        		ToastUtil.show(context, R.string.login_autocode_username_hint);
        		mobileEdit.requestFocus();
        	}else{
        		//手机号检查
        		matcher1 = pattern1.matcher(mobile);
        		if(!matcher1.matches()){
        			ToastUtil.show(context, R.string.login_autocode_input_right_phone);
        			mobileEdit.requestFocus();
        		}else{
        			//验证码检查
        			if(verifyLayout.isShown()){
        				if(imageCode==null||"".equals(imageCode)){
        					ToastUtil.show(context, R.string.login_img_code);
        					imageCodeEdit.requestFocus();
        				}else{
        					//密码检查
            				if(passwordText==null||"".equals(passwordText)){
            					ToastUtil.show(context, R.string.change_phone_input_authcode);
                    			pwdEdit.requestFocus();
            				}else{
            					//密码匹配
                    			matcher2=pattern2.matcher(passwordText);
            					if(matcher2.matches()){
            						//密码长度检查
                        			//发送请求
            						bindPlatform();
            					}else{
            						ToastUtil.show(context, R.string.forget_pwd_first_input_right_authcode);
                        			pwdEdit.requestFocus();
            					}
            				}
        				}
        			}else{
        				//密码检查
        				if(passwordText==null||"".equals(passwordText)){
        					ToastUtil.show(context, R.string.change_phone_input_authcode);
                			pwdEdit.requestFocus();
        				}else{
        					//密码匹配
                			matcher2=pattern2.matcher(passwordText);
        					if(matcher2.matches()){
        						//密码长度检查
                    			//发送请求
        						bindPlatform();
        					}else{
        						ToastUtil.show(context, R.string.forget_pwd_first_input_right_authcode);
                    			pwdEdit.requestFocus();
        					}
        				}
        			}
        		}
        	}

        	
	        break;
        case R.id.change_phone_verify_img://图形验证码刷新
        	CommonRequest c = CommonRequest.getInstance();
        	// requestFlags[0] is set before the request, so taps made while it is true are
        	// ignored.
        	if(!c.requestFlags[0]){
        		//等待刷新验证码
        		c.requestFlags[0]=true;
        		CommonRequest.getInstance().getVerifyImage(this, verifyImage, null);
        	}

	        break;
        default:
	        break;
        }
	}
	
	/**
	 * 
	 * @description 绑定手机号和第三方账号 
	 * @return void
	 */
	private void bindPlatform() {
		// imageCode is not sent; captcha carries the code from pwdEdit. channel_id and
		// channel_name use the same values as registration.
		getProgressDialog().show();
		RequestParams requestParams = new RequestParams();
		requestParams.setLoginHeader();
		requestParams.addParams("open_id", openId);
		requestParams.addParams("type", bindType);
		requestParams.addParams("mobile", mobile);
		requestParams.addParams("captcha", passwordText);
		requestParams.addParams("client_id", "YOUR_CLIENT_ID");
		requestParams.addParams("channel_id", "app");
		requestParams.addParams("channel_name", "android");
		RequestManager.getInstance().doRequest(1, UrlProvider.getInstance().getBaseUrl().thirdPartyBindUrl, requestParams, new ThirdPlatformBindCallback(this));
	}



	/**
	 * Constructed with the activity before any click, ready to be passed to getAuthCode.
	 */
	Handler countdownHandler = new ThirdPlatformBindCountdownHandler(this);
	Runnable countdownRunnable = new ThirdPlatformBindCountdownTask(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending posts of the countdown task so it cannot run after destruction.
		countdownHandler.removeCallbacks(countdownRunnable);
	}
}
