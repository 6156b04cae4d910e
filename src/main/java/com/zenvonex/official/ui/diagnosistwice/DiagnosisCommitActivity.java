/*
 * Confirmation screen shown after a second-diagnosis request is submitted, letting the user go to
 * that request or back to the home screen. Each button sends a broadcast and then opens
 * HomeActivity.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.HomeActivity;

/**
 * 诊断二次服务 提交申请成功 用户通过此确认是否需要查看我的申请
 */
public class DiagnosisCommitActivity extends BasicBaseActivity implements View.OnClickListener {
  private Button backHomeButton;
  private Button checkCommitButton;
  private String applyNum;

  @Override protected int getLayoutId() {
    return R.layout.activity_diagnosis_commit;
  }

  @Override protected void findViews() {
    leftButton.setVisibility(View.VISIBLE);
    checkCommitButton = (Button) findViewById(R.id.check_my_commit);
    backHomeButton = (Button) findViewById(R.id.back_to_home);
  }

  @Override protected void initData() {
    backHomeButton.setOnClickListener(this);
    checkCommitButton.setOnClickListener(this);
  }

  @Override protected void initListeners() {
    // Reads applyNum from the launching intent's extras, which must be present because getExtras()
    // is not null-checked.
    applyNum = getIntent().getExtras().getString("applyNum");
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.check_my_commit:
        Intent intent = new Intent();
        // Broadcasts the apply number under the detail action, then opens HomeActivity and closes
        // this screen.
        intent.putExtra("applyNum", applyNum);
        intent.setAction("com.zenvonex.official.home.diagnosis.detail");
        sendBroadcast(intent);
        openActivity(HomeActivity.class);
        finish();
        break;
      case R.id.back_to_home:
        Intent intents = new Intent();
        intents.setAction("com.zenvonex.official.selling");
        // Unlike the other button, this path does not call finish() after opening HomeActivity,
        // and it sends currentItem -1 instead of an apply number.
        intents.putExtra("currentItem", -1);
        sendBroadcast(intents);
        openActivity(HomeActivity.class);
        break;
      default:
        break;
    }
  }
}
