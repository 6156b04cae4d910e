// Stand-in for the Baidu map SDK's BaiduMap controller (com.baidu.mapapi.map.BaiduMap): keeps the overlays,
// info window, user position, map status and listeners of one MapView, which draws them. The map counts as
// loaded once its view has a size.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    /** 默认显示北京 */
    MapStatus status = new MapStatus(new LatLng(39.9042, 116.4074), 12f);
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationConfiguration myLocationConfiguration;
    MyLocationData myLocationData;
    OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build(this);
        overlays.add(overlay);
        refresh();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        refresh();
    }

    /** 清除所有覆盖物和信息窗 */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        refresh();
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        refresh();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        refresh();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            status = update.apply(status, view.mapWidth(), view.mapHeight());
            refresh();
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Jumps straight to the new status with no animation, unlike the Baidu SDK, which animates
        // the change.
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        refresh();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (data != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            status = new MapStatus.Builder(status).target(new LatLng(data.latitude, data.longitude)).build();
        }
        refresh();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** 地图已加载时在下一轮消息中回调，否则加载完成时回调 */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    fireLoaded();
                }
            });
        }
    }

    void onViewReady() {
        if (!loaded) {
            loaded = true;
            fireLoaded();
        }
    }

    private void fireLoaded() {
        OnMapLoadedCallback callback = loadedCallback;
        loadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    void refresh() {
        view.invalidate();
    }
}
