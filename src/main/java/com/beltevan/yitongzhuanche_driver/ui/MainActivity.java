/*
 * Main driver screen: it shows a Baidu map centred on the device's location, a rotating ad banner
 * and buttons to the other screens, and it keeps the driver's busy or free state in step with the
 * server. Every request goes through HttpService with this activity as the callback and a numeric
 * type tag, and onSuccess switches on that tag to handle each reply. A background thread posts
 * message 1 to the handler every five seconds, and the handler polls for new orders until
 * onDestroy clears flag. Each location fix saves the coordinates to LocalParameter, reports the
 * province, city and district plus the device position to the server, and redraws the single
 * marker.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.base.library.iosdialog.AlertDialog;
import com.base.library.util.ToolUtils;
import com.beltevan.yitongzhuanche_driver.App;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.adapter.ViewFlowAdapter;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.pojo.UserInfo;
import com.beltevan.yitongzhuanche_driver.util.BaiduMapUtil;
import com.beltevan.yitongzhuanche_driver.util.ImageUtils;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.beltevan.yitongzhuanche_driver.util.LocationBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

@SuppressLint("NewApi")
public class MainActivity extends YtBaseActivity implements View.OnClickListener,IHttpCallSuccessed {
    /**
     * busy_status value meaning busy; any other value is treated as free, and case 1 then stores
     * "2".
     */
    private static String BUSY = "1";
    private BaiduMap mBaiduMap;

    private Button mBtnPersonCenter;

    private Button mBtnMessageCenter;

    private Button mBtnWorkState;
    private View mBtnOrders;
    private View mBtnTasks;
    private ImageView mIvCircle;
    private ImageView mIvMsg;
    /**
     * Loaded from LocalParameter in findView; case 1 updates its busy status and saves it back.
     */
    private UserInfo userinfo;

    // 顶部轮播控制类
    private List banners = new ArrayList();//banner url 集合
    private ViewFlow viewFlow;// 顶部轮播图
    private ViewFlowAdapter viewFlowAdapter;
    private CircleFlowIndicator mCircleFlowIndicator;// 顶部轮播圆点
    
    private MapView mMapView = null;

    // 是不是第一次定位
    private boolean isFirstLoc = true;
    
    private String province;
	private String city;
	private String district;
	private long exitTime = 0;
	/**
	 * Highest new_order value seen so far, starting at 0; case 4 compares each poll against it.
	 */
	private long new_order = 0;
	
	/**
	 * The polling thread loops while this is true; onDestroy sets it to false.
	 */
	private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        setTitle("易通专车");
        setLeftImg(R.drawable.user_center);
        findView();

        // Type 7 reply carries a url that is offered as a download in showNewsDialog.
        HttpService.get().appNew(ToolUtils.getVersionCode(this),this,7);

        initMapInfo();

        InitData();

        //检测是否有新订单
        notificationHasOrder();
    }

	/**
	 * Requests the unread count (type 2) and the ads (type 5); whichever reply or failure arrives
	 * first closes the loading dialog.
	 */
	private void InitData() {
        showDialog();
		HttpService
				.get()
				.msgNoRead(userinfo.getUcode(), this,2);
		HttpService
				.get()
				.adAll( this,5);
	}

    /**
     * Plays the default notification ringtone once; case 4 calls it when a higher new_order
     * arrives.
     */
    private void notification() {

        Uri notification = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
        r.play();
    }
	//获取服务器信息（是否有新任务）
	public void notificationHasOrder(){
		// The first message is sent at once, then one every five seconds; the handler was created
		// on the main thread, so the request starts from there.
		new Thread(){
			public void run() {
				while (flag) {
					try {
						handler.sendEmptyMessage(1);
						Thread.sleep(5*1000); 
					} catch (InterruptedException e) {
						e.printStackTrace();
					}	
				}
			};
		}.start();
	}

    //定位设备
    private void locationDevice(Double longitude,Double latitude,
                                String addStr) {
        // Coordinates are sent as strings built by concatenation; the type 3 reply only prints a
        // line.
        String cid = LocalParameter.getInstance().getString("cid");
        HttpService.get().locationDevice(LocalParameter.getInstance().getUserInfo().getUcode(),cid,""+longitude,""+latitude,addStr,this,3);
    }

    private void findView() {
        // For "nopass", the stored busy status is shown; otherwise the screen shows free and
        // pushes status "2" to the server (type 1), whose reply sets the final state.
        String logintype=getIntent().getStringExtra("logintype");
        userinfo = LocalParameter.getInstance().getUserInfo();
    	if("nopass".equals(logintype)){
    		if(BUSY.equals(userinfo.getBusy_status())){
                setWorkStateText(getString(R.string.busy));
            }else{
                setWorkStateText(getString(R.string.nobusy));
            }

    	}else{
            setWorkStateText(getString(R.string.nobusy));
            HttpService.get().editBaseInfo(userinfo.getUcode(), "2",userinfo.getLocation_addr_id(), this,1);
    	}

        mBtnPersonCenter = (Button) findViewById(R.id.btn_back);
        mBtnWorkState = (Button) findViewById(R.id.btn_work_state);
        mBtnMessageCenter = (Button) findViewById(R.id.btn_right);
        mIvMsg = (ImageView) findViewById(R.id.iv_img);

        mIvCircle = (ImageView) findViewById(R.id.iv_circle);
        // Red dot stays hidden until case 4 sees a higher new_order.
        mIvCircle.setVisibility(View.GONE);
        mBtnTasks = findViewById(R.id.btn_tasks);
        mBtnOrders = findViewById(R.id.btn_orders);
        mBtnTasks.setOnClickListener(this);
        mBtnOrders.setOnClickListener(this);
        mBtnPersonCenter.setOnClickListener(this);
        mBtnWorkState.setOnClickListener(this);
        mBtnMessageCenter.setOnClickListener(this);
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        mCircleFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
    }

    //初始化地图信息
    private void initMapInfo() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        BaiduMapUtil.goneMapViewChild(mMapView, true, true);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        //开始定位,定位结果写入LocalParameter
        BaiduMapUtil.locateByBaiduMap(this, 60000, new BaiduMapUtil.LocateListener() {
            @Override
            public void onLocating() {
            }

            @Override
            public void onLocateSucceed(LocationBean locationBean) {
                // Clearing first keeps a single marker on the map after addOverlay below.
                mBaiduMap.clear();
                LocalParameter.getInstance().setLatitude(locationBean.getLatitude());
                LocalParameter.getInstance().setLongititude(locationBean.getLongitude());
                LocalParameter.getInstance().setLocationBean(locationBean);
                province = locationBean.getProvince();
                city = locationBean.getCity();
                district = locationBean.getDistrict();
                // Type 0 reply stores a new id and code in LocalParameter, and those are sent with
                // the next fix.
                HttpService.get().ccaddress(LocalParameter.getInstance().getId(), LocalParameter.getInstance().getCode(), province, city, district, MainActivity.this, 0);
                //上传定位信息
                locationDevice(locationBean.getLongitude(), locationBean.getLatitude(), locationBean.getAddStr());

                System.out.println(new Date()+":"+locationBean.getLongitude()+","+locationBean.getLatitude());
                if (isFirstLoc) {
                    isFirstLoc = false;

                    //移动到定位中心
                    LatLng ll = new LatLng(locationBean.getLatitude(),
                            locationBean.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                }
                // Marker uses the map_start icon at the fix position.
                LatLng point = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_start);
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                mBaiduMap.addOverlay(option);
            }

            @Override
            public void onLocateFiled() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activity 恢复
        mMapView.onResume();
        // banners stays empty until the type 5 reply, so the timer starts only once an adapter has
        // been set.
        if(banners.size()>0){
            viewFlow.startAutoFlowTimer();// 启动自动播放
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // activity 暂停
        mMapView.onPause();
        if(banners.size()>0){
            viewFlow.stopAutoFlowTimer();// 停止自动播放
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tasks:
                Intent myOrderIntent = new Intent(this, MyOrderActivity.class);
                startActivity(myOrderIntent);
                break;
            case R.id.btn_orders:
                Intent waitOrderIntent = new Intent(this, WaitOrderActivity.class);
                // Hides the dot, but new_order is kept, so the dot returns only when the server
                // reports a higher value.
                mIvCircle.setVisibility(View.GONE);
                startActivity(waitOrderIntent);
                break;
            case R.id.btn_back:
                //跳转到个人中心
                Intent userCenterIntent = new Intent(this, UserCenterActivity.class);
                startActivity(userCenterIntent);
                break;
            case R.id.btn_right:
                Intent msgCenterIntent = new Intent(this, MsgCenterActivity.class);
                mIvMsg.setImageResource(R.drawable.btn_message_center);
                startActivity(msgCenterIntent);
                break;
            case R.id.btn_work_state://改变状态
                // Toggling is two requests: orderMy (type 6) first, then case 6 sends editBaseInfo
                // (type 1) with the new status.
                showDialog();
                HttpService.get().orderMy(LocalParameter.getInstance().getUserInfo().getUcode()
                		,0,this,6);
                break;
        }
    }

    @Override
    protected void onDestroy() {
    	//退出时销毁定位
    	super.onDestroy();
        mMapView.onDestroy();
        BaiduMapUtil.stopAndDestroyLocate();
        // The polling loop ends after its current sleep, once it sees flag as false.
        flag = false;
    }

    @Override
    public void onSuccess(String data, int type) {
        // Every reply closes the loading dialog, whatever its type.
        stopDialog();
        switch (type) {
        case 0:
            String id = JSON.parseObject(data).getString("id");
            String code = JSON.parseObject(data).getString("code");
            LocalParameter.getInstance().setId(id);
            LocalParameter.getInstance().setCode(code);
            break;
        case 1:
            String busy_status=JSON.parseObject(data).getString("busy_status");
            // A reply of "1" stores busy; any other value is saved as "2" and shown as free.
            if(BUSY.equals(busy_status)){
                userinfo.setBusy_status("1");
                setWorkStateText(getString(R.string.busy));
            }else{
                userinfo.setBusy_status("2");
                setWorkStateText(getString(R.string.nobusy));
            }
            LocalParameter.getInstance().saveUserInfo(userinfo);
            break;
        case 2:
            String count=JSON.parseObject(data).getString("count");
            // count arrives as a string; a value above zero switches to the new-message icon.
            if(Integer.parseInt(count)>0){
                mIvMsg.setImageResource(R.drawable.btn_message_center_new);
            }else{
            	mIvMsg.setImageResource(R.drawable.btn_message_center);
            }
            break;
        case 3:
            System.out.println("上传定位数据");
            break;
            case 4:
                long new_order_now=JSON.parseObject(data).getLong("new_order");

                // Example: new_order 0, the poll returns 3, so the sound plays, the dot shows and
                // new_order becomes 3; a later 3 changes nothing; 5 plays the sound again. A 0
                // while new_order is still 0 hides the dot.
                if(new_order_now!=0&&new_order_now>new_order){
                    //播放声音
                    notification();
                    new_order=new_order_now;
                    mIvCircle.setVisibility(View.VISIBLE);
                }else if(new_order==0){
                    mIvCircle.setVisibility(View.GONE);
                }
                break;
        case 5://广告图
        	JSONArray array=JSON.parseArray(data);
			for(int i=0;i< array.size();i++){
				JSONObject objBannar=array.getJSONObject(i);
				// Only ads whose status is "1" are added to banners.
				if("1".equals(objBannar.getString("status"))){	//只显示status为1的广告
					banners.add(objBannar.getString("url"));
				}
				
			}
			
			if(banners.size()>0){
				viewFlowAdapter = new ViewFlowAdapter(this, banners);
		        viewFlow.setAdapter(viewFlowAdapter);
		        viewFlow.setmSideBuffer(banners.size());
		        // Starts at the banner count times 1000, a multiple of the count; for example 3
		        // banners give 3000.
		        viewFlow.setSelection(banners.size()*1000);
		        viewFlow.setFlowIndicator(mCircleFlowIndicator);
		     // 启动自动播放
		        viewFlow.startAutoFlowTimer();
			}
        	break;
        case 6:
        	// The reply is only parsed; the toggle is decided by the locally stored busy status.
        	JSON.parseArray(data);
        	// Busy asks for "2" and shows free right away; free asks for "1" and waits for the
        	// case 1 reply to update the text.
        	if(BUSY.equals(userinfo.getBusy_status())){
                setWorkStateText(getString(R.string.nobusy));
                showDialog();
				HttpService.get().editBaseInfo(userinfo.getUcode(), "2",userinfo.getLocation_addr_id(), this,1);
            }else{
                showDialog();
				HttpService.get().editBaseInfo(userinfo.getUcode(), "1",userinfo.getLocation_addr_id(),this,1);
            }
        	break;
        case 7:
            String url = JSON.parseObject(data).getString("url");
            // The url from the reply is passed through ImageUtils.addHttpStart before it is
            // offered.
            showNewsDialog(ImageUtils.addHttpStart(url));
            break;
        default:
            break;
        }
    }

    /**
     * Confirm queues the url with DownloadManager, hidden from the downloads UI; cancel only
     * closes the dialog.
     */
    private void showNewsDialog(final String url) {
        new AlertDialog(this).builder().setMsg(getString(R.string.last_new))
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setVisibleInDownloadsUi(false);
                        downloadManager.enqueue(request);
                    }
                })
                .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void onFail() {
        // A failure only closes the dialog; the five-second poll still sends its next request.
        stopDialog();
    }
    
    //返回键监听
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { 
			// exitTime starts at 0, so the first back press always shows the toast; a second press
			// within 2000 ms calls AppExit(false).
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				//退出app
				App.getInstance().AppExit(false);
			}
			// Back presses are consumed here and never reach the superclass.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
    /**
     * Message 1 calls msgNoRead with type 4, the same call as type 2, but its reply is read for
     * new_order.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // 查询未读消息及新订单
                HttpService
                        .get()
                        .msgNoRead(
                                LocalParameter.getInstance().getUserInfo()
                                        .getUcode(), MainActivity.this, 4);
                break;
            }
        }
    };
}
