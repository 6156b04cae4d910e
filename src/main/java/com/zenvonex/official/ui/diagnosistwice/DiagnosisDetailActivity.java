/*
 * Detail screen for one second-diagnosis request, identified by the applyNum extra: it loads the
 * record over GET and binds it into text views and an image grid. A single button cancels or
 * deletes the request. Each request method records itself in pendingAction, so onSessionDone can
 * repeat that same call once a session refresh finishes. The description collapses to four lines
 * or expands, driven by the state field and by messages delivered to handleMessage. Leaving by the
 * title-bar button or the back key sets result 5002.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.TwiceUploadAdapter;
import com.zenvonex.official.entity.DiagnosisListInfo;
import com.zenvonex.official.entity.TwiceUploadInfo;
import com.zenvonex.official.view.SpreadGridView;
import com.zenvonex.official.view.marqueeview.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断二次服务申请详情页
 */
public class DiagnosisDetailActivity extends BasicBaseActivity implements View.OnClickListener {
    TextView tvDes;
    private RelativeLayout rlDesStatus;
    private ImageView ivDesStatus;
    private TextView tvName;
    private TextView tvPhone;
    private SpreadGridView gvPic;
    private TextView tvApplyNum;
    private TextView tvApplyTime;
    private RelativeLayout rlOperate;
    private Button btnOperate;
    private TwiceUploadAdapter adapter;

    /**
     * Set from the extras and also overwritten by cancleApply and deleteApply, so a retried call
     * reuses the number last requested.
     */
    String applyNum;

    List<TwiceUploadInfo> list;

    /**
     * Line limit applied to the description when collapsed.
     */
    final int collapsedLines = 4;

    /**
     * Defaults to 0, which matches neither constant, so toggleDescribe does nothing until state is
     * set to 1 or 2.
     */
    int state;
    private final int STATE_COLLAPSED = 1;
    final int STATE_EXPANDED = 2;

    final int MSG_TOGGLE_DESCRIBE = 1001;
    final int MSG_HIDE_ARROW = 1002;

    private int imageSize;

    enum DetailAction {
        GET_DETAIL,
        CANCEL,
        DELETE
    }

    /**
     * Last request issued, read by onSessionDone to decide which call to repeat.
     */
    private DetailAction pendingAction;
    private View.OnClickListener cancelListener;
    private View.OnClickListener deleteListener;

    @Override protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_TOGGLE_DESCRIBE:
                toggleDescribe();
                break;

            case MSG_HIDE_ARROW:
                ivDesStatus.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        // Dismisses the dialog after every message, including what values this switch does not
        // handle.
        dismissDialog();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_diagnosis_detail;
    }

    @Override protected void findViews() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvDes = (TextView) findViewById(R.id.tvDes);
        rlDesStatus = (RelativeLayout) findViewById(R.id.rlDesStatus);
        ivDesStatus = (ImageView) findViewById(R.id.ivDesStatus);
        gvPic = (SpreadGridView) findViewById(R.id.gvPic);
        tvApplyNum = (TextView) findViewById(R.id.tvApplyNum);
        tvApplyTime = (TextView) findViewById(R.id.tvApplyTime);
        rlOperate = (RelativeLayout) findViewById(R.id.rlOperate);
        btnOperate = (Button) findViewById(R.id.btnOperate);
    }

    @Override protected void initData() {
        rlDesStatus.setOnClickListener(this);
        // This listener is replaced in bindDetail by the cancel or delete listener; onClick itself
        // has no case for this button.
        btnOperate.setOnClickListener(this);
        gvPic.setOnItemClickListener(new ImagePreviewClickListener(this));
    }

    @Override protected void initListeners() {
        if (getIntent().getExtras() != null) {
            applyNum = getIntent().getExtras().getString("applyNum");
        }
        cancelListener = new CancelApplyClickListener(this);
        deleteListener = new DeleteApplyClickListener(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Thumbnail edge: screen width minus four 10dp gaps and one 15dp margin, split across five
        // columns. With dip2px giving 30 and 45 px on a 1080 px screen, (1080 - 120 - 45) / 5 =
        // 183 px.
        imageSize = (width
            - DensityUtils.dip2px(getApplicationContext(), 10.0f) * 4
            - DensityUtils.dip2px(getApplicationContext(), 15.0f)) / 5;
        list = new ArrayList<TwiceUploadInfo>();
        adapter = new TwiceUploadAdapter(getApplicationContext(), list, imageSize);
        gvPic.setAdapter(adapter);
        // No request is made when the extra is missing or empty, which leaves the screen unfilled.
        if (!StringUtils.isEmpty(applyNum)) {
            getProgressDialog().show();
            getDetail();
        }
    }

    @Override protected void onSessionDone() {
        // Repeats the call named by pendingAction; any other value just closes the dialog.
        switch (pendingAction) {
            case GET_DETAIL:
                getDetail();
                break;
            case CANCEL:
                cancleApply(applyNum);
                break;

            case DELETE:
                deleteApply(applyNum);
                break;
            default:
                dismissDialog();
                break;
        }
    }

    final void getDetail() {
        pendingAction = DetailAction.GET_DETAIL;
        // detailUrl is a format template whose placeholder receives applyNum.
        String url = String.format(UrlManager.getInstance().getBaseUrl().detailUrl, applyNum);
        RequestParams<String> params = new RequestParams<String>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance()
            .doRequest(Request.Method.GET, url, params, new GetDetailCallback(this));
    }

    void bindDetail(DiagnosisListInfo info) {
        // Each text field is set only when the server value is non-empty, so an empty value leaves
        // the view's existing text.
        if (!StringUtils.isEmpty(info.applyStatusName)) {
            titleBar.setTitle(info.applyStatusName);
        }
        if (!StringUtils.isEmpty(info.customName)) {
            tvName.setText(getString(R.string.diagnosis_list_custom_name, info.customName));
        }
        if (!StringUtils.isEmpty(info.customTel)) {
            tvPhone.setText(getString(R.string.diagnosis_list_custom_phone, info.customTel));
        }
        if (!StringUtils.isEmpty(info.applyNum)) {
            tvApplyNum.setText(getString(R.string.diagnosis_detail_apply_num, info.applyNum));
        }
        if (!StringUtils.isEmpty(info.createDate)) {
            tvApplyTime.setText(getString(R.string.diagnosis_detail_apply_date, info.createDate));
        }
        // If both canCancel and canDel are true, the delete text and listener win because they are
        // assigned last.
        if (!info.canCancel && !info.canDel) {
            rlOperate.setVisibility(View.GONE);
        } else {
            rlOperate.setVisibility(View.VISIBLE);
            if (info.canCancel) {
                btnOperate.setText(getString(R.string.diagnosis_detail_btn_cancel));
                btnOperate.setOnClickListener(cancelListener);
            }
            if (info.canDel) {
                btnOperate.setText(getString(R.string.diagnosis_detail_btn_delete));
                btnOperate.setOnClickListener(deleteListener);
            }
        }
        // Copies info.images into the adapter's own list instance rather than swapping it, then
        // refreshes the grid.
        list.clear();
        for (TwiceUploadInfo item : info.images) {
            list.add(item);
        }
        adapter.notifyDataSetChanged();
        // A posted runnable runs on a later pass of the main loop, after this method has set the
        // description text below.
        tvDes.post(new ContentLineChecker(this));
        if (!StringUtils.isEmpty(info.describeInfo)) {
            tvDes.setText(info.describeInfo);
        }
    }

    private void toggleDescribe() {
        // Expanded goes to four lines with the down arrow, and collapsed goes to unlimited lines
        // with the up arrow; requestLayout makes the new line count get measured.
        if (state == STATE_EXPANDED) {
            tvDes.setMaxLines(collapsedLines);
            tvDes.requestLayout();
            state = STATE_COLLAPSED;
            ivDesStatus.setBackgroundResource(R.drawable.icon_arrow_report_down);
        } else if (state == STATE_COLLAPSED) {
            tvDes.setMaxLines(Integer.MAX_VALUE);
            tvDes.requestLayout();
            state = STATE_EXPANDED;
            ivDesStatus.setBackgroundResource(R.drawable.icon_arrow_report_up);
        }
    }

    public void cancleApply(String applyNum) {
        pendingAction = DetailAction.CANCEL;
        // Stores the number so the retry from onSessionDone targets the same request; the cancel
        // URL is built from its template the same way as the detail URL.
        this.applyNum = applyNum;
        String url = String.format(UrlManager.getInstance().getBaseUrl().cancelUrl, applyNum);
        RequestParams<String> params = new RequestParams<String>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance()
            .doRequest(Request.Method.GET, url, params, new CancelApplyCallback(this));
    }

    public void deleteApply(String applyNum) {
        pendingAction = DetailAction.DELETE;
        // Same pattern as cancleApply, with DELETE as the pending action and DeleteApplyCallback
        // handling the reply.
        this.applyNum = applyNum;
        String url = String.format(UrlManager.getInstance().getBaseUrl().deleteUrl, applyNum);
        RequestParams<String> params = new RequestParams<String>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance()
            .doRequest(Request.Method.GET, url, params, new DeleteApplyCallback(this));
    }

    @Override protected void onLeftClick(View view) {
        // 5002 is returned to the caller whichever way the screen is left.
        setResult(5002);
        finish();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed; repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(5002);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the description's status row switches between collapsed and expanded.
            case R.id.rlDesStatus:
                toggleDescribe();
                break;
            default:
                break;
        }
    }
}
