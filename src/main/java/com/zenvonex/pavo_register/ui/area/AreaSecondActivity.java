/*
 * Lets the user pick a second-level area from the sub-areas the caller passes in, or take the
 * located city that also comes in the intent. findViews reads every intent extra and binds views,
 * and initData attaches listeners. initListeners builds the adapter and, from each sub-area's
 * initial, both the side letter bar and initialPositions, which maps a letter to the first list
 * index of its run. Picking the located city returns it under aModel with RESULT_OK.
 */
package com.zenvonex.pavo_register.ui.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.adapter.CityListAdapter;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.view.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 选择所在城市（二级找站点）
 */
public class AreaSecondActivity extends BasicBaseActivity implements View.OnClickListener {

	/**
	 * 定位父布局
	 */
	private LinearLayout locationCityLayout;

	/**
	 * 定位城市名称
	 */
	private TextView locationCityText;

	/**
	 * GPS定位状态
	 */
	private TextView locationGpsText;

	/**
	 * 定位城市ID
	 */
	private String locationCityCode;

	/**
	 * 定位城市名称
	 */
	private String locationCityName;

	/**
	 * 纬度
	 */
	private String locationLat;

	/**
	 * 经度
	 */
	private String locationLon;

	/**
	 * 内容列表
	 */
	ListView areaList;

	/**
	 * 内容适配器
	 */
	private CityListAdapter areaAdapter;

	/**
	 * 子城市列表
	 */
	ArrayList<AreaInfo> subAreas;

	/**
	 * 一级区号ID
	 */
	private String firstAreaId;

	/**
	 * 一级区号名称
	 */
	private String firstAreaName;

	/**
	 * 右侧字母栏
	 */
	private LetterListView letterList;

	/**
	 * 集合类存储首字母和索引的位置
	 */
	HashMap<String, Integer> initialPositions = new HashMap<>();

	/**
	 * 字母拖动显示框
	 */
	TextView selectedLetterView;

	/**
	 * 拖动显示字母
	 */
	Handler hideLetterHandler;

	/**
	 * 用于右侧字母
	 */
	private String[] letters = null;

	/**
	 * item点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new AreaSecondItemClickListener(this);

	/**
	 * 字母点击响应
	 */
	LetterListView.LetterTouchListener letterTouchListener = new AreaSecondLetterListener(this);

	/**
	 * 定时隐藏拖动选择的字母标志
	 *
	 */
	class HideSelectedLetterTask implements Runnable {

		/**
		 * Non-static, so run() hides the selectedLetterView of its enclosing activity. It is meant
		 * to be posted through hideLetterHandler.
		 */
		private HideSelectedLetterTask() {
		}

		@Override
		public void run() {
			selectedLetterView.setVisibility(View.GONE);
		}

	}

	/**
	 * 用于拖动字母列表
	 */
	HideSelectedLetterTask hideLetterTask;

	@Override
	protected int getLayoutId() {
		return R.layout.pavo_activity_area_second;
	}

	@Override
	protected void findViews() {

		// Read here because findViews uses firstAreaName and the location values at once; subAreas
		// is null without a sub_area extra, and since it arrives through parcels, each item's own
		// subAreas is null.
		subAreas = getIntent().getParcelableArrayListExtra("sub_area");
		firstAreaId = getIntent().getStringExtra("first_area_id");
		firstAreaName = getIntent().getStringExtra("first_area_name");
		locationCityCode = getIntent().getStringExtra("locationCityCode");
		locationCityName = getIntent().getStringExtra("locationCityName");
		// LocationLat and LocationLon start with a capital letter, unlike locationCityCode; a
		// sender must match them exactly.
		locationLat = getIntent().getStringExtra("LocationLat");
		locationLon = getIntent().getStringExtra("LocationLon");

		// 列表
		areaList = (ListView) findViewById(R.id.select_city_list);

		// 侧边字母列表
		letterList = (LetterListView) findViewById(R.id.select_letter_list);

		// 侧边字母选中字母
		selectedLetterView = (TextView) findViewById(R.id.selected_letter);

		// 定位所在城市
		locationCityLayout = (LinearLayout) findViewById(R.id.ll_location_city);
		locationCityText = (TextView) findViewById(R.id.tv_location_city);
		locationGpsText = (TextView) findViewById(R.id.tv_location_GPS);
		((TextView) findViewById(R.id.tv_city_list_title)).setText(getResources().getString(R.string.pavo_city_list,
				firstAreaName));

		// Code and name must both be non-empty to show the city; otherwise the name view is
		// hidden, a no-city message is shown, and onClick ignores taps.
		if (!StringUtils.isEmpty(locationCityCode) && !StringUtils.isEmpty(locationCityName)) {
			locationCityText.setText(locationCityName);
		} else {
			locationCityText.setVisibility(View.GONE);
			locationGpsText.setText(getResources().getString(R.string.pavo_location_failed_no_city));
		}

	}

	@Override
	protected void initData() {
		// 切换城市
		locationCityLayout.setOnClickListener(this);

		// area列表点击输入，获取地区
		areaList.setOnItemClickListener(itemClickListener);

		// 字母选择
		letterList.setOnTouchingLetterChangedListener(letterTouchListener);

	}

	@Override
	protected void initListeners() {
		// 修改标题导航文字
		titleBar.setTitle(getResources().getString(R.string.pavo_select_city));

		// 设置列表适配器
		areaAdapter = new CityListAdapter(getApplicationContext(), subAreas);
		// subAreas may be null here; the adapter receives it as is, and the letter and index
		// building below is skipped.
		areaList.setAdapter(areaAdapter);
		hideLetterHandler = new Handler();
		hideLetterTask = new HideSelectedLetterTask();

		// 拖动字母列表提示
		if (subAreas != null) {
			// 接收游标输入
			ArrayList<String> alphabet = new ArrayList<>(26);
			// The set drops repeated initials while the list keeps first-seen order; initials A,
			// A, B, A give a bar of A, B.
			HashSet<String> tempLetters = new HashSet<>();
			// 获取数据
			for (int i = 0; i < subAreas.size(); i++) {
				AreaInfo area = subAreas.get(i);
				// 取得初始字母
				if (!StringUtils.isEmpty(area.initial) && !tempLetters.contains(area.initial)) {
					tempLetters.add(area.initial);
					alphabet.add(area.initial);
				}
			}

			// 分类
			if (alphabet.size() > 0) {
				// If no item has a non-empty initial, letters stays null and the bar is left as it
				// was.
				letters = new String[alphabet.size()];
				alphabet.toArray(letters);
				letterList.setB(letters);
				letterList.invalidate();
			}

			alphabet.clear();
			tempLetters.clear();

			for (int i = 0; i < subAreas.size(); i++) {

				String initial = subAreas.get(i).initial;

				// 前一个初始字母
				String prevInitial;
				// The blank sentinel for index 0 means the first item is recorded whenever its
				// initial is not a blank.
				if (i - 1 >= 0) {
					prevInitial = subAreas.get(i - 1).initial;
				} else {
					prevInitial = " ";
				}
				// 只记录一次索引
				if (!prevInitial.equals(initial)) {
					// Records where each run of equal initials begins: A, A, B, C, C gives A to 0,
					// B to 2 and C to 3. If a letter's items are split into two runs, put keeps
					// the later start, and prevInitial.equals needs non-null initials.
					initialPositions.put(initial, i);
				}
			}

		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ll_location_city) {
			// 切换到新的地区

			if (StringUtils.isEmpty(locationCityCode) || StringUtils.isEmpty(locationCityName)) {
				return;
			}

			AreaInfo areaInfo = new AreaInfo();
			// The located city code is returned in areaId and its name in areaName; the other
			// fields stay null.
			areaInfo.areaId = locationCityCode;
			areaInfo.areaName = locationCityName;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("aModel", areaInfo);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	@Override
	protected void onDestroy() {

		// Unlike the first-level screen, this one starts no location client, so there is nothing
		// to stop before super.onDestroy.
		super.onDestroy();
	}

}
