// Stand-in for Baidu map SDK's SDKInitializer: keeps the application context and the one android Geocoder the stand-ins ask.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

public class SDKInitializer {
    private static Context context;
    private static Geocoder geocoder;

    public static void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            context = app;
            geocoder = new Geocoder(app);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Geocoder getGeocoder() {
        return geocoder;
    }
}
