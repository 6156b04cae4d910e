// Stand-in for the Baidu location SDK's client options (com.baidu.location.LocationClientOption).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    /**
     * LocationClient reads only openGps and scanSpan, so the mode, coordinate type and address
     * flag set here have no effect.
     */
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "bd09ll";
    /** 连续定位间隔（毫秒），小于 1000 时只定位一次 */
    int scanSpan;
    boolean openGps = true;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
