package com.beltevan.yitongzhuanche_driver.pojo;

/**
 * 登录司机信息（服务器返回，本地以 id=1 保存）
 */
public class UserInfo {
	private int id;
	private String ucode;
	private String uid;
	private String phone;
	private String real_name;
	private String busy_status;
	private String location_addr_id;
	private String pei_e;
	private String credit_value;
	private String head_img;
	private String tax_people;
	private String sex;
	private String birthday;
	private String driving_years;
	private String sj_cert;
	private String unit;
	private String cart_num;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getBusy_status() {
		return busy_status;
	}

	public void setBusy_status(String busy_status) {
		this.busy_status = busy_status;
	}

	public String getLocation_addr_id() {
		return location_addr_id;
	}

	public void setLocation_addr_id(String location_addr_id) {
		this.location_addr_id = location_addr_id;
	}

	public String getPei_e() {
		return pei_e;
	}

	public void setPei_e(String pei_e) {
		this.pei_e = pei_e;
	}

	public String getCredit_value() {
		return credit_value;
	}

	public void setCredit_value(String credit_value) {
		this.credit_value = credit_value;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getTax_people() {
		return tax_people;
	}

	public void setTax_people(String tax_people) {
		this.tax_people = tax_people;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getDriving_years() {
		return driving_years;
	}

	public void setDriving_years(String driving_years) {
		this.driving_years = driving_years;
	}

	public String getSj_cert() {
		return sj_cert;
	}

	public void setSj_cert(String sj_cert) {
		this.sj_cert = sj_cert;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCart_num() {
		return cart_num;
	}

	public void setCart_num(String cart_num) {
		this.cart_num = cart_num;
	}
}
