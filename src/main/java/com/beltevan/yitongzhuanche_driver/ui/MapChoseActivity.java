package com.beltevan.yitongzhuanche_driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.util.BaiduMapUtil;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点：移动地图中心，列出中心附近的地点，选中后返回（结果码99）
 */
public class MapChoseActivity extends YtBaseActivity {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ListView mLvPoi;
	private GeoCoder mGeoCoder;
	private QuickAdapter<PoiInfo> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.mapview_location_poi);
		setTitle("选择地点");
		initBackBtn();
		findView();
		// 先定位到当前位置，再查询周边
		BaiduMapUtil.mapStatus(mMapView);
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus s) {
			}

			@Override
			public void onMapStatusChange(MapStatus s) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus s) {
				searchPoi(s.target);
			}
		});
		searchPoi(new LatLng(LocalParameter.getInstance().getLatitude(),
				LocalParameter.getInstance().getLongititude()));
	}

	private void findView() {
		mMapView = (MapView) findViewById(R.id.mMapView);
		BaiduMapUtil.goneMapViewChild(mMapView, true, false);
		mBaiduMap = mMapView.getMap();
		mLvPoi = (ListView) findViewById(R.id.lvPoiList);
		adapter = new QuickAdapter<PoiInfo>(this, R.layout.mapview_location_poi_lv_item, new ArrayList<PoiInfo>()) {
			@Override
			protected void convert(BaseAdapterHelper helper, PoiInfo item) {
				helper.setText(R.id.tvMLIPoiName, item.name);
				helper.setText(R.id.tvMLIPoiAddress, item.address);
			}
		};
		mLvPoi.setAdapter(adapter);
		mLvPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PoiInfo poi = adapter.getItem(position);
				Intent data = new Intent();
				data.putExtra("address", poi.name);
				data.putExtra("latitude", poi.location.latitude);
				data.putExtra("longitude", poi.location.longitude);
				setResult(99, data);
				finish();
			}
		});
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				List<PoiInfo> list = result == null ? null : result.getPoiList();
				adapter.replaceAll(list == null ? new ArrayList<PoiInfo>() : list);
			}
		});
	}

	// 反向地理编码地图中心
	private void searchPoi(LatLng center) {
		mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mGeoCoder.destroy();
		mMapView.onDestroy();
	}
}
