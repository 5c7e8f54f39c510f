// Stand-in for Baidu search SDK's GeoCoder: answers reverse geocoding from android.location.Geocoder.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final Geocoder geocoder = SDKInitializer.getGeocoder();
        final LatLng point = option.location;
        if (destroyed || geocoder == null || point == null) {
            return false;
        }
        new Thread() {
            public void run() {
                List<Address> found = null;
                try {
                    // Up to ten platform Geocoder addresses become the places; a failed lookup
                    // still delivers a result with an empty list, not the error result the Baidu
                    // SDK reports.
                    found = geocoder.getFromLocation(point.latitude, point.longitude, 10);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                List<PoiInfo> pois = new ArrayList<PoiInfo>();
                if (found != null) {
                    for (Address a : found) {
                        PoiInfo poi = new PoiInfo();
                        String line = a.getAddressLine(0);
                        poi.address = line == null ? "" : line;
                        poi.name = a.getFeatureName() != null ? a.getFeatureName() : poi.address;
                        poi.location = a.hasLatitude() && a.hasLongitude()
                                ? new LatLng(a.getLatitude(), a.getLongitude()) : point;
                        pois.add(poi);
                    }
                }
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult(pois);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }.start();
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
