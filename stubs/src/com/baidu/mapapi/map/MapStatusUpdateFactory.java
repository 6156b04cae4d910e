// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (com.baidu.mapapi.map.MapStatusUpdateFactory).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    /** 移到该点，缩放不变；null 不改变状态 */
    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return target == null ? current : new MapStatus.Builder(current).target(target).build();
            }
        };
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus.Builder(current).zoom(zoom).build();
            }
        };
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return status == null ? current : status;
            }
        };
    }

    /** 居中并缩放到能看见整个范围；null 不改变状态 */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                if (bounds == null) {
                    return current;
                }
                double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                double span = Math.max(Math.max(latSpan, lngSpan), 1e-4);
                int px = Math.max(1, Math.min(width, height) - 80);
                // MapView 每度 256*2^zoom/360 像素
                float zoom = (float) (Math.log(px * 360.0 / (256.0 * span)) / Math.log(2));
                return new MapStatus.Builder(current).target(bounds.getCenter()).zoom(zoom).build();
            }
        };
    }
}
