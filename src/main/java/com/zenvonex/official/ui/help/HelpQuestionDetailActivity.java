/*
 * Detail screen for one help topic that also collects feedback on whether it helped. initListeners
 * reads topicId and topicTitle from the intent and requests the topic text, with
 * HelpDetailCallback as the handler; showDetail fills the title and content views. A helpful tap
 * posts feedback at once. A not-helpful tap opens a reason dialog whose submit listener holds this
 * activity. Feedback goes out through submitFeedback with DislikeCallback as the handler. While
 * replied is true, both feedback taps only show a toast. The title bar's right button opens the
 * feedback screen, and the screen also offers service chat and a call prompt.
 */
package com.zenvonex.official.ui.help;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HelpDetailInfo;
import com.zenvonex.official.support.ServiceHelper;
import com.zenvonex.official.ui.setting.FeedBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 问题详情
 */
public class HelpQuestionDetailActivity extends BasicBaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private TextView contentView;
	ImageButton goodButton;
	ImageButton badButton;
	private TextView meiqiaView;
	private TextView telView;
	private int topicId;
	private String topicTitle;
  TextView goodTextView;
  TextView badTextView;
  /**
   * replied starts false and nothing in this class sets it; checkReplied reads it before any
   * feedback is sent.
   */
  boolean replied = false;
  /**
   * A new dialog and view are made on each showDislikeDialog call; showError dismisses the dialog
   * if it is still showing.
   */
  protected AlertDialog dislikeDialog;
  protected View dislikeView;

  @Override
	protected int getLayoutId() {
		return R.layout.activity_help_question_detail;
	}

	@Override
	protected void findViews() {
		titleView = (TextView) findViewById(R.id.tvHelpDetailName);
		contentView = (TextView) findViewById(R.id.tvHelpDetailContent);
		goodButton = (ImageButton) findViewById(R.id.btnGood);
		badButton = (ImageButton) findViewById(R.id.btnBad);
		meiqiaView = (TextView) findViewById(R.id.tvMeiqia);
		telView = (TextView) findViewById(R.id.tvTel);
    goodTextView = (TextView) findViewById(R.id.tvGood);
    badTextView = (TextView) findViewById(R.id.tvBad);
	}

	@Override
	protected void initData() {
		goodButton.setOnClickListener(this);
		badButton.setOnClickListener(this);
		meiqiaView.setOnClickListener(this);
		telView.setOnClickListener(this);
		
    goodTextView.setOnClickListener(this);
    badTextView.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		if (null != getIntent().getExtras()) {
			// Without extras, topicId stays 0 and topicTitle stays null, so showDetail shows the
			// unknown title.
			topicId = getIntent().getExtras().getInt("topicId");
			topicTitle = getIntent().getExtras().getString("topicTitle");
		}

		getTopicDetail();
	}

	@Override
	protected void onRightClick(View v) {
		super.onRightClick(v);

		openActivity(FeedBackActivity.class);
	}

	private void getTopicDetail() {
		// Unlike submitFeedback, this request shows no progress dialog.
		RequestManager requestManager = RequestManager.getInstance();

		String url = String.format(UrlManager.getInstance().getBaseUrl().helpTopicDetailUrl,
				topicId);
		RequestParams params = new RequestParams();
		requestManager.doRequest(Request.Method.GET, url, params,
				new HelpDetailCallback(this));
	}
	
	
	/**
	 * Posts a JSON body with dislike, topicId and replyContent, and DislikeCallback receives the
	 * same dislike value; the helpful tap calls this with 1 and an empty reply. The progress
	 * dialog shown here is not dismissed in this method.
	 */
	void submitFeedback(int dislike, String replyContent) {
	  String url = UrlManager.getInstance().getBaseUrl().helpTopicFeedbackUrl;
    getProgressDialog().show();

    JSONObject json = new JSONObject();
    try {
      json.put("dislike", dislike);
      // topicId is sent as a long, though it is stored as an int.
      json.put("topicId", Long.valueOf(topicId));
      json.put("replyContent", replyContent);
    } catch (JSONException e) {
      // A failed put is only logged, and the request still goes out with the fields added so far.
      e.printStackTrace();
    }

    RequestParams params = new RequestParams();
    params.setJsonParams(json);
    RequestManager mRequestManager = RequestManager.getInstance();
    mRequestManager.doRequest(Request.Method.POST, url, params,
        new DislikeCallback(this, dislike));
	}

	void showDetail(HelpDetailInfo detailInfo) {
		// A missing title falls back to the unknown string, and empty reply content falls back to
		// the empty-detail message.
		if (!StringUtils.isEmpty(topicTitle)) {
			titleView.setText(topicTitle);
		} else {
			titleView.setText(getString(R.string.unknown));
		}
		if (!StringUtils.isEmpty(detailInfo.replyContent)) {
			contentView.setText(detailInfo.replyContent);
		} else {
			contentView.setText(getString(R.string.help_center_detail_empty));
		}
	}

	private void showCallDialog() {
		final String phone = getResources().getString(R.string.service_phone);
		// The confirmation text is formatted with the phone number, and DialPhoneListener gets the
		// same number for the buttons.
		String message = getResources().getString(
				R.string.help_center_confirm_call, phone);

		DialogUtils.getInstance().showDialog(this, null, message,
        R.string.operate_confirm, 0, R.string.operate_cancel,
        new DialPhoneListener(this, phone), true, null);
	}

  /**
   * A true result is toasted here first, so callers only have to act on false.
   */
  private boolean checkReplied() {
    if (replied) {
      ToastUtil.show(getApplicationContext(),
          R.string.help_center_detail_reply_already_toast);
    }
    return replied;
  }

  /**
   * Shows the text, dismisses the progress dialog and dismisses an open dislike dialog.
   */
  void showError(String text) {
    ToastUtil.show(getApplicationContext(), text);
    dismissDialog();
    if (dislikeDialog != null && dislikeDialog.isShowing()) {
      dislikeDialog.dismiss();
    }
  }
  
  /**
   * Builds a fresh dialog on each call, giving the three reason buttons, the free-text field,
   * cancel and submit to listeners that hold this activity.
   */
  private void showDislikeDialog() {
    dislikeDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
    dislikeView =
        LayoutInflater.from(this).inflate(R.layout.dialog_help_dislike, null);
    
    RadioGroup radioGroup = (RadioGroup)dislikeView.findViewById(R.id.rgHelpDeatil);
    RadioButton radioBtn1 = (RadioButton)dislikeView.findViewById(R.id.rbHelp1);
    RadioButton radioBtn2 = (RadioButton)dislikeView.findViewById(R.id.rbHelp2);
    RadioButton radioBtn3 = (RadioButton)dislikeView.findViewById(R.id.rbHelp3);
    EditText replyText = (EditText)dislikeView.findViewById(R.id.etHelpDislike);

    // Both the field's click listener and the group's change listener get the third radio button
    // and the field; what they do with them is inside those listeners.
    replyText.setOnClickListener(new ReplyTextFocusListener(this, replyText, radioBtn3));
    
    Button cancleBtn = (Button)dislikeView.findViewById(R.id.btnCancle);
    cancleBtn.setOnClickListener(new PopupDismissListener(this));

    Button submitBtn = (Button)dislikeView.findViewById(R.id.btnSubmit);
    submitBtn.setOnClickListener(new SubmitReplyListener(this, radioBtn1, radioBtn2, radioBtn3, replyText));
    
    radioGroup.setOnCheckedChangeListener(new ReplyCursorListener(this, radioBtn3, replyText));
    // The cursor starts hidden in the free-text field.
    replyText.setCursorVisible(false);
    // show() comes first, so the content view and the window flag changes below are applied to a
    // dialog that is already showing.
    dislikeDialog.show(); 
    dislikeDialog.setContentView(dislikeView);
    // 允许弹窗中的输入框弹出软键盘
    dislikeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); 
    dislikeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMeiqia: // 美洽
		  ServiceHelper.consultService(this, null, null, "HelpQuestionDetailActivity", null);
			break;
		case R.id.tvTel:
			showCallDialog();
			break;
		// Each button shares a branch with its text label, so either one sends the same feedback.
		case R.id.btnGood:
		case R.id.tvGood: // 有帮助
		  if (!checkReplied()) {
        // Helpful feedback is sent at once with dislike 1 and an empty reply.
        submitFeedback(1, "");
      }
			break;
		case R.id.btnBad:
		case R.id.tvBad: // 没帮助
		  if (!checkReplied()) {
        // Not-helpful feedback first asks for a reason in the dislike dialog.
        showDislikeDialog();
      }
			break;
		default:
			break;
		}
	}
}
