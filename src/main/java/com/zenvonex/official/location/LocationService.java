/*
 * Wraps one SDK location client in a lazily created singleton that registers itself as the
 * client's listener and dispatches each result to one primary listener and to a list of extra
 * listeners. init must run before adding, removing or clearing listeners and before
 * requestLocation, because the listener list and the client are only created there. GPS and
 * network fixes are copied into a LocationInfo. The first such fix is kept unless replaced through
 * setLocationInfo, and the newest is kept as the "Baidu" info. Offline and failed results reach
 * only the primary listener.
 */
package com.zenvonex.official.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.pavo_register.location.LocationLogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务类
 * 
 */
public class LocationService implements BDLocationListener {

	private static LocationService instance = null;

	private LocationClient locationClient = null;
	private LocationClientOption locationClientOption = null;
	private LocationListener locationListener = null;
	private List<LocationListener> locationListeners = null;

	private LocationInfo locationInfo ;
	private LocationInfo locationInfoBaidu ;
	/**
	 * Set after the first init, so later init calls return without building a second client.
	 */
	private static boolean initialized ;

	private LocationService() {
	}

	public static LocationService getInstance() {
		if (instance == null) {
			synchronized (LocationService.class) {
				if (instance == null) {
					instance = new LocationService();
				}
			}
		}
		return instance;
	}

	public static void init(Context context) {
		if (!initialized) {
			getInstance().initLocationService(context);
			initialized = true;
		}
	}

	/**
	 * Creates the listener list and the client, taking the client options from LocationLogHelper
	 * and registering this object for the client's results.
	 */
	private void initLocationService(Context context) {
		LogUtils.e("initLocationService >>>>>\u3000");
		locationListeners = new ArrayList<LocationListener>();
		// 实例化定位SDK
		locationClient = new LocationClient(context);
		// 配置定位客户端参数
        locationClient.setLocOption(LocationLogHelper.getInstance().getLocationClientOption());
		// 注册定位监听器
		locationClient.registerLocationListener(this);
		LogUtils.d("location key >>>>>>>>>>> " + locationClient.getAccessKey());
	}

	public void setLocationListener(LocationListener listener) {
		this.locationListener = listener;
	}

	/**
	 * The primary listener is skipped so it is not told twice on success. Other listeners are not
	 * checked for duplicates, so adding one twice makes it receive each success twice.
	 */
	public void addLocationListener(LocationListener listener) {
		if (listener != locationListener) {
			this.locationListeners.add(listener);
		}
	}

	/**
	 * Removes a single occurrence of the listener if it is present.
	 */
	public void removeLocationListener(LocationListener listener) {
		this.locationListeners.remove(listener);
	}

	/**
	 * Drops the primary listener and every extra listener; later results are then dispatched to no
	 * one.
	 */
	public void clearLocationListener() {
		this.locationListener = null;
		this.locationListeners.clear();
	}

	/**
	 * A null result is treated as a failure. The location type then decides the branch: GPS or
	 * network gives a success, offline gives the offline callback, and any other type gives a
	 * failure.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			if (locationListener != null) {
				locationListener.onGetLocationFailed();
			}
			return;
		}
        int statusCode = location.getLocType();
		switch (statusCode) {
		case BDLocation.TypeGpsLocation:
		case BDLocation.TypeNetWorkLocation: {
			LocationInfo info = new LocationInfo();
            info.cityCode = location.getCityCode();
            info.cityName = location.getCity();
            info.latitude = location.getLatitude();
            info.longitude = location.getLongitude();
            info.locationType = location.getLocType();
            info.currentAccracy = location.getRadius();
            info.isLocationed = true;
			// Only the first fix fills this slot, so getLocationInfo keeps returning that first
			// position while later fixes arrive.
			if (getLocationInfo() == null) {
				setLocationInfo(info);
			}
			setLocationInfoBaidu(info);
			if (locationListener != null) {
				locationListener.onGetLocationSuccess(location);
			}
			// The extra listeners are notified only here, on GPS or network success.
			if (!locationListeners.isEmpty()) {
				for (LocationListener l : locationListeners) {
					l.onGetLocationSuccess(location);
				}
			}
			break;
		}
		case BDLocation.TypeOffLineLocation:
			if (locationListener != null) {
				locationListener.onGetLocationOffLine(location);
			}
			break;
		default:
			if (locationListener != null) {
				locationListener.onGetLocationFailed();
			}
			break;
		}
	}

	/**
	 * 启动定位服务
	 */
	public void startLocService() {
		if (locationClient != null) {
			locationClient.start();
		}
	}

	/**
	 * 关闭定位服务
	 */
	public void stopLocService() {
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	/**
	 * Starts the client first if it is stopped, so a single call both starts location and asks for
	 * a fix.
	 */
	public void requestLocation() {
		if (!locationClient.isStarted()) {
			startLocService();
		}
		locationClient.requestLocation();
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	public LocationInfo getLocationInfoBaidu() {
		return locationInfoBaidu;
	}

	public void setLocationInfoBaidu(LocationInfo locationInfoBaidu) {
		this.locationInfoBaidu = locationInfoBaidu;
	}
}
