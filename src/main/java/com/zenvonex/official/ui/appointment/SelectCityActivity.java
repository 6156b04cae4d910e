/*
 * Shows a list of cities passed in by the caller and chooses the adapter from the city_from extra.
 * Values 1, 4 and 5 each read a serializable city_infos list of a different element type into a
 * matching adapter. Any other value leaves the list without an adapter. Item taps go to
 * CitySelectItemClickListener, which receives this activity, and finish plays a closing animation.
 */
package com.zenvonex.official.ui.appointment;

import android.widget.ListView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CityByCardAdapter;
import com.zenvonex.official.adapter.IndividalCityAdapter;
import com.zenvonex.official.adapter.ProductCityAdapter;
import com.zenvonex.official.entity.IndividalCityBean;
import com.zenvonex.official.entity.PmedCityInfo;
import com.zenvonex.official.entity.ProductCityInfo;

import java.util.ArrayList;

/**
 * 选择城市页面
 */
public class SelectCityActivity extends BasicBaseActivity {

    private ListView             cityListView;

    private CityByCardAdapter         pmedAdapter;
    private IndividalCityAdapter      individualAdapter;
    private ProductCityAdapter        productAdapter;

    /**
     * Only the list matching cityFrom is filled; the other two stay null.
     */
    ArrayList<PmedCityInfo>        pmedCities;
    ArrayList<IndividalCityBean> individualCities;
    ArrayList<ProductCityInfo> productCities;
    int                        cityFrom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_select_city;
    }

    @Override
    protected void findViews() {
        cityListView = (ListView) findViewById(R.id.lvCity);
    }

    @Override
    protected void initData() {
        // The click listener gets this activity, so it can read cityFrom and whichever city list
        // was filled.
        cityListView.setOnItemClickListener(new CitySelectItemClickListener(this));
    }

    @Override
    protected void initListeners() {
        cityListView.setDivider(null);
        cityListView.setDividerHeight(0);

        // The intent must carry extras, since getExtras() is used without a check. A missing
        // city_from reads as 0 and falls to default, leaving the list empty.
        cityFrom = getIntent().getExtras().getInt("city_from");

        switch (cityFrom) {
            case 1:
                pmedCities = (ArrayList<PmedCityInfo>) getIntent().getExtras().getSerializable(
                        "city_infos");
                pmedAdapter = new CityByCardAdapter(SelectCityActivity.this, pmedCities);
                cityListView.setAdapter(pmedAdapter);
                break;
            case 5:
                individualCities = (ArrayList<IndividalCityBean>) getIntent().getExtras()
                        .getSerializable("city_infos");
                // Only type 5 reads the located flag. It defaults to false and is passed through
                // to IndividalCityAdapter.
                boolean located = getIntent().getBooleanExtra("located",false);
                individualAdapter = new IndividalCityAdapter(SelectCityActivity.this, individualCities,located);
                cityListView.setAdapter(individualAdapter);
                break;
            case 4:
                productCities = (ArrayList<ProductCityInfo>) getIntent().getExtras()
                        .getSerializable("city_infos");
                productAdapter = new ProductCityAdapter(SelectCityActivity.this, productCities);
                cityListView.setAdapter(productAdapter);
                break;
            default:
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish(), so every call to finish uses anim_none
        // for the screen below and anim_top_to_bottom for this one.
        overridePendingTransition(R.anim.anim_none, R.anim.anim_top_to_bottom);
    }
}
