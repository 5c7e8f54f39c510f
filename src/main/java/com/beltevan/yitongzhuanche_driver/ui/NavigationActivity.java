/*
 * Lets the driver choose a start and an end point and hands them to the Baidu navigation SDK. The
 * start defaults to the stored current location. The end comes from an order JSON passed as
 * objString, from a saved history entry, or from MapChoseActivity; ends picked on the map are
 * saved as history entries whose ids cycle through 1 to 3. The SDK is initialized in onCreate when
 * external storage is mounted, and the start button retries that when it is not ready. Before
 * launch both points are converted from BD-09 to GCJ-02, and the guide screen opens from the
 * route-plan callback.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.base.library.util.ToastUtil;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.adapter.NavigationHistoryAdapter;
import com.beltevan.yitongzhuanche_driver.pojo.Gps;
import com.beltevan.yitongzhuanche_driver.pojo.NavigationHistory;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends YtBaseActivity implements View.OnClickListener{

    public static double pi = 3.141592653589793;
    /**
     * pi * 3000 / 180, about 52.36, used as the frequency of the small sine and cosine corrections
     * in bd09_To_Gcj02.
     */
    public static double x_pi = pi * 3000.0 / 180.0;
    public static double a = 6378245.0;// 长半轴
    public static double ee = 0.00669342162296594323;// 偏心率平方

    // 定义出起点与终点
    public double startLat,startLong,endLat,endLong;
    public String startAddress;
    public String endAddress;
    private ListView mListview;
    private NavigationHistoryAdapter adapter=null;
    private TextView mEtQd;
    private TextView mEtZd;
    private Button mBtRight;
    private ImageView iMvChange;
    private String qdStr;
    private String zdStr;
    private String objString;
    /**
     * Folder under external storage that is passed to the navigation SDK and created by initDirs.
     */
    private static final String APP_FOLDER_NAME = "yitongdri";
    private String mSDCardPath = null;
    public static final String ROUTE_PLAN_NODE = "routePlanNode";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        setTitle("地图导航");
        setLeftText("取消");
        setRightText("开始导航");
        initBackBtn();
        findView();
        if (initDirs()) {
            initNavi();
        }
        startLat=LocalParameter.getInstance().getLocationBean().getLatitude();
        startLong=LocalParameter.getInstance().getLocationBean().getLongitude();
        startAddress="当前位置";
            mEtQd.setText(startAddress);
            System.out.println(startLat);
            System.out.println(startLong);

        //获取字符串
        try {
            objString = getIntent().getStringExtra("objString");
            if(objString!=null&&!"".equals(objString)) {
                JSONObject obj= JSON.parseObject(objString);
                endLat=obj.getDoubleValue("tax_lat");
                endLong=obj.getDoubleValue("tax_lng");
                endAddress=obj.getString("tax_address");
                if(endAddress==null||"".equals(endAddress)){
                    endAddress="乘客终点";
                }
                mEtZd.setText(endAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no external storage is mounted, so initNavi is skipped. Otherwise it
     * creates the app folder if it is missing and returns true unless mkdir throws.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        System.out.println(mSDCardPath);
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Root of external storage, or null when its state is anything other than mounted.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Native libraries are looked up in BaiduNaviSDK_SO under the storage root. Every listener
     * callback is empty, so success shows only through BaiduNaviManager.isNaviInited in onClick.
     */
    private void initNavi() {
        BaiduNaviManager.getInstance().setNativeLibraryPath(mSDCardPath + "/BaiduNaviSDK_SO");
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }

                    public void initSuccess() {
                    }

                    public void initStart() {
                    }

                    public void initFailed() {
                    }
                }
        , null);
    }

    /**
     * Loads stored history entries with ids 1 to nidMax and sets nid to one past the last id
     * found. With ids 1 and 2 stored, nid is 3; with all three stored, nid is 4, and
     * onActivityResult wraps it to 1. This relies on the field initializers at the end of the
     * class, which run before onCreate.
     */
    private void findView() {
        mEtQd = (TextView) findViewById(R.id.et_qd);
        mEtZd = (TextView) findViewById(R.id.et_zd);
        findViewById(R.id.iv_left).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_img).setVisibility(View.INVISIBLE);
        mBtRight=(Button) findViewById(R.id.btn_right);
        mBtRight.setTextSize(18);
        mBtRight.setTextColor(getResources().getColor(R.color.blue));
        mBtRight.setOnClickListener(this);
        iMvChange=(ImageView) findViewById(R.id.iv_exchange_address);
        iMvChange.setOnClickListener(this);
        mEtQd.setOnClickListener(this);
        mEtZd.setOnClickListener(this);
        mListview=(ListView) findViewById(R.id.lv_list_view);

        for(int i=1;i<nidMax+1;i++){
            NavigationHistory nh =LocalParameter.getInstance().getNavigationHistory(i);
            if(nh!=null){
                historys.add(nh);
                nid=nh.getId()+1;
            }
        }
        adapter =new NavigationHistoryAdapter(this,R.layout.item_navigation_list,historys);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                endAddress=historys.get(position).getAddress();
                endLat=historys.get(position).getJd();
                endLong=historys.get(position).getWd();
                System.out.println(""+endLat+","+endLong);
                mEtZd.setText(endAddress);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps labels and coordinates together, then reads both addresses back from the
            // views, so an empty end label becomes an empty start and the start button then
            // refuses.
            case R.id.iv_exchange_address: //设定交换地址图片按钮
                qdStr = mEtQd.getText().toString();
                zdStr = mEtZd.getText().toString();
                mEtQd.setText(zdStr);
                mEtZd.setText(qdStr);
                double temp1=endLat;
                endLat=startLat;
                startLat=temp1;
                double temp2=endLong;
                endLong=startLong;
                startLong=temp2;
                startAddress = mEtQd.getText().toString();
                endAddress = mEtZd.getText().toString();
                break;
            case R.id.et_qd: //设定起点文本
                // Request code 98 marks a start pick and 99 an end pick; onActivityResult accepts
                // either only with result code 99.
                Intent mapPick = new Intent(this , MapChoseActivity.class);
                startActivityForResult(mapPick,98);
                break;
            case R.id.et_zd: //设定终点文本
                Intent mapPick2 = new Intent(this , MapChoseActivity.class);
                startActivityForResult(mapPick2,99);
                break;
            case R.id.btn_right: //开始导航按钮
                // Navigation starts only when the SDK is ready and both labels are non-empty.
                // Otherwise a toast shows, and an SDK that is not ready is initialized again.
                if (BaiduNaviManager.isNaviInited()) {
                    if (startAddress != null && !"".equals(startAddress) && endAddress != null && !"".equals(endAddress)) {
                        routeplanToNavi();
                    }else {
                        System.out.println(""+startAddress+","+endAddress);
                        ToastUtil.showShortToast(this, "导航起点或者终点不能为空");
                    }
                }else {
                    ToastUtil.showShortToast(this, "导航初始化失败, 正在为你初始化");
                    if (initDirs()) {
                        initNavi();
                    }
                }
                break;
            default:
                break;
        }
    }


    //回传数据

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Missing coordinates default to 0. Only an end pick is saved to history, with ids running
        // 1, 2, 3 and then back to 1. The historys list and its adapter are not refreshed here;
        // the new entry appears the next time findView runs.
        if(requestCode==98&&resultCode==99){
            startAddress = data.getStringExtra("address");
            startLat = data.getDoubleExtra("latitude", 0);
            startLong = data.getDoubleExtra("longitude", 0);
            mEtQd.setText(startAddress);
        }else if(requestCode==99&&resultCode==99){
            endAddress = data.getStringExtra("address");
            endLat = data.getDoubleExtra("latitude", 0);
            endLong = data.getDoubleExtra("longitude", 0);
            mEtZd.setText(endAddress);

             if(nid==nidMax+1){
                 nid=1;
             }
             NavigationHistory nh = new NavigationHistory();
             nh.setId(nid);
             nh.setJd(endLat);
             nh.setWd(endLong);
             nh.setAddress(endAddress);
             LocalParameter.getInstance().saveNavigationHistory(nh);
             nid++;
        }
    }

    private void routeplanToNavi() {
        // Both points are converted to GCJ-02 and passed to the nodes longitude first, tagged
        // CoordinateType.GCJ02. The start node also goes to DemoRoutePlanListener for the guide
        // screen.
        Gps start_gps = bd09_To_Gcj02(startLat, startLong);
        Gps end_gps = bd09_To_Gcj02(endLat, endLong);
        BNRoutePlanNode sNode = new BNRoutePlanNode(start_gps.getWgLon(), start_gps.getWgLat(), startAddress, null, BNRoutePlanNode.CoordinateType.GCJ02);
        BNRoutePlanNode eNode = new BNRoutePlanNode(end_gps.getWgLon(), end_gps.getWgLat(), endAddress, null, BNRoutePlanNode.CoordinateType.GCJ02);

        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
        }
    }

    /**
     * onJumpToNavigator opens BNGuideActivity with the start node serialized under
     * ROUTE_PLAN_NODE. A failed plan does nothing, so the driver stays on this screen with no
     * message.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(NavigationActivity.this, BNGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
        }
    }

    /**
     * 百度坐标转换成国测局坐标
     */
    public static Gps bd09_To_Gcj02(double bd_lat, double bd_lon) {

        // Removes fixed offsets, then corrects the polar radius with a sine term and the angle
        // with a cosine term. For BD-09 (39.915, 116.404): x = 116.3975 and y = 39.909, giving a
        // radius near 123.05. The radius changes by at most 0.00002 and the angle by at most
        // 0.000003 rad, about 0.0004 degrees at that radius, so the result stays close to (39.909,
        // 116.3975).
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);

        return new Gps(gg_lat, gg_lon);
    }
    /**
     * Id the next saved end pick gets; findView sets it, and it wraps from nidMax + 1 back to 1.
     */
    private int nid=1;
    /**
     * Number of history slots that are read and written.
     */
    private int nidMax=3;
    private List<NavigationHistory> historys=new ArrayList<NavigationHistory>();


}
