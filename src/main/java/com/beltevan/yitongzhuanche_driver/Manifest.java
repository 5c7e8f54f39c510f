/*
 * Holds the app's custom permission name as a string constant.
 */
package com.beltevan.yitongzhuanche_driver;

public final class Manifest {
    public static final class permission {
        public static final String yitongzhuanche_driver = "getui.permission.GetuiService.com.beltevan.yitongzhuanche_driver";
    }
}
