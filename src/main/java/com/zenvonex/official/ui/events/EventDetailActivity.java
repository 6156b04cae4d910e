/*
 * Shows one event the user signed up for and lets them cancel it. initListeners reads the event id
 * from the "aId" extra and calls getEventDetail; EventDetailCallback then stores detailInfo and
 * fills the name, field rows, address and cancel layout. Tapping cancel opens a confirm dialog
 * whose listener calls cancelEvent, and EventCancelCallback sets cancelled and reloads the detail.
 * Leaving by the left button or the back key returns result 0 if cancelled and 1 otherwise;
 * EventsListActivity reloads its list on 0.
 */
package com.zenvonex.official.ui.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.EventDetailInfo;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.zenvonex.official.ui.hospital.HospitalDetailActivity;
import com.umeng.analytics.MobclickAgent;

public class EventDetailActivity extends BasicBaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_event_detail;
	}

	@Override
	protected void findViews() {
		nameView = (TextView) findViewById(R.id.eventDetailName);
		detailLayout = (LinearLayout) findViewById(R.id.eventDetailLl);
		addressView = (TextView) findViewById(R.id.eventDetailAddress);
		cancelLayout = (LinearLayout) findViewById(R.id.eventDetailCancle_ll);
		cancelView = (TextView) findViewById(R.id.eventDetailCancle);
	}

	@Override
	protected void initData() {
		// The three views send their taps to onClick below. The name and address taps need
		// detailInfo to be loaded.
		nameView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle(R.string.event_detail_title);
		leftButton.setVisibility(View.VISIBLE);
		// The id defaults to -1 when the extra is missing, and that value is still appended to the
		// request URLs.
		activityId = getIntent().getIntExtra("aId", -1);
		// getEventDetail requests the event details. It runs again after a successful cancel to
		// refresh the page.
		getEventDetail();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
		  case R.id.eventDetailName:
		  	// Ignored until the first successful detail reply has set detailInfo.
		  	if(detailInfo == null) break;
		  	Intent intent = new Intent(this, AdvertH5Activity.class);
			// eventH5Url is a format string whose placeholder is filled with the event's
			// activityId.
			intent.putExtra("avertEvent", String.format(UrlManager.getInstance()
					.getBaseUrl().eventH5Url, detailInfo.activityId));
			intent.putExtra("img", detailInfo.thumbImage);
			intent.putExtra("from", 1);
			startActivity(intent);
		  break;
		  case R.id.eventDetailAddress:
			gotoHospitalDetail();
		  break;
		  case R.id.eventDetailCancle:
		    MobclickAgent.onEvent(getApplicationContext(), "my_activities_details_of_the_activities_cancel_button");
		    showCancelDialog();
		  break;
		  default:
		  break;
		}
	}

	@Override
	protected void onLeftClick(View v) {
		super.onLeftClick(v);
		// Result 0 tells the list page that a cancel happened so it reloads; 1 means nothing
		// changed.
		setResult(cancelled?0:1);
		finish();
	}
	
	/** 请求活动详情 */
	final void getEventDetail(){
		// EventDetailCallback closes this dialog on every success, error and failure path.
		getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(this).cookie);
		// The event id is appended directly to eventDetailUrl, and the account cookie is sent with
		// the GET request.
		RequestManager.getInstance().doRequest(Method.GET,
				UrlManager.getInstance().getBaseUrl().eventDetailUrl + activityId, 
				params, new EventDetailCallback(this));
	}

	private void showCancelDialog(){
		// Builds the confirmation dialog with the cancel message and two button texts.
		// EventCancelDialogListener acts only on the negative button.
		DialogUtils.getInstance().showDialog(this, null,
				getString(R.string.event_detail_cancle_msg),
				R.string.event_detail_cancle_left, 0,
				R.string.event_detail_cancle_right,
				new EventCancelDialogListener(this), false, null);
	}
	
    /**
     * Runs from EventCancelDialogListener after the user confirms.
     */
    final void cancelEvent(){
    	// EventCancelCallback closes this dialog. On code 1 it does so before getEventDetail shows
    	// it again for the reload.
    	getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(this).cookie);
		RequestManager.getInstance().doRequest(Method.GET,
				UrlManager.getInstance().getBaseUrl().cancelEventUrl + activityId, 
				params, new EventCancelCallback(this));
    }
    
    private void gotoHospitalDetail(){
      // Does nothing until the detail has loaded, because the hospital is found through
      // detailInfo.orgCode.
      if(detailInfo != null){
        HospitalDetailRequest hospitalDetailRequest = new HospitalDetailRequest();
        hospitalDetailRequest.orgCode = detailInfo.orgCode;
        // Without a location fix, 0.0 is sent for both longitude and latitude.
        if(LocationService.getInstance().getLocationInfo() == null){
      	  hospitalDetailRequest.longitude = 0.0;
      	  hospitalDetailRequest.latitude = 0.0;
        }else{
      	  hospitalDetailRequest.longitude = LocationService.getInstance().getLocationInfo().longitude;
      	  hospitalDetailRequest.latitude = LocationService.getInstance().getLocationInfo().latitude;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("hospital_info", hospitalDetailRequest);
        openActivity(HospitalDetailActivity.class, bundle);
    	  
      }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key returns the same result code as the left button, so the list page reacts
    	// the same way to either.
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(cancelled?0:1);
			finish();
			break;

		default:
			break;
		}
    	return super.onKeyDown(keyCode, event);
    }

    /** 活动名称 */
	TextView nameView;
	/** 填写项目布局 */
	LinearLayout detailLayout;
	/** 网点地址 */
	TextView addressView;
	/** 是否可取消布局 */
	LinearLayout cancelLayout;
	/** 取消按钮 */
	private TextView cancelView;
	/** 活动ID */
	private int activityId;
	/** 是否取消报名 */
	boolean cancelled = false;

	/**
	 * Null until the first successful detail reply; replaced on each reload, including the one
	 * after a cancel.
	 */
	EventDetailInfo detailInfo;

}
