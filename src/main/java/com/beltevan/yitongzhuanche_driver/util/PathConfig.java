/*
 * Central list of local storage paths and server endpoints. Most endpoints are BASE_PATH plus a
 * controller/action path. Guide pages, ads and version checks instead use the api.php entry under
 * IMG_BASE. The URL fields are non-final statics computed once when the class loads, so changing
 * BASE_PATH or IMG_BASE afterwards does not update the derived paths.
 */
package com.beltevan.yitongzhuanche_driver.util;

public class PathConfig {
	/** 临时文件路径 */
    public static final String TEMP_FILE_PATH = "/mnt/sdcard/yitongdri/temp/";// 添加图片路径
    /** 文件保存路径*/
    public static final String SAVE_FILE_PATH = "/mnt/sdcard/yitongdri/pics/";// 保存路径
    
    /**
     * Base for driver endpoints; ImageUtils appends relative image paths from the server to
     * IMG_BASE.
     */
    public static String BASE_PATH = "http://api.example/sj.php/"; 
    public static String IMG_BASE = "http://api.example/";
    public static String LOGIN_PATH = BASE_PATH + "login/login";
    //引导页
    public static String YD_ALL =IMG_BASE+"api.php/yindao/all";
    //商家广告
    public static String AD_ALL =IMG_BASE+"api.php/ad/all";
    //点击获取验证码
    public static String USERINFO_PASSWORD_CODE_PATH = BASE_PATH + "userinfo/password_code";
    //修改密码
    public static String USERINFO_FIND_PASSWORD_PATH = BASE_PATH + "userinfo/find_password";
    //我的状态
    public static String USERINF_MY = BASE_PATH + "userinfo/my";
    //我的信息接口(修改信息) 
    public static String EDIT_BASEINFO = BASE_PATH + "userinfo/edit_info";
    //修改密码接口
    public static String EDIT_USERINFO_PASSWORD = BASE_PATH + "userinfo/password_code";
    //司机收益 
    public static String DRIVER_INCOME = BASE_PATH + "mymoney/money";
    //获取配额订单统计
    public static String PEI_E_PRICE= BASE_PATH + "commonattr/pei_e";
    //配额订单列表
    public static String SJ_ORDER= BASE_PATH + "sjorder/pei_e";
    //系统消息列表
    public static String USER_SYS_MSG_LIST = BASE_PATH + "sjmsg/lists";
    //消息详情
    public static String USER_SYS_MSG_INFO = BASE_PATH + "sjmsg/info";
    //获取未读消息数量接口接口
    public static String USER_SYS_MSG_NOREAD = BASE_PATH + "sjmsg/no_read";
    //设置消息为已读
    public static String USER_SYS_MSG_SETREAD = BASE_PATH + "sjmsg/set_read";
    // 删除站内信
    public static String DEL_MSG = BASE_PATH + "sjmsg/delete_msg";
    //获取附近联系方式
    public static String CCADDRESS= BASE_PATH + "ccaddress/info";
    //定期将司机坐标传到服务器
    public static String LOCATION_DEVICE = BASE_PATH + "userinfo/location_device";

    //订单列表(已接代接的订单列表)
    public static String ORDER_LIST= BASE_PATH + "ccorderlists/lists";
    
	
    //确认同意 
    public static String SURE_AGREE= BASE_PATH + "ccorderinfo/sure_agree";
    //确认支付 
    public static String SURE_PAY= BASE_PATH + "ccorderinfo/sure_pay";
    //确认到达
    public static String SURE_ARRIVE= BASE_PATH + "ccorderinfo/sure_arrive";
    
    //司机APP列表 
    public static String APPSELECT= BASE_PATH + "appselect/lists";
    
    //司机申请的进度
    public static String SJ_APPLY_STATUS = BASE_PATH + "ccorderinfo/sj_apply_status";
    
    //订单详情
    public static String ORDER_DETAIL = BASE_PATH + "ccorderlists/info";

    //登出状态
    public static String LOGOUT = BASE_PATH + "login/login_out";

    //检测版本更新
    public static String APP_NEW_PATH = IMG_BASE+"api.php/appversion/app_new";
    
    public static String DOWNLOAD_NEW_PATH = IMG_BASE+"api.php/appversion/download_new";
    
    
}
