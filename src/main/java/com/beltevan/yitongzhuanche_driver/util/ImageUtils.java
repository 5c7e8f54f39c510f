/*
 * Makes paths absolute: image paths get the IMG_BASE prefix and other URLs get an http scheme.
 * Values already starting with http are returned unchanged.
 */
package com.beltevan.yitongzhuanche_driver.util;

public class ImageUtils {
	public static String addImageBaseUri(String uri) {
		if (!uri.startsWith("http")) {
			uri = PathConfig.IMG_BASE + uri;
		}
		return uri;
	}
	
	public static String addHttpStart(String url) {
		if (!url.startsWith("http")) {
			url = "http://" + url;
		}
		return url;
	}
}
