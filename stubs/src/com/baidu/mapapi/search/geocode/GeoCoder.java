// Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode.GeoCoder). No search service can
// be had here: it finds the address, else the city, among the map data's city centres (CityTable) and
// answers the listener on the main thread; an unknown place gives a result with no location.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.CityTable;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        CityTable.City city = CityTable.byName(option.address);
        if (city == null) {
            city = CityTable.byName(option.city);
        }
        final GeoCodeResult result = new GeoCodeResult(option.address,
                city == null ? null : new LatLng(city.latitude, city.longitude));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
