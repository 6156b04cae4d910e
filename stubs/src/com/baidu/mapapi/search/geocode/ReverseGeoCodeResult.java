// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the address found for a point (the stand-in geocoder
// makes no reverse look-ups).
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
