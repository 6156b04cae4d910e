/*
 * Lists hospitals for a city and lets the user switch city through a list above them that opens
 * and closes. initListeners takes a starting city code from the location service, or the fallback
 * "0010" when none is available. The first time the fragment becomes visible, onHiddenChanged
 * requests hospitals for that code. deliverCities and deliverHospitals are static entry points
 * that forward a list to showCities and showHospitals. cityCode is shared state: it is set at
 * startup, rewritten by showCities and createDefaultCity, and read by requestCityList.
 */
package com.zenvonex.official.ui.appointment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CityNameAdapter;
import com.zenvonex.official.adapter.HospitalAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.entity.PmedCityInfo;
import com.zenvonex.official.location.LocationManager;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.view.EmptyListView;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HospitalListFragment extends BaseFragment implements View.OnClickListener {

	private RelativeLayout cityButton;
	private ImageView arrowView;
	TextView cityText;
	private ListView cityListView;
	private EmptyListView hospitalListView;

	List<OdbHospitalInfo> hospitals;
	private HospitalAdapter hospitalAdapter;

	List<PmedCityInfo> cities;
	CityNameAdapter cityAdapter;

	/**
	 * Current city code: formatted into hospitalListNearbyUrl by requestCityList and passed to the
	 * first hospital request.
	 */
	String cityCode;
	/**
	 * Set only by showHospitals; once a hospital result has arrived, it stops onHiddenChanged from
	 * loading again.
	 */
	private boolean loaded = false;

	// 供同包回调类调用私有方法
	static void deliverCities(HospitalListFragment fragment, ArrayList list) {
		fragment.showCities(list);
	}

	/**
	 * The raw list is forwarded unchecked, so its elements must be OdbHospitalInfo for the element
	 * type of showHospitals to hold.
	 */
	static void deliverHospitals(HospitalListFragment fragment, ArrayList list) {
		fragment.showHospitals(list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_hospital_list;
	}

	@Override
	protected void initViews(View view) {
		cityButton = (RelativeLayout) view.findViewById(R.id.rlCity);
		cityText = (TextView) view.findViewById(R.id.tvCity);
		arrowView = (ImageView) view.findViewById(R.id.ivArrow);
		hospitalListView = (EmptyListView) view.findViewById(R.id.lvContent);
		cityListView = (ListView) view.findViewById(R.id.lvCity);
	}

	@Override
	protected void initData() {
		cityButton.setOnClickListener(this);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		hospitalListView.setOnItemClickListener(new HospitalItemClickListener(this));
	}

	@Override
	protected void initListeners() {
		hospitals = new ArrayList<OdbHospitalInfo>();
		hospitalAdapter = new HospitalAdapter(getContext(), hospitals);
		hospitalListView.setAdapter(hospitalAdapter);

		cities = new ArrayList<PmedCityInfo>();
		cityAdapter = new CityNameAdapter(getContext(), cities);
		cityListView.setAdapter(cityAdapter);
		cityListView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_gray)));
		cityListView.setDividerHeight(1);

		// A located city code is used only when it is non-empty; otherwise the fallback "0010" is
		// used, the same code that createDefaultCity sets.
		if (LocationManager.getInstance().getLocationInfo() != null && !StringUtil.isEmpty(LocationManager.getInstance().getLocationInfo().cityCode))
			cityCode = LocationManager.getInstance().getLocationInfo().cityCode;
		else
			cityCode = "0010";
	}

	@Override
	public void onHiddenChanged(boolean state) {
		super.onHiddenChanged(state);
		// Runs on each change to visible until showHospitals sets loaded; the dialog shown here is
		// dismissed in showHospitals.
		if (!loaded && !state) {
			getProgressDialog().show();
			requestHospitalsByCity(cityCode);
		}
	}

	private void requestHospitalsByCity(String city) {
		String target = String.format(UrlProvider.getInstance().getBaseUrl().hospitalListCityUrl, city);
		RequestParams params = new RequestParams<>();
		RequestManager.getInstance().doRequest(0, target, params, new HospitalListCallback(this));
	}

	final void requestCityList() {
		String target = String.format(UrlProvider.getInstance().getBaseUrl().hospitalListNearbyUrl, cityCode);
		RequestParams params = new RequestParams<>();
		JSONObject object = new JSONObject();
		try {
			// With no location, the coordinates are sent as empty strings rather than left out. A
			// JSON error is only printed, and the request is still sent with whatever fields were
			// added.
			if (LocationManager.getInstance().getLocationInfo() == null) {
				object.put("latitude", "");
				object.put("longitude", "");
			} else {
				object.put("latitude", String.valueOf(LocationManager.getInstance().getLocationInfo().latitude));
				object.put("longitude", String.valueOf(LocationManager.getInstance().getLocationInfo().longitude));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.setJsonParams(object);
		RequestManager.getInstance().doRequest(1, target, params, new CityListCallback(this));
	}

	/**
	 * Selects the first entry whose isLocation is 1 and adopts its areaid. For [A with isLocation
	 * 0, B with isLocation 1 and areaid "x"], cityCode becomes "x" and the label shows B's name. A
	 * null or empty list makes the fallback city the only list entry.
	 */
	void showCities(ArrayList<PmedCityInfo> infos) {
		PmedCityInfo defaultCity = null;
		cities.clear();
		if (infos == null || infos.size() == 0) {
			// 没有城市列表时使用默认城市
			defaultCity = createDefaultCity();
			cities.add(defaultCity);
		} else {
			cities.addAll(infos);
			for (PmedCityInfo info : infos) {
				if (info.isLocation == 1) {
					defaultCity = info;
					cityCode = info.areaid;
					break;
				}
			}
		}
		cityAdapter.notifyDataSetChanged();
		// When a non-empty list has no located entry, a fallback city is created for the label and
		// cityCode but is not added to cities, so the label can name a city that the list does not
		// show.
		if (defaultCity != null)
			cityCode = defaultCity.areaid;
		else
			defaultCity = createDefaultCity();
		cityText.setText(defaultCity.areaname);
		cityAdapter.setLocation(defaultCity.areaid);
	}

	private PmedCityInfo createDefaultCity() {
		// Also resets cityCode, so each call changes the fragment's current city as a side effect.
		cityCode = "0010";
		PmedCityInfo defaultCity = new PmedCityInfo();
		defaultCity.areaname = "北京市";
		defaultCity.areaid = "0010";
		return defaultCity;
	}

	void showHospitals(ArrayList<OdbHospitalInfo> infos) {
		// loaded is set even when infos is null. The city list is collapsed with the same closed
		// styling as the GONE branch of toggleCityList.
		loaded = true;
		dismissProgressDialog();
		cityListView.setVisibility(View.GONE);
		cityText.setTextColor(getResources().getColor(R.color.txt_black));
		arrowView.setImageResource(R.drawable.arrow_city_down);
		// A null result keeps the previous hospitals on screen.
		if (infos != null) {
			hospitals.clear();
			hospitals.addAll(infos);
			hospitalListView.notifyDataSetChanged();
		}
	}

	private void toggleCityList() {
		// Visibility is the only state kept: the text colour and arrow image follow it, orange
		// with an up arrow when the list is open.
		if (cityListView.getVisibility() == View.GONE) {
			cityListView.setVisibility(View.VISIBLE);
			cityText.setTextColor(getResources().getColor(R.color.txt_orange));
			arrowView.setImageResource(R.drawable.arrow_city_up);
		} else {
			cityListView.setVisibility(View.GONE);
			cityText.setTextColor(getResources().getColor(R.color.txt_black));
			arrowView.setImageResource(R.drawable.arrow_city_down);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlCity:
			// The analytics event is recorded on every tap, whether the list opens or closes.
			MobclickAgent.onEvent(getContext(), "hospital_list_change_city");
			toggleCityList();
			break;
		}
	}
}
