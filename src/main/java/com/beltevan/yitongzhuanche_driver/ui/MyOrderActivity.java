/*
 * Shows a driver's current orders and past trip records in one list with two tabs, and draws the
 * current orders as name markers on a Baidu map. Requests go out through HttpService and come back
 * to onSuccess tagged 1 for current orders and 2 for records. The flag field decides which adapter
 * the ListView shows and whether polling asks for orders. While the screen is resumed, a
 * background thread posts message 1 to the main-thread handler every 10 seconds, which reloads
 * current orders from offset 0; onPause stops it. Tapping an order marker opens NavigationActivity
 * with that order's JSON.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.base.library.util.ToastUtil;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.adapter.MyOrdersAdapter;
import com.beltevan.yitongzhuanche_driver.adapter.OrdersRecordAdapter;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.util.BaiduMapUtil;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.beltevan.yitongzhuanche_driver.util.LocationBean;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Acts as the click listener for its own views and as the HTTP callback, so every request passes
 * this together with a type tag that onSuccess switches on.
 */
public class MyOrderActivity extends YtBaseActivity implements View.OnClickListener,IHttpCallSuccessed{


    private ListView mLView;
    private MyOrdersAdapter adapter;
    private OrdersRecordAdapter radapter;
    private ImageView mIvNavigation;
    private ImageView mIvLocation;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private boolean isFirstLoc = true; // 是否首次定位
    private TextView mTvTaxPeople;
    private View mVwCarTime;
    private TextView mTvMyOrder;
    private TextView mTvOrderRecord;
    /**
     * Current orders from the last type-1 answer; it is cleared and refilled on each answer and
     * handed back to adapter through replaceAll.
     */
    private List<JSONObject> orders=new ArrayList<JSONObject>();
    //行驶记录
    private List<JSONObject> records=new ArrayList<JSONObject>();
    /**
     * Seat count shown in mTvTaxPeople; onSuccess sets it to null to mean "not computed yet", then
     * fills it from the configured seat count or 0 before display.
     */
    private Integer taxpeople;
    //控制快车状态
    public static final String ORDERNOW="ORDERNOW";
    //控制行驶记录状态
    public static final String ORDERRECORD="ORDERRECORD";
    //区分快车行驶记录
    private String flag=ORDERNOW;
    /**
     * Number of orders after the last non-empty type-1 answer; current-order requests still send
     * offset 0, and onSuccess uses start only to choose a branch.
     */
    private int start=0;
    /**
     * Number of records loaded so far and the offset the next records request sends, so each click
     * on the records tab asks for the page after the last one; only initData(int, String) puts it
     * back to 0.
     */
    private int rstart=0;
    /**
     * Cleared by onPause and set again by onResume; the poller checks it each time it wakes.
     */
    private volatile boolean threadFlag=true;
    /**
     * The polling thread of the latest resume. An earlier one ends when it wakes.
     */
    private volatile Thread poller;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_my_order);
        initBackBtn();
        findView();
        initData(0,flag);
    }

    /**
     * Both adapters are built once over the orders and records lists and reused, and onSuccess
     * swaps which one the ListView holds. The map is set up last, followed by the tab styling for
     * the starting flag.
     */
    private void findView() {
        mTvTaxPeople = (TextView) findViewById(R.id.tv_tax_people);
        mLView = (ListView) findViewById(R.id.pull_order_list);

        adapter=new MyOrdersAdapter(MyOrderActivity.this,R.layout.item_my_orders,orders);

        radapter=new OrdersRecordAdapter(MyOrderActivity.this, R.layout.item_orders_record, records);

        mVwCarTime = findViewById(R.id.view_car_time);
        mIvNavigation = (ImageView) findViewById(R.id.iv_navigation);
        mTvMyOrder = (TextView) findViewById(R.id.tv_title1);
        mTvOrderRecord = (TextView) findViewById(R.id.tv_title2);
        mIvLocation = (ImageView) findViewById(R.id.iv_location);
        mTvMyOrder.setOnClickListener(this);
        mTvOrderRecord.setOnClickListener(this);
        mIvNavigation.setOnClickListener(this);
        mIvLocation.setOnClickListener(this);

        initMapInfo();
        initViewInfo(flag);
    }

    /**
     * Requests the first page of a tab: it resets that tab's counter to 0 so onSuccess treats the
     * answer as a fresh load, while num is the offset the server receives. onCreate is the only
     * caller and passes 0.
     */
    private void initData(int num,String orderFlag) {
        if(orderFlag.equals(ORDERNOW)){ 
        	start=0;//重新刷新时变为0 
            HttpService.get().orderMy(LocalParameter.getInstance().getUserInfo().getUcode(),num,this,1 );
        }else{
        	rstart=0;//重新刷新时变为0  
            HttpService.get().orderRecord(LocalParameter.getInstance().getUserInfo().getUcode(),num,this,2 );
        }
    }
    /**
     * Used by tab clicks: current orders always ask from offset 0, while records ask from rstart.
     * A repeated click on the records tab therefore appends the next page, and an empty page
     * brings the no-more-data toast.
     */
    private void initData(String orderFlag) {
        if(orderFlag.equals(ORDERNOW)){
        	HttpService.get().orderMy(LocalParameter.getInstance().getUserInfo().getUcode(), 0,this,1);		
        }else{
        	 HttpService.get().orderRecord(LocalParameter.getInstance().getUserInfo().getUcode(), rstart,this,2);
        }
    }
    /**
     * Only markers that carry an extra Bundle open NavigationActivity. Order markers get one in
     * onSuccess; the driver's own marker from initMyLocation does not.
     */
    private void initMapInfo() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        // 隐藏地图上百度标示和隐藏缩放控件
        BaiduMapUtil.goneMapViewChild(mMapView, true, true);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // 当前位置
        initMyLocation();
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if(marker.getExtraInfo()!=null){
                    Intent i = new Intent(MyOrderActivity.this,NavigationActivity.class);
                    //通过marker获得一个key值，然后根据key值取出value值传递
                    i.putExtra("objString",marker.getExtraInfo().getString("objString"));
                    System.out.println(marker.getExtraInfo().getString("objString"));
                    startActivity(i);
                }
                return false;
            }
        });
    }

    /**
     * Removes every overlay, order markers included, then re-adds the driver marker at the stored
     * location and copies that location into LocalParameter's latitude and longitude. Only the
     * first call moves the camera, to zoom 10, so later refreshes leave the user's panning alone.
     */
    private void initMyLocation() {
        // 清空覆盖物
        mBaiduMap.clear();


        LocationBean locationBean = LocalParameter.getInstance().getLocationBean();
        LocalParameter.getInstance().setLatitude(locationBean.getLatitude());
        LocalParameter.getInstance().setLongititude(locationBean.getLongitude());


        // 首次定位使地图移动到定位点,之后不再移动
        if (isFirstLoc) {
            isFirstLoc = false;
            // 设置地图中心点以及地图级别
            LatLng ll = new LatLng(locationBean.getLatitude(),locationBean.getLongitude());
            MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(10).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.animateMapStatus(mMapStatusUpdate);

        }
        LatLng point = new LatLng(locationBean.getLatitude(),locationBean.getLongitude());
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.map_start);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        mBaiduMap.addOverlay(option);
    }

    /**
     * The selected tab gets white text and its selected background, and the other tab takes the
     * blue_white_selector colors; if that resource fails to parse, the other tab keeps its
     * previous text color. The navigation icon and the car-time view show only for current orders.
     */
    private void initViewInfo(String orderFlag) {
        if(orderFlag.equals(ORDERNOW)){
            mIvNavigation.setVisibility(View.VISIBLE);
            mVwCarTime.setVisibility(View.VISIBLE);
            XmlPullParser xrp = getResources().getXml(R.color.blue_white_selector);
            try {
                ColorStateList csl = ColorStateList.createFromXml(getResources(),
                        xrp);
                mTvOrderRecord.setTextColor(csl);
            } catch (Exception e) {
            }
            mTvOrderRecord.setBackgroundResource(R.drawable.my_title_right_bg_normal);
            mTvMyOrder.setTextColor(getResources().getColor(R.color.white));
            mTvMyOrder.setBackgroundResource(R.drawable.my_title_left_bg_selected);
        }else{
            mIvNavigation.setVisibility(View.GONE);
            mVwCarTime.setVisibility(View.GONE);
            XmlPullParser xrp = getResources().getXml(R.color.blue_white_selector);
            try {
                ColorStateList csl = ColorStateList.createFromXml(getResources(),
                        xrp);
                mTvMyOrder.setTextColor(csl);
            } catch (Exception e) {
            }
            mTvMyOrder.setBackgroundResource(R.drawable.my_title_left_bg_normal);
            mTvOrderRecord.setTextColor(getResources().getColor(R.color.white));
            mTvOrderRecord.setBackgroundResource(R.drawable.my_title_right_bg_selected);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Set before the new poller starts so that its first loop check passes.
        threadFlag=true;
        // Every resume starts a new polling thread, and the one before it ends.
        reFreshNoworder();
    }
    /**
     * The loop posts first and sleeps afterwards, so one poll happens right at resume and then one
     * every 10 seconds. It exits when threadFlag is false or another thread has replaced poller;
     * this is checked only on waking, so a paused thread ends at its next wake without posting. An
     * interrupt is printed and the loop goes on. While the records tab is selected, the thread
     * keeps waking but sends nothing.
     */
    public void reFreshNoworder() {
        poller = new Thread() {
            public void run() {
                while(threadFlag&&poller==this){
                    try {
                        if(flag.equals(ORDERNOW)){
                            handler.sendEmptyMessage(1);
                        }
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
        };
        poller.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // The sleeping poller is not interrupted; it notices this flag when it next wakes.
        threadFlag=false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation:
                Intent i = new Intent(this, NavigationActivity.class);
                startActivity(i);
                break;
            case R.id.iv_location:
                BaiduMapUtil.mapStatus(mMapView);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_title1:
                flag=ORDERNOW;
                initViewInfo(flag);
                initData(flag);
                break;
            case R.id.tv_title2:
                flag=ORDERRECORD;
                initViewInfo(flag);
                initData(flag);
                break;

            default:
                break;
        }
    }
    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * start and the views. Message 1 is the poller's tick: it resets start so the answer counts as
     * a fresh load, then fetches current orders.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    start=0;
                    HttpService.get().orderMy(LocalParameter.getInstance().getUserInfo().getUcode(),start,MyOrderActivity.this,1);
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onSuccess(String data,int type) {
        switch (type) {
            case 1:
                // Redraws the map so only the orders of this answer carry markers.
                initMyLocation();
                // Each element is read for uid_info.info.real_name, tax_lat, tax_lng and people.
                JSONArray array=JSON.parseArray(data);
                Integer totalpeople=0;
                if(start==0&&array.size()==0){
                    //起点和返回值为0
                    orders.clear();
                    taxpeople=null;
                    adapter.replaceAll(orders);
                }else if(start==0||array.size()!=0){
                    orders.clear();
                    for(int i=0;i<array.size();i++){
                        orders.add(array.getJSONObject(i));
                        View v = View.inflate(this, R.layout.map_mark_customer, null);
                        String username=array.getJSONObject(i).getJSONObject("uid_info").getJSONObject("info").getString("real_name");
                        TextView mTv1 = (TextView) v.findViewById(R.id.tv_name);
                        mTv1.setText(username);
                        LatLng point = new LatLng(array.getJSONObject(i).getDouble("tax_lat"),array.getJSONObject(i).getDouble("tax_lng"));
                        BitmapDescriptor bitmap = BitmapDescriptorFactory
                                .fromView(v);
                        OverlayOptions   option = new MarkerOptions().position(point).icon(bitmap);
                        //在地图上添加Marker，并显示
                        Marker m1=(Marker) mBaiduMap.addOverlay(option);
                        //用一个Bundle传递一个String值
                        Bundle b=new Bundle();
                        b.putString("objString",array.getJSONObject(i).toString());
                        //为创建的Marker添加这个Bundle，为给Marker添加key，value值
                        m1.setExtraInfo(b);
                        totalpeople+=array.getJSONObject(i).getInteger("people");
                    }
                    adapter.replaceAll(orders);
                    // For example, two orders leave start at 2; the next poll sets it back to 0
                    // before asking.
                    start=orders.size();
                    // Remaining seats equal the configured tax_people minus the booked people. For
                    // example, with 4 seats and orders of 1 and 2, the result is 4 - 3 = 1. A null
                    // or empty tax_people leaves taxpeople null for the fallback below.
                    String seats=LocalParameter.getInstance().getUserInfo().getTax_people();
                    taxpeople=TextUtils.isEmpty(seats)?null:Integer.parseInt(seats)-totalpeople;
                }else{
                	//加载更多且无新数据时
                	orders.clear();
                    taxpeople=null;
                    adapter.replaceAll(orders);
                }   
                // Fallback when no seats were computed: with no orders and a configured count of 4
                // the view shows 4, and with no configured count it shows 0.
                if(taxpeople==null){
                	if(LocalParameter.getInstance().getUserInfo().getTax_people()!=null&&!"".equals(LocalParameter.getInstance().getUserInfo().getTax_people())){
                		 taxpeople=Integer.parseInt(LocalParameter.getInstance().getUserInfo().getTax_people());
                	}else{
                		taxpeople=0;
                	} 
                }
                mTvTaxPeople.setText(taxpeople+"");
                // A late answer after a switch to the records tab leaves that tab's list showing.
                if(flag.equals(ORDERNOW)){
                    mLView.setAdapter(adapter);
                }
                break;
            case 2:
                JSONArray rarray=JSON.parseArray(data);
                // rstart 0 with an empty answer means there are no records at all; rstart above 0
                // with an empty answer means the end was reached. Both leave records unchanged.
                if(rstart==0&&rarray.size()==0){
                    //起点和返回值为0
                	ToastUtil.showShortToast(MyOrderActivity.this, getString(R.string.no_data));     
                }else if(rstart==0||rarray.size()!=0){
                     if(rstart==0){
                        records.clear();
                   }
                    for(int i=0;i<rarray.size();i++){
                        records.add(rarray.getJSONObject(i));
                    }
                    radapter.replaceAll(records);
                    // For example, two pages of 10 leave rstart at 20, the offset the next records
                    // request sends.
                    rstart=records.size();
                }else{
                    //加载更多且无新数据时
                	ToastUtil.showShortToast(MyOrderActivity.this, getString(R.string.no_more_data));
                }
                // The ListView is switched to the records adapter even when no data arrived, while
                // the records tab is showing.
                if(flag.equals(ORDERRECORD)){
                    mLView.setAdapter(radapter);
                }
                break;
        }
    }

    @Override
    public void onFail() {
        stopDialog();
    }
}
