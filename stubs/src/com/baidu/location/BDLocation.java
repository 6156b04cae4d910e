// Stand-in for the Baidu location SDK's result (com.baidu.location.BDLocation): one fix, or the reason there
// is none, with the city it falls in (see CityTable).
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private long time;
    private String city;
    private String cityCode;

    public BDLocation(int locType) {
        this.locType = locType;
    }

    BDLocation(int locType, double latitude, double longitude, float radius, long time) {
        this(locType);
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.time = time;
        // The city and its code come from the nearest CityTable centre within 100 km, whatever the
        // options say, whereas the Baidu SDK fills them from its address service only after
        // setIsNeedAddress(true).
        CityTable.City c = CityTable.nearest(latitude, longitude);
        if (c != null) {
            city = c.name;
            cityCode = c.code;
        }
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 精度半径，米 */
    public float getRadius() {
        return radius;
    }

    public long getTimeMillis() {
        return time;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    @Override
    public String toString() {
        return "BDLocation{type=" + locType + ", lat=" + latitude + ", lng=" + longitude + ", radius=" + radius
                + ", city=" + city + "(" + cityCode + ")}";
    }
}
