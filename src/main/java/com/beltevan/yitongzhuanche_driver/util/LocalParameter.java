/*
 * Singleton created on first use that holds local settings. String values live in the private
 * config SharedPreferences, the logged-in user and navigation histories live in an xUtils
 * database, and the location and foreground flag are kept in memory. Coordinates are stored as
 * strings and parsed back to double, with fixed defaults when unset. The user record always uses
 * id 1, so save, read and delete all act on that one row.
 */
package com.beltevan.yitongzhuanche_driver.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltevan.yitongzhuanche_driver.App;
import com.beltevan.yitongzhuanche_driver.pojo.NavigationHistory;
import com.beltevan.yitongzhuanche_driver.pojo.UserInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class LocalParameter {

	private static LocalParameter localParameter;

	/**
	 * Opened once in the constructor, which calls App.getInstance(), so getInstance must not run
	 * before the application object exists.
	 */
	private SharedPreferences mSpConfig = null;
	
	/**
	 * Kept only in memory; YtBaseActivity toggles it on resume and pause.
	 */
	private boolean activityOn=false;

	private LocalParameter() {
		mSpConfig = App.getInstance().getSharedPreferences("config",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * Kept only in memory, so it is null after a process restart until set again.
	 */
	private LocationBean locationBean;

	public LocationBean getLocationBean() {
		return locationBean;
	}

	public void setLocationBean(LocationBean locationBean) {
		this.locationBean = locationBean;
	}

	/**
	 * The first call creates the instance; later calls return that same object.
	 */
	public static LocalParameter getInstance() {
		if (localParameter == null)
			localParameter = new LocalParameter();
		return localParameter;
	}

	/**
	 * 
	* Title: saveString   
	* Description: 保存到缓存
	* @param key
	* @param val
	 */
	public void saveString(String key, String val) {
		SharedPreferences.Editor edit = mSpConfig.edit();
		edit.putString(key, val);
		// commit writes to storage before returning.
		edit.commit();
	}

	/**
	 * 
	* Title: getString   
	* Description: 获取缓存中的string
	* @param key
	* @return
	 */
	public String getString(String key) {
		// A missing key reads as an empty string, whereas getPhone, getUcode, getUid and getPass
		// return null.
		return mSpConfig.getString(key, "");
	}

	public double getLatitude() {
		return Double.parseDouble(mSpConfig.getString("latitude", "30.665534"));// 坐标以字符串形式保存，读取时再转换为double
	}

	public void setLatitude(double latitude) {
		// Example: 30.5 is saved as the string "30.5" and parsed back by getLatitude.
		saveString("latitude", latitude + "");
	}

	public double getLongititude() {
		// setLongititude writes under this same key string; both must change together or values
		// will not round-trip.
		return Double.parseDouble(mSpConfig.getString("longititude",
				"104.071216"));
	}

	public void setLongititude(double longititude) {
		saveString("longititude", longititude + "");
	}
	
	public String getId() {
		return mSpConfig.getString("id", "");
	}
	
	public void setId(String id) {
		saveString("id", id);
	}
	
	public String getCode() {
		return mSpConfig.getString("code", "");
	}
	
	public void setCode(String code) {
		saveString("code", code);
	}
	
	public String getPhone() {
		return mSpConfig.getString("phone", null);
	}

	// 会员id
	public String getUcode() {
		return mSpConfig.getString("ucode", null);
	}

	public String getUid() {
		return mSpConfig.getString("uid", null);
	}

	public String getPass() {
		return mSpConfig.getString("pass", null);
	}
	
	/**
	 * 
	* Title: saveUserInfo   
	* Description: 保存登录用户信息
	* @param userInfo
	 */
	public void saveUserInfo(UserInfo userInfo){
    	DbUtils dbUtils = DbUtils.create(App.getInstance().getApplicationContext());
    	try {
			// saveOrUpdate inserts or replaces by primary key; database errors are only printed,
			// so callers get no sign of failure.
			dbUtils.saveOrUpdate(userInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	* Title: getUserInfo   
	* Description: 查询登录用户信息
	* @return
	 */
	public UserInfo getUserInfo(){
    	DbUtils dbUtils = DbUtils.create(App.getInstance().getApplicationContext());
    	UserInfo userInfo = null;
		try {
			// Reads the row with id 1 and returns null if none exists or the query throws, so
			// callers such as WaitOrderActivity need a saved user.
			userInfo = dbUtils.findById(UserInfo.class, 1);
		} catch (DbException e) {
			e.printStackTrace();
		}
        return userInfo;
	}
	
	/**
	 * 
	* Title: saveNavigationHistory   
	* Description: 保存导航历史
	* @param nh
	 */
	public void saveNavigationHistory(NavigationHistory nh){
    	DbUtils dbUtils = DbUtils.create(App.getInstance().getApplicationContext());
    	try {
    		dbUtils.saveOrUpdate(nh);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	* Title: getNavigationHistory   
	* Description: 按id查询导航历史
	* @param orderId
	* @return
	 */
	public NavigationHistory getNavigationHistory(int orderId){
    	DbUtils dbUtils = DbUtils.create(App.getInstance().getApplicationContext());
    	NavigationHistory nh = null;
		try {
			// Histories are keyed by order id, one row per order.
			nh = dbUtils.findById(NavigationHistory.class, orderId);
		} catch (DbException e) {
			e.printStackTrace();
		}
        return nh;
	}
	
	/**
	 * 
	* Title: deleteUserInfo   
	* Description: 删除登录用户信息
	 */
	public void deleteUserInfo(){
    	DbUtils dbUtils = DbUtils.create(App.getInstance().getApplicationContext());
    	try {
			dbUtils.deleteById(UserInfo.class,1);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void setAtivityOn(boolean b){
		this.activityOn=b;
	}
	
	public boolean getAtivityOn(){
		return activityOn;
	}
}
