/*
 * A Serializable city entry with a code, a display name and an isLocation flag.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ProductCityInfo implements Serializable {

    public String cityCode;
    public String cityName;
    public boolean isLocation;
}
