/*
 * Lazily created singleton that provides one fixed Baidu location client option and turns a
 * BDLocation into a one-line text for logging.
 */
package com.zenvonex.pavo_register.location;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

/**
 * 定位参数与定位日志：统一的定位客户端参数，及把定位结果转成一行日志文字
 */
public class LocationLogHelper {

    private static volatile LocationLogHelper instance;

    private LocationLogHelper() {
    }

    public static LocationLogHelper getInstance() {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // ensure only one instance is created, even across threads.
        if (instance == null) {
            synchronized (LocationLogHelper.class) {
                if (instance == null) {
                    instance = new LocationLogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 定位客户端参数：高精度模式、百度经纬度坐标、单次定位、打开GPS、需要地址信息（城市编码）
     */
    public LocationClientOption getLocationClientOption() {
        // A new option object is built on each call, so callers can change theirs without
        // affecting others.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        return option;
    }

    /**
     * 定位结果日志
     */
    public String getLocationLogOnReceive(BDLocation location) {
        // A null location yields a fixed message instead of throwing.
        if (location == null) {
            return "location == null";
        }
        // Fields are joined as "name : value" pairs separated by commas, in a fixed order.
        StringBuilder sb = new StringBuilder();
        sb.append("time : ").append(location.getTimeMillis());
        sb.append(", locType : ").append(location.getLocType());
        sb.append(", latitude : ").append(location.getLatitude());
        sb.append(", longitude : ").append(location.getLongitude());
        sb.append(", radius : ").append(location.getRadius());
        sb.append(", city : ").append(location.getCity());
        sb.append(", cityCode : ").append(location.getCityCode());
        return sb.toString();
    }
}
