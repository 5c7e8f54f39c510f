package com.beltevan.yitongzhuanche_driver.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 百度地图与定位工具
 */
public class BaiduMapUtil {

	private static LocationClient mLocationClient;
	private static BDLocationListener mLocationListener;

	public interface LocateListener {
		void onLocating();

		void onLocateSucceed(LocationBean locationBean);

		void onLocateFiled();
	}

	/** 隐藏地图的百度logo和缩放控件 */
	public static void goneMapViewChild(MapView mapView, boolean goneLogo, boolean goneZoomControls) {
		int count = mapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mapView.getChildAt(i);
			if (goneLogo && child instanceof ImageView) {
				child.setVisibility(View.GONE);
			}
			if (goneZoomControls && child instanceof ZoomControls) {
				child.setVisibility(View.GONE);
			}
		}
	}

	/** 开始定位，每 scanSpan 毫秒回调一次 */
	public static void locateByBaiduMap(Context context, int scanSpan, final LocateListener listener) {
		stopAndDestroyLocate();
		mLocationClient = new LocationClient(context.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setScanSpan(scanSpan);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (listener == null) {
					return;
				}
				if (location == null) {
					listener.onLocateFiled();
					return;
				}
				LocationBean bean = new LocationBean();
				bean.setLatitude(location.getLatitude());
				bean.setLongitude(location.getLongitude());
				bean.setProvince(location.getProvince());
				bean.setCity(location.getCity());
				bean.setDistrict(location.getDistrict());
				bean.setAddStr(location.getAddrStr());
				listener.onLocateSucceed(bean);
			}
		};
		mLocationClient.registerLocationListener(mLocationListener);
		if (listener != null) {
			listener.onLocating();
		}
		mLocationClient.start();
	}

	/** 停止并销毁定位 */
	public static void stopAndDestroyLocate() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mLocationListener);
			mLocationClient.stop();
		}
		mLocationClient = null;
		mLocationListener = null;
	}

	/** 地图移回当前位置 */
	public static void mapStatus(MapView mapView) {
		LatLng ll = new LatLng(LocalParameter.getInstance().getLatitude(),
				LocalParameter.getInstance().getLongititude());
		mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
	}
}
