// Stand-in for Baidu navigation SDK's BaiduNaviManager (a navigation engine): initialises at once and keeps the launched route.
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {
    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private static boolean inited;
    private List<BNRoutePlanNode> route;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNaviInited() {
        return inited;
    }

    public void setNativeLibraryPath(String path) {
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
            Object ttsCallback) {
        // Reports start, authorisation and success at once on the calling thread and ignores the
        // paths and the TTS callback; the Baidu SDK initialises asynchronously and can fail.
        listener.initStart();
        listener.onAuthResult(0, "ok");
        inited = true;
        listener.initSuccess();
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
            RoutePlanListener listener) {
        if (!inited || nodes == null || nodes.size() < 2) {
            listener.onRoutePlanFailed();
            return false;
        }
        route = new ArrayList<BNRoutePlanNode>(nodes);
        listener.onJumpToNavigator();
        return true;
    }

    public List<BNRoutePlanNode> getRoute() {
        return route;
    }
}
