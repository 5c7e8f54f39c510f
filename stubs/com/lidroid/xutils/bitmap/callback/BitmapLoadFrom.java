// Stand-in for xUtils 2's BitmapLoadFrom: where a bitmap came from (always fetched from its URI here).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom { URI }
