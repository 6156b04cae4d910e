package com.zenvonex.official.ui.appointment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Returns the tapped city to the caller with result code 9001 and then finishes.
 */
class CitySelectItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity activity;

    CitySelectItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // cityFrom decides which list position indexes, as SelectCityActivity filled them: 1 uses
        // pmedCities, 4 uses productCities and 5 uses individualCities. Any other value returns an
        // intent with no city_info extra.
        switch (activity.cityFrom) {
            case 1:
                intent.putExtra("city_info", (Serializable) activity.pmedCities.get(position));
                break;

            case 4:
                intent.putExtra("city_info", (Serializable) activity.productCities.get(position));
                break;
            case 5:
                intent.putExtra("city_info", (Serializable) activity.individualCities.get(position));
                break;

            default:
                break;
        }
        activity.setResult(9001, intent);
        activity.finish();
    }
}
