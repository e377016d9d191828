/*
 * Holds one franchise record as sixteen strings, covering ids, location parts, contact, login and
 * image fields. Values are stored exactly as passed and only read back through getters. Any
 * conversion of weidu, jingdu, join_time or is_on into numbers or times has to happen outside this
 * class.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class ExperiencePavilionBean implements Serializable {

	private static final long serialVersionUID = -2875293200062377941L;
	private String franchise_id;
	private String franchise_name;
	private String province;
	private String city;
	private String town;
	/**
	 * Kept as text; no range or format is checked here.
	 */
	private String weidu;
	private String jingdu;
	private String address;
	private String join_time;
	private String is_on;
	private String franchise_pople;
	private String phone;
	private String username;
	private String password;
	private String head;
	private String franchise_img;

	/**
	 * Sixteen String parameters in field order. Because every type matches, an argument in the
	 * wrong slot compiles silently, so count positions when building one from parsed data.
	 */
	public ExperiencePavilionBean(String franchise_id, String franchise_name, String province, String city, String town, String weidu, String jingdu, String address, String join_time, String is_on, String franchise_pople, String phone, String username, String password, String head, String franchise_img) {
		this.franchise_id = franchise_id;
		this.franchise_name = franchise_name;
		this.province = province;
		this.city = city;
		this.town = town;
		this.weidu = weidu;
		this.jingdu = jingdu;
		this.address = address;
		this.join_time = join_time;
		this.is_on = is_on;
		this.franchise_pople = franchise_pople;
		this.phone = phone;
		this.username = username;
		this.password = password;
		this.head = head;
		this.franchise_img = franchise_img;
	}

	public String getFranchise_id() {
		return franchise_id;
	}

	public String getFranchise_name() {
		return franchise_name;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getTown() {
		return town;
	}

	public String getWeidu() {
		return weidu;
	}

	public String getJingdu() {
		return jingdu;
	}

	public String getAddress() {
		return address;
	}

	public String getJoin_time() {
		return join_time;
	}

	public String getIs_on() {
		return is_on;
	}

	public String getFranchise_pople() {
		return franchise_pople;
	}

	public String getPhone() {
		return phone;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getHead() {
		return head;
	}

	public String getFranchise_img() {
		return franchise_img;
	}
}
