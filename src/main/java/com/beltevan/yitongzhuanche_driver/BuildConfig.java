package com.beltevan.yitongzhuanche_driver;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
