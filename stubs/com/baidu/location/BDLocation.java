// Stand-in for Baidu location SDK's BDLocation: a position read from the device, with its address parts when asked.
package com.baidu.location;

import android.location.Address;
import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private String province;
    private String city;
    private String district;
    private String addrStr;

    BDLocation(Location location, Address address) {
        // Latitude and longitude are the raw platform fix, with none of the coordinate conversion
        // the Baidu SDK applies.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if (address != null) {
            province = address.getAdminArea();
            city = address.getLocality();
            district = address.getSubLocality();
            addrStr = address.getAddressLine(0);
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
