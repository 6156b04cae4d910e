// Stand-in for the Baidu map SDK's MarkerOptions (com.baidu.mapapi.map.MarkerOptions).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    public enum MarkerAnimateType {
        none, drop, grow, jump
    }

    LatLng position;
    BitmapDescriptor icon;
    MarkerAnimateType animateType = MarkerAnimateType.none;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        this.animateType = type;
        return this;
    }

    /**
     * Build ignores animateType here, so markers appear without the drop, grow or jump animation
     * that the SDK plays.
     */
    @Override
    Overlay build(BaiduMap map) {
        if (position == null) {
            throw new IllegalStateException("marker position is null");
        }
        return new Marker(map, position, icon);
    }
}
