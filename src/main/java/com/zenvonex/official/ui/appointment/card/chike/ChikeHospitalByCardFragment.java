/*
 * Shows the hospitals for a card package under a sticky row of date buttons. initData reads the
 * PmedHospitalList passed as the data argument, sizes date columns to a quarter of the screen,
 * measures llTop and calls initList, which empties the hospital list and builds one RadioButton
 * per offered date. refreshView swaps in a filtered hospital list and a single button for the
 * chosen date. onScroll moves the shared headerView between llContent2, inside the scrolling
 * content, and llContent1, pinned at the top, once the scroll passes llTop's height. The host
 * activity, cast in onAttach, formats the dates and is the context for every view this class
 * builds.
 */
package com.zenvonex.official.ui.appointment.card.chike;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PmedHospitalAdapter;
import com.zenvonex.official.entity.PmedAppointDate;
import com.zenvonex.official.entity.PmedHospitalDetailInfo;
import com.zenvonex.official.entity.PmedHospitalList;
import com.zenvonex.official.ui.appointment.card.AppointByCardFragment;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.view.pineedheaderlistview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class ChikeHospitalByCardFragment extends AppointByCardFragment implements MyScrollView.OnScrollListener {
	
	PmedHospitalList hospitalList;
	
	/* 医院列表 */
    List<PmedHospitalDetailInfo> hospitals;
    
	/* 医院列表适配器 */
    PmedHospitalAdapter hospitalAdapter;
    
    ListView comboListView;
    
	View headerView;
	/* header日期滚动控件 */
	HorizontalScrollView dateScrollView;
	/* 选择日期RadioGroup */
	RadioGroup rgHeader;
    /* 星期 */
    TextView weekView;
    /* 更多日期 */
    TextView moreDateView;
    
	/**
	 * A quarter of the display width in pixels, so four date buttons span the screen; for example,
	 * 1080 px gives 270 px columns.
	 */
	int columnWidth;
	int selectedIndex;

    /* header需要滚动到达的位置 */
    private int scrollThreshold;
    
    private LinearLayout llTop;
    private LinearLayout llContent1;
    private LinearLayout llContent2;
    
    String dateText;
    
    /* 可以滚动的view*/
    MyScrollView sl;
    
    private LayoutParams params;
    
    /**
     * Set in onAttach; used as the context for new views and for dateFormat.
     */
    public AppointChikeByCardActivity activity;
    
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_select_hospital;
	}	

	@Override
	protected void initListeners() {
		sl.setOnScrollListener(this);
	}

	@Override
	protected void initData() {
		// Requires a data argument holding a PmedHospitalList; a missing bundle or entry throws.
		hospitalList = (PmedHospitalList)getArguments().getSerializable("data");
		initHeader(hospitalList.comboDetailInfo);
		
		countText.setVisibility(View.GONE);
		
		comboForText.setText(hospitalList.comboDetailInfo.comboDescription);
		// Created before initList, which applies these params to a newly inflated header.
		params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		columnWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 4;
		// Measuring with an unspecified size gives llTop's natural height before layout, and that
		// height becomes the scroll point where the header pins.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);    
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
		llTop.measure(w, h);    
		scrollThreshold = llTop.getMeasuredHeight();
		// The adapter must exist before initList, which clears hospitals and notifies the adapter.
		hospitals = new ArrayList<PmedHospitalDetailInfo>();
		hospitalAdapter = new PmedHospitalAdapter(activity, hospitals);
		comboListView.setAdapter(hospitalAdapter);
		initList(hospitalList);
	}

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		llTop = (LinearLayout)rootView.findViewById(R.id.llTop);
		llContent1 = (LinearLayout)rootView.findViewById(R.id.llContent1);
		llContent2 = (LinearLayout)rootView.findViewById(R.id.llContent2);
		comboListView = (ListView)rootView.findViewById(R.id.lvComboList);
		sl = (MyScrollView) rootView.findViewById(R.id.slHospital);
	}

    /**
     * 初始化医院列表
     * @param hospitalList
     */
    public void initList(PmedHospitalList hospitalList) {
        // Stores the list, empties the shown hospitals and both header containers, then rebuilds
        // the date row inside the header, which goes back into llContent2.
        this.hospitalList = hospitalList;
        hospitals.clear();
        hospitalAdapter.notifyDataSetChanged();
        llContent1.removeAllViews();
        llContent2.removeAllViews();
        comboListView.setDivider(null);
        //重新设置高度
        ListViewUtil.setListViewHeight(comboListView);
        // The header is inflated once and kept across calls; only its date buttons are rebuilt.
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.item_header_hospital_select, null);
            dateScrollView = (HorizontalScrollView) headerView.findViewById(R.id.hsvDate);
            rgHeader = (RadioGroup)headerView.findViewById(R.id.rgHeader);
            weekView = (TextView) headerView.findViewById(R.id.tvWeek);
            moreDateView = (TextView)headerView.findViewById(R.id.tvMoreDate);
            headerView.setLayoutParams(params);
        }
        // llContent2 was just emptied, so the header always restarts in the unpinned position.
        llContent2.addView(headerView);
        String date;
        LayoutParams lp = new LayoutParams(columnWidth, LayoutParams.FILL_PARENT);
        rgHeader.removeAllViews();
        ColorStateList csl=getResources().getColorStateList(R.color.text_color_selector);
        // selectedIndex takes the last entry flagged selected == 1. If no entry is flagged, it
        // is 0.
        selectedIndex = 0;
        for(int i = 0; i < hospitalList.list.size(); i ++) {
            PmedAppointDate appointDate = hospitalList.list.get(i);
            if (appointDate.selected == 1) {
                selectedIndex = i;
            }
            date  = appointDate.date;
            RadioButton radioButton = new RadioButton(activity);
            // The label comes from the activity's dateFormat, for example the tomorrow string
            // followed by MM-dd.
            date = activity.dateFormat(date);
            radioButton.setText(date);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            radioButton.setTextColor(csl);
            radioButton.setPadding(20, 20, 20, 20);
            radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
            radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            // Each button's listener carries its own index into hospitalList.list.
            radioButton.setOnCheckedChangeListener(new HospitalCheckedChangeListener(this, hospitalList, i));
            radioButton.setLayoutParams(lp);
            rgHeader.addView(radioButton);
        }
        // Listeners are attached before this call, so checking the button runs its change
        // listener; with an empty date list, no button is checked.
        if(hospitalList.list.size() > 0) {
            ((RadioButton)rgHeader.getChildAt(selectedIndex)).setChecked(true);
        }
        // Posted rather than run inline, so it runs after this method returns and the new buttons
        // are in place.
        handler.postDelayed(new ScrollToPositionRunnable(this), 1);
        moreDateView.setOnClickListener(new CalendarDateClickListener(this));
        weekView.setVisibility(View.GONE);
        // Resetting the scroll to the top matches the header sitting in llContent2.
        sl.scrollTo(0, 0);
        updateView();
    }
    /**
     * 按日期筛选时刷新医院列表
     * @param hospitals  筛选出来的医院列表
     * @param date  选中的日期
     */
    public void refreshView(ArrayList<PmedHospitalDetailInfo> hospitals, String date) {
        // Copies the given items into hospitals, so later additions or removals in the caller's
        // list do not reach the adapter. The date row is then replaced by one checked button, with
        // no change listener, for the given date.
        this.hospitals.clear();
        this.hospitals.addAll(hospitals);
        hospitalAdapter.notifyDataSetChanged();
        rgHeader.removeAllViews();
        LayoutParams lp = new LayoutParams(columnWidth, LayoutParams.FILL_PARENT);
        ColorStateList csl=getResources().getColorStateList(R.color.text_color_selector);
        RadioButton radioButton = new RadioButton(activity);
        radioButton.setTextColor(csl);
        radioButton.setText(date);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        radioButton.setPadding(20, 20, 20, 20);
        radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
        radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        radioButton.setLayoutParams(lp);
        radioButton.setChecked(true);
        rgHeader.addView(radioButton);
        // While the list is filtered, the more-date text gets ShowMoreDateClickListener instead of
        // the listener initList sets, and weekView becomes visible and clickable with
        // InitListClickListener.
        moreDateView.setOnClickListener(new ShowMoreDateClickListener(this));
        weekView.setVisibility(View.VISIBLE);
        weekView.setOnClickListener(new InitListClickListener(this));
    }

    @Override
    public void onScroll(int scrollY) {
        // The parent checks skip the move when the header is already in the right container, so
        // repeated scroll events do no view work.
        if (headerView != null) {
            if (scrollY >= scrollThreshold) {
                if (headerView.getParent() != llContent1) {
                    // The header must leave its old parent before addView, because a View can have
                    // only one parent.
                    llContent2.removeAllViews();
                    llContent1.addView(headerView);
                }
            } else {
                if (headerView.getParent() != llContent2) {
                    llContent1.removeAllViews();
                    llContent2.addView(headerView);
                }
            }
        }
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the scroll is reapplied through the handler after the
        // visibility change.
        if (!hidden) {
            ScrollRunnable runnable = new ScrollRunnable(this);
            handler.post(runnable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // headerView outlives this view hierarchy, so it is detached here; otherwise adding it to
        // a new container would fail because it would still have a parent.
        llContent1.removeAllViews();
        llContent2.removeAllViews();
    }
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// The host must be AppointChikeByCardActivity, or this cast throws ClassCastException.
    	this.activity = (AppointChikeByCardActivity)activity;
    }
    
    public void setSelectDate(String date){
    	hospitalAdapter.setDate(date);
    }
}
