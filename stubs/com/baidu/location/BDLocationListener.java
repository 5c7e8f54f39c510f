// Stand-in for Baidu location SDK's BDLocationListener: receives located positions.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
