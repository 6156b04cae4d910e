/*
 * Shows the examination follow bill of one appointment: the patient's name, sex, registration date
 * and hospital, plus a tip with the clock time and counts of check items. It also sends the
 * satisfaction ratings. initData reads the appointment id, registers a refresh receiver, requests
 * the bill and posts a polling task on the handler. showBill fills the header, recounts items and
 * adds or updates the detail fragment. It swaps in the complete fragment once all items are done.
 * Each request method records its RequestType and arguments in fields so onSessionDone can send
 * the same request again.
 */
package com.zenvonex.official.ui.examine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.MedGuideBillInfo;
import com.zenvonex.official.entity.MedGuideCheckItemInfo;
import com.umeng.message.PushAgent;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamineActivity extends BasicBaseActivity {

    private View                        closeView                = null;
    private TextView                    nameView;
    private TextView                    sexView;
    private TextView                    timeView;
    private TextView                    addressView;
    private TextView                    tipsView;

    /**
     * Package-visible; created once by the first showBill, and later bills are handed to it
     * through onActionFinish instead of a new fragment.
     */
    ExamineDetailFragment               detailFragment           = null;
    private ExamineCompleteFragment     completeFragment         = null;

    /**
     * Both counts are set only by showBill and shown by updateTimeTip; until the first bill
     * arrives they are 0.
     */
    private int                         checkItemCount;
    private int                         completedItemCount;

    /**
     * Posted in initData and removed in onDestroy, so it does not keep running on the handler
     * after the activity is gone.
     */
    Runnable                            refreshTask;

    private MedGuideBillInfo            billInfo;

    String                              appointmentId;

    /**
     * Null until the first request method runs; each of the four request methods sets it before
     * sending.
     */
    private RequestType                 currentRequest;


    /** Kind of the request last sent, so that it can be sent again. */
    enum RequestType{
        GET_FOLLOW_BILL,
        MESSAGE_DETAIL,
        SATIS_FATION_DEGREE,
        HOSPITAL_SATIS_FATION_DEGREE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examine;
    }

    @Override
    protected void findViews() {
        nameView = (TextView) findViewById(R.id.tvName);
        sexView = (TextView) findViewById(R.id.tvSex);
        timeView = (TextView) findViewById(R.id.tvTime);
        addressView = (TextView) findViewById(R.id.tvAddress);
        closeView = findViewById(R.id.examine_close);

        tipsView = (TextView) findViewById(R.id.examine_tips);
    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void initData() {
        // appointmentId is formatted into the follow-bill URL, so it must be read before
        // getFollowBill sends the first request.
        appointmentId = getIntent().getStringExtra("appointmentId");
        // The receiver must be registered here because onDestroy unregisters it without checking.
        registerRefreshReceiver();
        getFollowBill();

        // Drawn before the bill arrives, so the first tip shows the current time with counts of 0
        // and 0.
        updateTimeTip();
        refreshTask = new PollingRunnable(this);
        handler.post(refreshTask);
    }

    @Override
    protected void onSessionDone(){
        super.onSessionDone();
        // Repeats the request that was in progress
        switch (currentRequest) {
            case GET_FOLLOW_BILL :
                getFollowBill();
                break;
            case MESSAGE_DETAIL :
                messageDetail();
                break;
            case SATIS_FATION_DEGREE :
                // Replays with the degree and identifier saved by the last satisfactionDegree
                // call.
                satisfactionDegree(degree,identifier);
                break;
            case HOSPITAL_SATIS_FATION_DEGREE :
                // Replays with the degree and comment saved by the last hospitalSatisfactionDegree
                // call; degree is shared with satisfactionDegree and holds whichever ran last.
                hospitalSatisfactionDegree(degree,comment);
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // A message with what equal to 1 redraws the tip, so the shown hour and minute move
            // forward.
            case 0x1:
                updateTimeTip();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifications are not shown in the foreground while this screen is visible, and are
        // turned back on in onPause.
        PushAgent.getInstance(this).setNotificaitonOnForeground(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushAgent.getInstance(this).setNotificaitonOnForeground(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending post of the polling task.
        handler.removeCallbacks(refreshTask);
        unregisterReceiver(receiver);
    }

    /**
     * Shows the current time with the number of check items and of completed ones.
     */
    private void updateTimeTip() {
        // Only hour and minute, e.g. 09:05, are shown.
        String hourMinute = StringUtils.ConverToString(Calendar.getInstance().getTime(), "HH:mm");
        tipsView.setText(getString(R.string.examing_time_show, hourMinute, checkItemCount, completedItemCount));
    }

    /**
     * Requests the follow bill of the appointment.
     */
    protected void getFollowBill() {
        getProgressDialog().show();

        currentRequest=RequestType.GET_FOLLOW_BILL;
        // The configured follow-bill URL is a format string into which the appointment id is
        // substituted.
        String url = String.format(UrlManager.getInstance().getBaseUrl().followBillUrl, appointmentId);

        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setCookie(UserManager.getAccount(ExamineActivity.this).cookie);

        RequestManager.getInstance().doRequest(0, url, params, new FollowBillCallback(this));
    }

    /**
     * Shows the bill and the progress of its check items.
     * 
     * @param billInfo the bill to show
     */
    void showBill(MedGuideBillInfo billInfo) {
        this.billInfo = billInfo;
        nameView.setText(getString(R.string.examing_user_name, billInfo.customName));
        sexView.setText(getString(R.string.examing_user_sex, billInfo.gender));
        timeView.setText(getString(R.string.examing_user_time,
                StringUtils.StringPattern(billInfo.registeDate, "yyyy-MM-dd HH:mm:ss", "yyyy\u5e74MM\u6708dd\u65e5")));
        addressView.setText(getString(R.string.examing_user_hospital, billInfo.hospitalName));

        // An item counts as complete only when checkStatus is 3; for statuses 3, 1, 3, 3 the
        // counts become 4 items and 3 completed.
        checkItemCount = billInfo.checkItemList.size();
        completedItemCount = 0;
        for (MedGuideCheckItemInfo item : billInfo.checkItemList)
            if (item.checkStatus == 3)
                completedItemCount++;
        updateTimeTip();

        // On the first bill the fragment receives the bill under the key "data" and is added to
        // the container with nothing to hide.
        if (detailFragment == null) {
            detailFragment = new ExamineDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", billInfo);
            detailFragment.setArguments(bundle);
            switchContent(null, detailFragment, false);
        } else {
            // Later bills reach the existing fragment only while its user-visible hint is true;
            // otherwise the update is skipped.
            if(detailFragment.getUserVisibleHint())
                detailFragment.onActionFinish(billInfo);
        }
        // 全部项目已检：从项目列表切换到对医院的评价
        if (completeFragment == null && completedItemCount == checkItemCount) {
            completeFragment = new ExamineCompleteFragment();
            // The detail fragment is hidden rather than removed because isDestroyOld is false.
            switchContent(detailFragment, completeFragment, false);
        }
    }

    public void messageDetail(){
        // Unlike the other request methods, this one does not show the progress dialog.
        currentRequest = RequestType.MESSAGE_DETAIL;

        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setCookie(UserManager.getAccount(ExamineActivity.this).cookie);

        // 不带消息编号：取最新的一条导检消息
        RequestManager.getInstance().doRequest(0, String.format(UrlManager.getInstance().getBaseUrl().messageDetailUrl, ""),
                params,
                new MessageDetailCallback(this));
    }

    /**
     * Arguments of the last satisfactionDegree call, kept so onSessionDone can resend it.
     */
    int degree;
    long identifier;
    public void satisfactionDegree(int degree, long envelopesId){
        currentRequest = RequestType.SATIS_FATION_DEGREE;
        this.degree = degree;
        this.identifier = envelopesId;

        getProgressDialog().show();
        // Degree and envelope id are formatted into the URL and also sent in the JSON body.
        String url = String.format(UrlManager.getInstance().getBaseUrl().satisfactionDegreeUrl,degree,envelopesId);

        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setCookie(UserManager.getAccount(ExamineActivity.this).cookie);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("degree", degree);
            jsonObject.put("identifer", envelopesId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(jsonObject);

        RequestManager.getInstance().doRequest(0, url,params,new SatisfactionCallback(this));

    }

    /**
     * Comment of the last hospitalSatisfactionDegree call, kept for resending.
     */
    String comment;
    public void hospitalSatisfactionDegree(int degree,String comment){
        currentRequest = RequestType.HOSPITAL_SATIS_FATION_DEGREE;
        this.degree = degree;
        this.comment = comment;

        getProgressDialog().show();
        JSONObject jsObject = new JSONObject();
                try {
                    jsObject.put("degree", degree);
                    jsObject.put("comment", comment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setJsonParams(jsObject);
        params.setCookie(UserManager.getAccount(ExamineActivity.this).cookie);
        // This URL takes no placeholders, so the rating and comment travel only in the JSON body.
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().hospitalSatisfactionUrl,
                params,
                new HospitalSatisfactionCallback(this));
    }
    
    /**
     * Adds the target to the container the first time and only shows it afterwards. A non-null
     * source is removed when isDestroyOld is true and hidden otherwise, so a hidden fragment keeps
     * its state and can be shown again.
     */
    public void switchContent(Fragment from, Fragment to, boolean isDestroyOld) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!to.isAdded()) {
            ft.add(R.id.llFramgent, to);
        } else {
            ft.show(to);
        }
        if(isDestroyOld && from != null) {
            ft.remove(from);
        } else if (!isDestroyOld && from != null) {
            ft.hide(from);
        }
        // The transaction is committed rather than executed at once, so the fragment change shows
        // up after the current call returns.
        ft.commit();
    }

    /**
     * Inner class so it can use the activity's intent and reload the bill.
     */
    public class ExamingReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("ExamineActivity onReceive Broadcast >>>>>>>>>>>>>>>>>>>>>>>"+action);
            // On the refresh action it reads the appointment id from the activity's intent again
            // and requests the bill anew.
            if (action.equals("com.zenvonex.official.refresh")) {
                appointmentId = getIntent().getStringExtra("appointmentId");
                getFollowBill();
            }
        }
    }

    private ExamingReceiver receiver;
    /**
     * Registered in initData and unregistered in onDestroy; the field keeps the instance needed
     * for unregistering.
     */
    private void registerRefreshReceiver(){
        receiver = new ExamingReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenvonex.official.refresh");
        registerReceiver(receiver,filter);
    }
}
