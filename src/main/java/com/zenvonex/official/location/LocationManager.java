/*
 * Alias whose getInstance forwards to LocationService's own singleton accessor.
 */
package com.zenvonex.official.location;

/**
 * 定位管理，与LocationService为同一个：getInstance返回LocationService
 */
public class LocationManager {

	public static LocationService getInstance() {
		return LocationService.getInstance();
	}
}
