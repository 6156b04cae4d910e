/*
 * Lets the user pick a city, either the current or located city shown at the top or one from a
 * searchable, letter-indexed list, and returns it as an AreaInfo under "aModel" with RESULT_OK.
 * initListeners reads the launch extras, fills the current-city row, adds a hot-city header above
 * the city list and calls requestCityList, whose URL depends on fromType. Search text, list and
 * grid taps, and letter touches are handled by separate listener classes that each receive this
 * activity and work with its package-visible fields and helpers such as getContainedCities. Every
 * finish plays a top-to-bottom exit animation.
 */
package com.zenvonex.official.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CityLetterAdapter;
import com.zenvonex.official.adapter.HotCityAdapter;
import com.zenvonex.official.entity.CityNewCitiesBean;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.view.LetterListView;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：选择城市
 *
 */
public class CitySelectActivity extends BasicBaseActivity implements View.OnClickListener {

    int pageIndex = 1;

    ImageView cleanButton;

    LoadingLayout loadingLayout;

    ListView cityListView;
    CityLetterAdapter cityListAdapter;
    HotCityAdapter hotCityAdapter;
    View hotCityHeader;

    TextView letterOverlay;
    LetterListView letterListView;

    EditText searchEdit;

    /**
     * Backs hotCityAdapter, the grid inside the list header.
     */
    ArrayList<CityNewCitiesBean> hotCities = new ArrayList<CityNewCitiesBean>();

    ArrayList<CityNewCitiesBean> allCities = new ArrayList<CityNewCitiesBean>();

    // 显示的列表
    ArrayList<CityNewCitiesBean> displayedCities = new ArrayList<CityNewCitiesBean>();

    HashMap<String, Integer> letterIndexMap = new HashMap<String, Integer>();

    String[] letters = null;

    Handler letterHandler;
    HideLetterTask hideLetterTask;

    boolean locationCityMatched = false;

    LinearLayout locationCityLayout;
    private TextView nowLocationTv;
    private TextView locationCityTv;
    private TextView locationGpsTv;

    /**
     * Area shown in the current-city row and returned when that row is tapped; initListeners
     * replaces it with the located city when the passed one lacks an id or a name.
     */
    private AreaInfo selectedArea;

    /**
     * Launch mode from the "city_from" extra, defaulting to 0; requestCityList maps 2, 3 and 4 to
     * the nearby, hot and history URLs and any other value to the full city list.
     */
    private int fromType;

    TextView locationCityView;
    LinearLayout locationCityContainer;
    /**
     * initListeners declares a local variable with the same name, so its location lookup leaves
     * this field untouched; the located-city branch in onClick acts only while both this field and
     * locationCityBean are non-null.
     */
    LocationInfo locationInfo;
    CityNewCitiesBean locationCityBean;

    @Override
    protected int getLayoutId() {
        return R.layout.pavo_activity_area_first;
    }

    @Override
    public void findViews() {
        cleanButton = (ImageView) this.findViewById(R.id.city_text_clean);
        searchEdit = (EditText) this.findViewById(R.id.select_city_search);
        ViewGroup layout = (ViewGroup) this.findViewById(R.id.select_city_layout);
        // The loading overlay is attached over the city layout and stays hidden until requestCityList
        // shows it for the request.
        loadingLayout = new LoadingLayout(this.getApplicationContext());
        loadingLayout.attachToView(layout);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setLoadListener(new CitySelectReloadListener(this));
        cityListView = (ListView) this.findViewById(R.id.select_city_list);
        letterListView = (LetterListView) this.findViewById(R.id.select_letter_list);
        letterOverlay = (TextView) this.findViewById(R.id.selected_letter);
        locationCityLayout = (LinearLayout) this.findViewById(R.id.ll_location_city);
        nowLocationTv = (TextView) this.findViewById(R.id.tv_location_now);
        locationCityTv = (TextView) this.findViewById(R.id.tv_location_city);
        locationGpsTv = (TextView) this.findViewById(R.id.tv_location_GPS);
        locationGpsTv.setVisibility(View.GONE);
    }

    /**
     * Attaches the search watcher and the letter and item listeners; these come from field
     * initializers that run when the activity is constructed, so they are already non-null here.
     */
    @Override
    protected void initData() {
        searchEdit.addTextChangedListener(searchWatcher);
        cityListView.setOnItemClickListener(itemClickListener);
        letterListView.setOnTouchingLetterChangedListener(letterTouchListener);
    }

    @Override
    protected void initListeners() {
        // The "city_selected" extra is dereferenced right away, so callers must pass an AreaInfo.
        // When its id or name is empty, the located city replaces it; with no location available,
        // the current-city row is hidden instead.
        Intent intent = getIntent();
        fromType = intent.getIntExtra("city_from", 0);
        selectedArea = intent.getParcelableExtra("city_selected");
        if (StringUtils.isEmpty(selectedArea.areaId) || StringUtils.isEmpty(selectedArea.areaName)) {
            LocationInfo locationInfo = LocationService.getInstance().getLocationInfo();
            if (locationInfo != null) {
                selectedArea = new AreaInfo();
                selectedArea.areaId = locationInfo.cityCode;
                selectedArea.areaName = locationInfo.cityName;
                locationCityTv.setText(selectedArea.areaName);
            } else {
                locationCityLayout.setVisibility(View.GONE);
            }
        } else {
            locationCityTv.setText(selectedArea.areaName);
        }
        cityListAdapter = new CityLetterAdapter(getApplicationContext(), displayedCities);
        hotCityHeader =
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.pavo_listitem_header_hot_city, null);
        AbsListView.LayoutParams lp =
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        hotCityHeader.setLayoutParams(lp);
        // The header is added before setAdapter, as older ListView versions require; it also means
        // the positions passed to itemClickListener count the header as row 0.
        cityListView.addHeaderView(hotCityHeader);
        cityListView.setAdapter(cityListAdapter);
        GridView hotCityGrid = (GridView) hotCityHeader.findViewById(R.id.select_hot_city);
        locationCityView = (TextView) hotCityHeader.findViewById(R.id.select_location_city);
        locationCityContainer = (LinearLayout) hotCityHeader.findViewById(R.id.select_location_city_ll);
        locationCityView.setOnClickListener(this);
        // The hot-city grid shares itemClickListener with the list, so that listener receives
        // clicks from both AdapterViews.
        hotCityGrid.setOnItemClickListener(itemClickListener);
        hotCityAdapter = new HotCityAdapter(getApplicationContext(), hotCities);
        hotCityGrid.setAdapter(hotCityAdapter);
        // letterHandler posts hideLetterTask to hide the letter overlay after a letter touch.
        letterHandler = new Handler();
        hideLetterTask = new HideLetterTask();
        // The list is requested last, after both adapters and the letter handler have been set up.
        requestCityList();
    }

    /**
     * Handles three actions: clearing the search box, choosing the current-city row, and choosing
     * the located city in the header. The two choice branches copy id, name and tagCode into a
     * fresh AreaInfo and finish with it under "aModel"; each does nothing when its source is null.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.city_text_clean) {
            searchEdit.setText("");
        } else if (v.getId() == R.id.ll_location_city) {
            if (selectedArea != null) {
                AreaInfo temp = new AreaInfo();
                temp.areaId = selectedArea.areaId;
                temp.areaName = selectedArea.areaName;
                temp.tagCode = selectedArea.tagCode;
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("aModel", temp);
                mIntent.putExtras(bundle);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        } else if (v.getId() == R.id.select_location_city) {
            if (locationInfo != null && locationCityBean != null) {
                AreaInfo temp = new AreaInfo();
                temp.areaId = locationCityBean.cityCode;
                temp.areaName = locationCityBean.cityName;
                temp.tagCode = locationCityBean.tagCode;
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("aModel", temp);
                mIntent.putExtras(bundle);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    }

    /**
     * Shows the loading overlay and starts the request, with CityListCallback receiving this
     * activity; it is package-private so helper classes in this package can call it.
     */
    final void requestCityList() {
        loadingLayout.setVisibility(View.VISIBLE);
        String url;
        switch (fromType) {
        case 2:
            url = UrlManager.getInstance().getBaseUrl().nearbyCityUrl;
            break;
        case 3:
            url = UrlManager.getInstance().getBaseUrl().hotCityUrl;
            break;
        case 4:
            url = UrlManager.getInstance().getBaseUrl().historyCityUrl;
            break;
        default:
            url = UrlManager.getInstance().getBaseUrl().allCityUrl;
            break;
        }
        RequestManager.getInstance().doRequest(0, url, new RequestParams<>(), new CityListCallback(this));
    }


    LetterListView.LetterTouchListener letterTouchListener = new CityLetterTouchListener(this);

    TextWatcher searchWatcher = new CitySearchTextWatcher(this);

    /**
     * Filters allCity by the search string into a new list and leaves allCity unchanged.
     * Whole-string matching decides the mode: only CJK ideographs in U+4E00 to U+9FA5 means a
     * substring search on cityName, and only ASCII letters means an exact match of cityChar
     * against the upper-cased input. Anything else, including an empty or mixed string, shows a
     * toast and returns an empty list.
     */
    ArrayList<CityNewCitiesBean> getContainedCities(ArrayList<CityNewCitiesBean> allCity, String str) {
        ArrayList<CityNewCitiesBean> city = new ArrayList<CityNewCitiesBean>();

        Pattern cn = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Pattern en = Pattern.compile("^[a-zA-Z]+"); // 拼音
        Matcher m = cn.matcher(str);
        Matcher m2 = en.matcher(str);

        if (!m.matches() && !m2.matches()) {
            ToastUtil.show(getApplicationContext(), R.string.pavo_search_city_name);
            return city;
        }

        if (m.matches()) {
            for (int i = 0; i < allCity.size(); i++) {
                if (allCity.get(i).cityName.contains(str)) {
                    city.add(allCity.get(i));
                }
            }

        } else {
            for (int i = 0; i < allCity.size(); i++) {
                // Exact equality, not a prefix match: input "sh" becomes "SH", so a city whose
                // cityChar is "S" is not added.
                if (allCity.get(i).cityChar.equals(str.toUpperCase())) {
                    city.add(allCity.get(i));
                }
            }

        }
        return city;
    }

    /**
     * Posted through letterHandler, which was created on the main thread, so it can change
     * letterOverlay's visibility directly.
     */
    class HideLetterTask implements Runnable {
        @Override
        public void run() {
            letterOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Every exit, including both choice branches in onClick, slides down with anim_top_to_bottom;
     * overridePendingTransition has to come right after super.finish to take effect.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_none, R.anim.anim_top_to_bottom);
    }

    /**
     * Although it is declared after the methods, this field is still set at construction, before
     * initData registers it.
     */
    AdapterView.OnItemClickListener itemClickListener = new CitySelectItemClickListener(this);

}
