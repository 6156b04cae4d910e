/*
 * Keeps the next button's look and the activity's hasAppended flag in step with the
 * append-evaluation input. After each edit, empty text gives the gray background and false, and
 * any other text gives the orange background and true; the other two callbacks do nothing.
 */
package com.zenvonex.official.ui.evaluation;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;

/**
 * 追加评价输入框受控，文字变化处理
 */
class EvaluationTextWatcher implements TextWatcher {

  EvaluationTextWatcher(EvaluationCheckActivity activity) {
	this.activity = activity;
  }
	
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
	
  }

  @Override
  public void afterTextChanged(Editable s) {
	// The check runs on the whole text after every edit, so deleting the last character turns the
	// flag back to false.
	if(StringUtils.isEmpty(s.toString())){
	  activity.nextButton.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
	  activity.hasAppended = false;
	}else{
	  activity.nextButton.setBackgroundResource(R.drawable.btn_orange_round_rectangle);
	  activity.hasAppended = true;
	}
  }

  /** 要处理的EvaluationCheckActivity对象 */
  final EvaluationCheckActivity activity;

}
