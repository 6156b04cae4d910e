// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), a device service: it asks
// the platform's LocationManager for a fix (the last known one, else the next update of an enabled provider)
// and reports it to the registered listeners on the main thread. No permission or no provider gives a
// TypeCriteriaException result. Coordinates are the platform's, without any datum shift.
package com.baidu.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;
    private LocationListener updateListener;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** 清单 meta-data com.baidu.lbsapi.API_KEY 中的 key，没有时为 null */
    public String getAccessKey() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.baidu.lbsapi.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            requestLocation();
        }
    }

    public void stop() {
        started = false;
        pending = false;
        mainHandler.removeCallbacks(locate);
        removeUpdates();
    }

    /** 请求一次定位；已有未完成的请求时不重复请求 */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (!pending) {
            pending = true;
            mainHandler.post(locate);
        }
        return 0;
    }

    /**
     * Only openGps and scanSpan of the option are read here; coorType, locationMode and
     * needAddress change nothing, whereas the Baidu SDK converts each result to the coordinate
     * type asked for.
     */
    private void locate() {
        if (!started) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            deliver(new BDLocation(BDLocation.TypeCriteriaException));
            return;
        }
        try {
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                deliver(toBDLocation(best));
                return;
            }
            removeUpdates();
            updateListener = new UpdateListener();
            boolean requested = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if ((option.openGps || !LocationManager.GPS_PROVIDER.equals(provider))
                        && lm.getAllProviders().contains(provider) && lm.isProviderEnabled(provider)) {
                    lm.requestLocationUpdates(provider, 0, 0, updateListener, Looper.getMainLooper());
                    requested = true;
                }
            }
            if (!requested) {
                removeUpdates();
                deliver(new BDLocation(BDLocation.TypeCriteriaException));
            }
        } catch (SecurityException e) {
            deliver(new BDLocation(BDLocation.TypeCriteriaException));
        }
    }

    private static BDLocation toBDLocation(Location location) {
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(type, location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                location.getTime());
    }

    private void deliver(BDLocation location) {
        pending = false;
        if (!started) {
            return;
        }
        for (BDLocationListener l : listeners) {
            l.onReceiveLocation(location);
        }
        if (started && option.scanSpan >= 1000 && !pending) {
            pending = true;
            mainHandler.postDelayed(locate, option.scanSpan);
        }
    }

    private void removeUpdates() {
        if (updateListener == null) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(updateListener);
        }
        updateListener = null;
    }

    private final class UpdateListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (updateListener != this) {
                return;
            }
            removeUpdates();
            deliver(toBDLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
