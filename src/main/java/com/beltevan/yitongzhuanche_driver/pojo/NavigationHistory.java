package com.beltevan.yitongzhuanche_driver.pojo;

/**
 * 导航终点历史（jd 存纬度，wd 存经度）
 */
public class NavigationHistory {
	private int id;
	private double jd;
	private double wd;
	private String address;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getJd() {
		return jd;
	}

	public void setJd(double jd) {
		this.jd = jd;
	}

	public double getWd() {
		return wd;
	}

	public void setWd(double wd) {
		this.wd = wd;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
