/*
 * Builds and sends POST requests for the driver app's server actions, with one public method per
 * action. Each method copies its arguments into xUtils RequestParams body fields and creates a
 * fresh HttpUtils. It then hands the request to send together with a HttpCallbackUtil that wraps
 * the caller's IHttpCallSuccessed and an int type. The type travels with the callback so that one
 * listener can tell which request a result belongs to. Endpoint addresses come from PathConfig
 * constants, and several methods share one endpoint while differing only in the fields they send.
 * The class keeps no per-request state, so its methods can be called in any order.
 */
package com.beltevan.yitongzhuanche_driver.http;

import com.beltevan.yitongzhuanche_driver.util.PathConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class HttpService
{
    /**
     * Shared instance, created lazily; it stays null until get() is first called.
     */
    private static HttpService service = null;

    /**
     * Private so that instances come only from get().
     */
    private HttpService()
    {

    }

    /**
     * Returns the shared instance, creating it on the first call; every later call returns that
     * same object. The only field is this reference, so sharing the instance carries no request
     * data from one caller to the next.
     */
    public static HttpService get()
    {
        if (service == null)
        {
            service = new HttpService();
        }
        return service;
    }


    /**
     * 医通医用管家
     *
     * @param callSuccessed
     * @param type
     */
    public void ydAll(IHttpCallSuccessed callSuccessed, int type)
    {
        // A new HttpUtils is built for each call, so no client settings are shared between
        // requests made through this class.
        HttpUtils http = new HttpUtils();
        // Params are null here, so the POST carries no body fields; perPrice and appSelect instead
        // pass an empty RequestParams.
        http.send(HttpMethod.POST, PathConfig.YD_ALL, null, new HttpCallbackUtil(callSuccessed, type));
    }
    
    /**
     * 登录
     * @param tel 手机号
     * @param pass 密码
     * @param callSuccessed 
     * @param type 
     */
    public void login(String tel,String pass,IHttpCallSuccessed callSuccessed,int type)
    {
    	RequestParams params=new RequestParams();
    	// Phone number and password go into plain form body fields exactly as given; nothing here
    	// trims, checks or hashes them.
    	params.addBodyParameter("phone", tel);
    	params.addBodyParameter("password", pass);
    	HttpUtils http=new HttpUtils();
    	http.send(HttpMethod.POST, PathConfig.LOGIN_PATH, params, new HttpCallbackUtil(callSuccessed, type));
    }
    
    /**
     * 获取找回密码验证码
     * @param phone 手机号
     * @param callSuccessed
     * @param type
     */
    public void getCodeForLookPass(String phone,IHttpCallSuccessed callSuccessed,int type)
    {
    	// Only the phone number is sent; the code itself comes back in the response passed to
    	// callSuccessed.
    	RequestParams params=new RequestParams();
    	params.addBodyParameter("phone", phone);
    	HttpUtils http=new HttpUtils();
    	http.send(HttpMethod.POST, PathConfig.USERINFO_PASSWORD_CODE_PATH, params, new HttpCallbackUtil(callSuccessed, type));
    }
    
    /**
     * 找回密码
     * @param tel 手机号
     * @param pass 密码
     * @param callSuccessed 
     * @param type 
     */
    public void lookPass(String tel,String pass,IHttpCallSuccessed callSuccessed,int type)
    {
    	RequestParams params=new RequestParams();
    	// Same two field names as login, "phone" and "password"; only the target path differs.
    	params.addBodyParameter("phone", tel);
    	params.addBodyParameter("password", pass);
    	HttpUtils http=new HttpUtils();
    	http.send(HttpMethod.POST, PathConfig.USERINFO_FIND_PASSWORD_PATH, params, new HttpCallbackUtil(callSuccessed, type));
    }
    
    /**
     * 我的
     * @param callSuccessed
     * @param ucode
     * @param type
     */
    public void userInfoMy(IHttpCallSuccessed callSuccessed,String ucode,int type)
    {
    	RequestParams params = new RequestParams();
		// The ucode field sent here is also sent by most of the later methods.
		params.addBodyParameter("ucode", ucode);
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, PathConfig.USERINF_MY, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 获取首页幻灯
     *
     * @param callSuccessed
     * @param type
     */
    public void adAll(IHttpCallSuccessed callSuccessed, int type)
    {
        // Like ydAll, this sends no body at all and only fetches data, which reaches the caller
        // through the callback.
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.AD_ALL, null, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 修改司机状态
     *
     * @param ucode
     * @param busy_status
     * @param code
     * @param callSuccessed
     * @param type
     */
    public void editBaseInfo(String ucode, String busy_status, String code, IHttpCallSuccessed callSuccessed, int type)
    {
        // EDIT_BASEINFO is shared with uploadHeadImg and editPass; each of the three sends a
        // different set of fields to the same path.
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("busy_status", busy_status);
        params.addBodyParameter("code", code);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.EDIT_BASEINFO, params, new HttpCallbackUtil(callSuccessed, type));
    }
    
    /**
     * 修改司机头像
     * @param ucode 司机id
     * @param head_img 头像
     * @param callSuccessed
     * @param type
     */
    public void uploadHeadImg(String ucode, String head_img, IHttpCallSuccessed callSuccessed, int type)
    {

        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        // Wrapping the path in a File makes RequestParams send the image contents as a multipart
        // file part instead of sending the path as a text value.
        params.addBodyParameter("head_img", new File(head_img));
        HttpUtils http = new HttpUtils();
        // Posted to EDIT_BASEINFO, the same path as editBaseInfo, but with only ucode and the
        // image.
        http.send(HttpMethod.POST, PathConfig.EDIT_BASEINFO, params, new HttpCallbackUtil(callSuccessed, type));


    }
    /**
     * 修改司机密码
     * @param ucode 司机id
     * @param oldpass 旧密码
     * @param newpass 新密码
     * @param callSuccessed
     * @param type
     */
    public void editPass(String ucode, String oldpass, String newpass,IHttpCallSuccessed callSuccessed, int type)
    {
    	  RequestParams params = new RequestParams();
          params.addBodyParameter("ucode", ucode);
          // The new password goes in "password" and the old one in "old_password", the reverse of
          // the order of the method's parameters.
          params.addBodyParameter("password", newpass);
          params.addBodyParameter("old_password", oldpass);
          HttpUtils http = new HttpUtils();
          http.send(HttpMethod.POST, PathConfig.EDIT_BASEINFO, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 司机收入
     *
     * @param ucode
     * @param callSuccessed
     * @param type
     */
    public void driverIncome(String ucode, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        // Only ucode is sent; the income data returned by the server arrives as the msg string of
        // onSuccess.
        params.addBodyParameter("ucode", ucode);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.DRIVER_INCOME, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 获取每单加价
     * @param callSuccessed
     * @param type
     */

    public void perPrice(IHttpCallSuccessed callSuccessed, int type)
    {
        // An empty params object rather than null, and no fields are added to it.
        RequestParams params = new RequestParams();

        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.PEI_E_PRICE, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 获取未读消息
     *
     * @param ucode
     * @param callSuccessed
     * @param type
     */
    public void msgNoRead(String ucode, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        // Only ucode is sent; the unread messages come back through callSuccessed together with
        // type.
        params.addBodyParameter("ucode", ucode);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.USER_SYS_MSG_NOREAD, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 获取消息列表
     *
     * @param ucode
     * @param start
     * @param pagesize
     * @param callSuccessed
     * @param type
     */
    public void msgList(String ucode, int start, String pagesize, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        // The int start is turned into text before sending, for example 20 becomes "20", while
        // pagesize already arrives as a String and is sent unchanged.
        params.addBodyParameter("start", start + "");
        params.addBodyParameter("pagesize", pagesize);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.USER_SYS_MSG_LIST, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 设置消息为已读
     *
     * @param ucode
     * @param id
     * @param callSuccessed
     * @param type
     */
    public void msgSetRead(String ucode, String id, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        // msgSetRead and delMsg send identical ucode and id fields; only the path differs.
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("id", id);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.USER_SYS_MSG_SETREAD, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 删除消息
     *
     * @param ucode
     * @param id
     * @param callSuccessed
     * @param type
     */
    public void delMsg(String ucode, String id, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("id", id);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.DEL_MSG, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 修改地址,只提交非空的参数
     *
     * @param id
     * @param code
     * @param province
     * @param city
     * @param district
     * @param callSuccessed
     * @param type
     */
    public void ccaddress(String id, String code, String province, String city, String district, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        // Each field is added only when it is neither null nor empty. For example, province "P",
        // city "" and district null add only province, plus code and id if those are non-blank.
        if (province != null && !"".equals(province))
        {
            params.addBodyParameter("province", province);
        }
        if (city != null && !"".equals(city))
        {
            params.addBodyParameter("city", city);
        }
        if (district != null && !"".equals(district))
        {
            params.addBodyParameter("district", district);
        }
        if (code != null && !"".equals(code))
        {
            params.addBodyParameter("code", code);
        }
        // The id gets the same blank check as the address parts, so a call whose arguments are all
        // blank posts an empty body.
        if (id != null && !"".equals(id))
        {
            params.addBodyParameter("id", id);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.CCADDRESS, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 设备定位
     *
     * @param ucode            司机id
     * @param device_number    设备号
     * @param lng              经度
     * @param lat              纬度
     * @param location_address 位置
     * @param callSuccessed
     * @param type
     */
    public void locationDevice(String ucode, String device_number, String lng, String lat, String location_address, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        // The device_type field is fixed at "1" for every location report, the same fixed value
        // appNew sends.
        params.addBodyParameter("device_type", "1");
        params.addBodyParameter("device_number", device_number);
        // Longitude and latitude arrive as Strings and are sent unchanged, with no parsing or
        // range check here.
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("location_address", location_address);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.LOCATION_DEVICE, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 订单列表(推荐订单)
     *
     * @param ucode
     * @param start
     * @param callSuccessed
     * @param type
     */
    public void orderList(String ucode, int start, IHttpCallSuccessed callSuccessed, int type)
    {
        // orderList, orderRecord and orderMy all post to ORDER_LIST and differ only in their fixed
        // filter fields. This one sends status "1" and sj_agree "2" and leaves out is_arrive.
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("start", start + "");
        params.addBodyParameter("status", "1");
        params.addBodyParameter("sj_agree", "2");
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.ORDER_LIST, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 行车记录
     *
     * @param ucode
     * @param start
     * @param callSuccessed
     * @param type
     */
    public void orderRecord(String ucode, int start, IHttpCallSuccessed callSuccessed, int type)
    {
        // The int start is turned into text exactly as in orderList.
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("start", start + "");
        // The filters here are is_arrive "1", sj_agree "1" and status "1"; orderMy uses the same
        // values except is_arrive "2".
        params.addBodyParameter("is_arrive", "1");
        params.addBodyParameter("sj_agree", "1");
        params.addBodyParameter("status", "1");
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.ORDER_LIST, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 我的订单
     *
     * @param ucode
     * @param start
     * @param callSuccessed
     * @param type
     */
    public void orderMy(String ucode, int start, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("start", start + "");
        params.addBodyParameter("sj_agree", "1");
        params.addBodyParameter("status", "1");
        // The filters match orderRecord apart from is_arrive, which is "2" here instead of "1".
        params.addBodyParameter("is_arrive", "2");
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.ORDER_LIST, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 同意接单
     *
     * @param ucode
     * @param order_id
     * @param callSuccessed
     * @param type
     */
    public void sureAgree(String ucode, String order_id, IHttpCallSuccessed callSuccessed, int type)
    {
        // Sends the driver's ucode with the chosen order_id so the request names a single order.
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("order_id", order_id);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.SURE_AGREE, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 确认支付
     *
     * @param ucode
     * @param order_id
     * @param pay_way
     * @param callSuccessed
     * @param type
     */
    public void surePay(String ucode, String order_id, String pay_way, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("order_id", order_id);
        // The pay_way value is sent as given, with no check against a set of allowed values.
        params.addBodyParameter("pay_way", pay_way);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.SURE_PAY, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 确认到达
     *
     * @param ucode
     * @param order_id
     * @param callSuccessed
     * @param type
     */
    public void sureArrive(String ucode, String order_id, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        // The same two fields as sureAgree and orderDetail; only the path differs.
        params.addBodyParameter("order_id", order_id);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.SURE_ARRIVE, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * app元素显示
     *
     * @param callSuccessed
     * @param type
     */
    public void appSelect(IHttpCallSuccessed callSuccessed, int type)
    {
        // An empty RequestParams, like perPrice, so the POST carries no fields.
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.APPSELECT, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 申请异常
     *
     * @param ucode
     * @param order_id
     * @param type_id
     * @param title
     * @param content
     * @param callSuccessed
     * @param type
     */
    public void sjApplyStatus(String ucode, String order_id, String type_id, String title, String content, IHttpCallSuccessed callSuccessed, int type)
    {
        // All five fields are sent as given, even when null or empty, unlike ccaddress, which
        // skips blank values.
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("type_id", type_id);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.SJ_APPLY_STATUS, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 订单详情
     *
     * @param ucode
     * @param order_id
     * @param callSuccessed
     * @param type
     */
    public void orderDetail(String ucode, String order_id, IHttpCallSuccessed callSuccessed, int type)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("order_id", order_id);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.ORDER_DETAIL, params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * 支付宝令牌
     *
     * @param ucode
     * @param pei_e
     * @param callSuccessed
     * @param type
     */
    public void alipayCode(String ucode, String pei_e, IHttpCallSuccessed callSuccessed, int type)
    {
        // Posts ucode and pei_e to the SJ_ORDER path; the token reaches the caller as the msg
        // string of onSuccess.
        RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        params.addBodyParameter("pei_e", pei_e);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.SJ_ORDER, params, new HttpCallbackUtil(callSuccessed, type));
    }
    
    /**
     * 新版本通知
     * 
     * @param code 当前版本号
     * @param callSuccessed
     * @param type
     */
    public void appNew(int code,IHttpCallSuccessed callSuccessed, int type)
    {
    	RequestParams params=new RequestParams();
    	params.addBodyParameter("device_type", "1");
        params.addBodyParameter("user_type", "2");
        // The int version code is sent as text, for example 12 becomes "12", beside the fixed
        // device_type "1" and user_type "2".
        params.addBodyParameter("number", code+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.APP_NEW_PATH, params, new HttpCallbackUtil(callSuccessed, type));
    }

	/**
	 * 登出
	 * @param ucode 司机ID
	 * @param callSuccessed
	 * @param type
	 */
	public void logOut(String ucode, IHttpCallSuccessed callSuccessed, int type) {
		// Only ucode is sent, and nothing in this class is cleared or changed on logout.
		RequestParams params = new RequestParams();
        params.addBodyParameter("ucode", ucode);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, PathConfig.LOGOUT, params, new HttpCallbackUtil(callSuccessed, type));
		
	}
}
