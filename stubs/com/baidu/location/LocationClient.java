// Stand-in for Baidu location SDK's LocationClient (a device): reads positions from android.location.LocationManager, addresses from the Geocoder SDKInitializer keeps.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private ExecutorService geocoding;
    private boolean started;
    private Location last;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // the passive provider hands on the same fix again
            if (last == null || last.getTime() != location.getTime() || last.getLatitude() != location.getLatitude()
                    || last.getLongitude() != location.getLongitude()) {
                last = location;
                report(location);
            }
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
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SDKInitializer.initialize(this.context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        geocoding = Executors.newSingleThreadExecutor();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getProviders(true)) {
            try {
                // A scan span below 1000 ms locates only once in the Baidu SDK; here any span, 0
                // included, is only the minimum time between updates, so updates go on until
                // stop().
                lm.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0, updates, Looper.getMainLooper());
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        requestLocation();
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        geocoding.shutdownNow();
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    // reports the newest last known position of the enabled providers; 1 when not started, 0 otherwise
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        if (best != null) {
            final Location found = best;
            main.post(new Runnable() {
                @Override
                public void run() {
                    report(found);
                }
            });
        }
        return 0;
    }

    private void report(final Location location) {
        if (!started) {
            return;
        }
        // Addresses come from the platform Geocoder here and stay null when none is present,
        // rather than from the Baidu SDK's own service.
        if (!option.needAddress || !Geocoder.isPresent()) {
            deliver(new BDLocation(location, null));
            return;
        }
        final Geocoder geocoder = SDKInitializer.getGeocoder();
        geocoding.execute(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    List<Address> found = geocoder.getFromLocation(
                            location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        address = found.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BDLocation bd = new BDLocation(location, address);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(bd);
                    }
                });
            }
        });
    }

    private void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
            l.onReceiveLocation(location);
        }
    }
}
