// Part of the Baidu location/map stand-ins: the centres of China's municipalities, provincial capitals and a
// few large cities, with their administrative division codes (GB/T 2260). The location client names the
// city of a fix from it; the geocoder finds a city's centre in it.
package com.baidu.location;

public final class CityTable {

    /** 城市：名称、行政区划代码、中心点 */
    public static final class City {
        public final String name;
        public final String code;
        public final double latitude;
        public final double longitude;

        City(String name, String code, double latitude, double longitude) {
            this.name = name;
            this.code = code;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** 离城市中心超过该距离（公里）时不认为在该城市 */
    static final double MAX_DISTANCE_KM = 100;

    private static final City[] CITIES = {
            new City("北京市", "110100", 39.9042, 116.4074),
            new City("天津市", "120100", 39.3434, 117.3616),
            new City("上海市", "310100", 31.2304, 121.4737),
            new City("重庆市", "500100", 29.5630, 106.5516),
            new City("石家庄市", "130100", 38.0428, 114.5149),
            new City("太原市", "140100", 37.8706, 112.5489),
            new City("呼和浩特市", "150100", 40.8426, 111.7492),
            new City("沈阳市", "210100", 41.8057, 123.4315),
            new City("大连市", "210200", 38.9140, 121.6147),
            new City("长春市", "220100", 43.8171, 125.3235),
            new City("哈尔滨市", "230100", 45.8038, 126.5350),
            new City("南京市", "320100", 32.0603, 118.7969),
            new City("苏州市", "320500", 31.2990, 120.5853),
            new City("杭州市", "330100", 30.2741, 120.1551),
            new City("宁波市", "330200", 29.8683, 121.5440),
            new City("合肥市", "340100", 31.8206, 117.2272),
            new City("福州市", "350100", 26.0745, 119.2965),
            new City("厦门市", "350200", 24.4798, 118.0894),
            new City("南昌市", "360100", 28.6820, 115.8579),
            new City("济南市", "370100", 36.6512, 117.1201),
            new City("青岛市", "370200", 36.0671, 120.3826),
            new City("郑州市", "410100", 34.7466, 113.6254),
            new City("武汉市", "420100", 30.5928, 114.3055),
            new City("长沙市", "430100", 28.2282, 112.9388),
            new City("广州市", "440100", 23.1291, 113.2644),
            new City("深圳市", "440300", 22.5431, 114.0579),
            new City("南宁市", "450100", 22.8170, 108.3665),
            new City("海口市", "460100", 20.0440, 110.1999),
            new City("成都市", "510100", 30.5728, 104.0668),
            new City("贵阳市", "520100", 26.6470, 106.6302),
            new City("昆明市", "530100", 24.8801, 102.8329),
            new City("拉萨市", "540100", 29.6500, 91.1000),
            new City("西安市", "610100", 34.3416, 108.9398),
            new City("兰州市", "620100", 36.0611, 103.8343),
            new City("西宁市", "630100", 36.6171, 101.7782),
            new City("银川市", "640100", 38.4872, 106.2309),
            new City("乌鲁木齐市", "650100", 43.8256, 87.6168),
    };

    private CityTable() {
    }

    /** 离该点最近、且在 MAX_DISTANCE_KM 以内的城市，没有时为 null */
    public static City nearest(double latitude, double longitude) {
        City best = null;
        double bestKm = MAX_DISTANCE_KM;
        for (City c : CITIES) {
            double km = distanceKm(latitude, longitude, c.latitude, c.longitude);
            if (km <= bestKm) {
                bestKm = km;
                best = c;
            }
        }
        return best;
    }

    /** 按名称查找，"北京" 与 "北京市" 均可；找不到时为 null */
    public static City byName(String name) {
        if (name == null) {
            return null;
        }
        String key = name.trim();
        if (key.endsWith("市")) {
            key = key.substring(0, key.length() - 1);
        }
        if (key.isEmpty()) {
            return null;
        }
        for (City c : CITIES) {
            if (c.name.substring(0, c.name.length() - 1).equals(key)) {
                return c;
            }
        }
        return null;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
