// Stand-in for Baidu navigation SDK's BNRouteGuideManager (a navigation engine's guide view): a text naming the launched route.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class BNRouteGuideManager {
    public interface OnNavigationListener {
        void onNaviGuideEnd();
    }

    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();
    private OnNavigationListener listener;

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    // clicking the guide view ends the guidance, as the driver would
    public View onCreate(Activity activity, OnNavigationListener navigationListener) {
        listener = navigationListener;
        // Shows only the first and last node names, with no map or guidance, where the Baidu SDK
        // returns its navigation view.
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoute();
        if (route != null && route.size() >= 2) {
            view.setText(route.get(0).getName() + " → " + route.get(route.size() - 1).getName());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNaviGuideEnd();
                }
            }
        });
        return view;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }
}
