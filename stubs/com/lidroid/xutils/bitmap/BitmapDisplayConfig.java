// Stand-in for xUtils 2's BitmapDisplayConfig: passed to BitmapLoadCallBack, carries no settings here.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
