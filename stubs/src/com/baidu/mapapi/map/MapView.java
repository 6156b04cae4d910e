// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map.MapView). No map tiles can be had here: it
// is a plain view that draws its BaiduMap's markers, user position and info window around the map's centre
// at the map's zoom (256 * 2^zoom / 360 pixels per degree), and turns taps on them into the map's marker and
// info-window clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Marker, RectF> markerBounds = new LinkedHashMap<>();
    private RectF infoWindowBounds;
    private final float density;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Empty in this stub, unlike the SDK's own MapView, whose onPause pauses its map rendering;
     * this view draws only when invalidated.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.onViewReady();
        }
    }

    /** 经纬度在视图中的像素位置 */
    PointF toScreen(LatLng point) {
        MapStatus status = map.status;
        double perDegree = 256 * Math.pow(2, status.zoom) / 360.0;
        LatLng centre = status.target == null ? new LatLng(0, 0) : status.target;
        return new PointF((float) (getWidth() / 2.0 + (point.longitude - centre.longitude) * perDegree),
                (float) (getHeight() / 2.0 - (point.latitude - centre.latitude) * perDegree));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE4));
        markerBounds.clear();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                PointF p = toScreen(marker.getPosition());
                RectF r = marker.getIcon() == null ? null
                        : marker.getIcon().draw(getContext(), canvas, p.x, p.y, 32 * density);
                if (r == null) {
                    paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                    canvas.drawCircle(p.x, p.y - 8 * density, 8 * density, paint);
                    r = new RectF(p.x - 12 * density, p.y - 20 * density, p.x + 12 * density, p.y);
                }
                markerBounds.put(marker, r);
            }
        }
        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            PointF p = toScreen(new LatLng(me.latitude, me.longitude));
            paint.setColor(Color.argb(0x40, 0x1E, 0x88, 0xE5));
            // The halo's radius is a fixed 18 dp here, and accuracy and direction are not drawn,
            // unlike the SDK's map, which shows an accuracy circle.
            canvas.drawCircle(p.x, p.y, 18 * density, paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
        infoWindowBounds = null;
        InfoWindow window = map.infoWindow;
        if (window != null && window.bitmap != null && window.position != null) {
            PointF p = toScreen(window.position);
            infoWindowBounds = window.bitmap.draw(getContext(), canvas, p.x, p.y + window.yOffset, 48 * density);
        }
    }

    /**
     * Only taps are handled here, unlike the SDK's MapView, which also drags and pinch-zooms; so
     * centre and zoom change only through the map's status updates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        InfoWindow window = map.infoWindow;
        if (window != null && infoWindowBounds != null && infoWindowBounds.contains(x, y)) {
            if (window.listener != null) {
                window.listener.onInfoWindowClick();
            }
            return true;
        }
        Marker hit = null;
        for (Map.Entry<Marker, RectF> e : markerBounds.entrySet()) {
            if (e.getValue().contains(x, y)) {
                hit = e.getKey();
            }
        }
        if (hit != null && map.markerClickListener != null) {
            map.markerClickListener.onMarkerClick(hit);
            return true;
        }
        return performClick();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
