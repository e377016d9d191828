/*
 * Holds one user's account record as a serializable JavaBean: sixteen String fields, a getter and
 * setter per field, a no-arg and an all-field constructor, and a toString. Values are only stored
 * and returned, and no method checks, converts or derives anything. Any format, range or null rule
 * therefore belongs to the callers that fill and read the bean.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class UserBean implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after this class is recompiled. Changing it
	 * makes Java deserialization of previously written UserBean data fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6509453923437944055L;
	private String id;// 用户ID
	private String user_name;// 手机号（登录号）
	private String user_password;// 密码
	private String user_nikename;// 昵称
	private String user_head_img;// 头像地址
	private String user_phone;// 用户手机号
	private String user_sex;// 用户性别
	private String user_area;// 用户所在地区
	/**
	 * Kept as text, like every numeric-looking field here, so callers must parse it before any
	 * arithmetic and decide what a null or non-numeric value means.
	 */
	private String user_money;// 用户余额
	private String user_level;// 用户等级
	/**
	 * Both time fields are plain Strings with no enforced format, so comparing them as text orders
	 * them correctly only if every writer uses the same fixed-width format.
	 */
	private String user_last_time;// 上一次登录时间
	private String user_create_time;// 用户注册时间
	private String zhifubao;// 支付宝账户
	private String weixin;// 微信账号
	private String store_id;
	private String flag;// 状态码
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUser_password() {
		return user_password;
	}
	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}
	public String getUser_nikename() {
		return user_nikename;
	}
	public void setUser_nikename(String user_nikename) {
		this.user_nikename = user_nikename;
	}
	public String getUser_head_img() {
		return user_head_img;
	}
	public void setUser_head_img(String user_head_img) {
		this.user_head_img = user_head_img;
	}
	public String getUser_phone() {
		return user_phone;
	}
	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}
	public String getUser_sex() {
		return user_sex;
	}
	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}
	public String getUser_area() {
		return user_area;
	}
	public void setUser_area(String user_area) {
		this.user_area = user_area;
	}
	public String getUser_money() {
		return user_money;
	}
	public void setUser_money(String user_money) {
		this.user_money = user_money;
	}
	public String getUser_level() {
		return user_level;
	}
	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}
	public String getUser_last_time() {
		return user_last_time;
	}
	public void setUser_last_time(String user_last_time) {
		this.user_last_time = user_last_time;
	}
	public String getUser_create_time() {
		return user_create_time;
	}
	public void setUser_create_time(String user_create_time) {
		this.user_create_time = user_create_time;
	}
	public String getZhifubao() {
		return zhifubao;
	}
	public void setZhifubao(String zhifubao) {
		this.zhifubao = zhifubao;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * Assigns all sixteen arguments by position, unchecked. Because every parameter is a String,
	 * swapping two arguments still compiles, so a call must match this parameter order exactly.
	 */
	public UserBean(String id, String user_name, String user_password,
			String user_nikename, String user_head_img, String user_phone,
			String user_sex, String user_area, String user_money,
			String user_level, String user_last_time, String user_create_time,
			String zhifubao, String weixin, String store_id, String flag) {
		super();
		this.id = id;
		this.user_name = user_name;
		this.user_password = user_password;
		this.user_nikename = user_nikename;
		this.user_head_img = user_head_img;
		this.user_phone = user_phone;
		this.user_sex = user_sex;
		this.user_area = user_area;
		this.user_money = user_money;
		this.user_level = user_level;
		this.user_last_time = user_last_time;
		this.user_create_time = user_create_time;
		this.zhifubao = zhifubao;
		this.weixin = weixin;
		this.store_id = store_id;
		this.flag = flag;
	}
	
	/**
	 * Leaves every field null, for code that builds the bean empty and fills it through the
	 * setters.
	 */
	public UserBean() {
		super();
	}
	@Override
	public String toString() {
		// Concatenates all sixteen fields in declaration order; a null field prints as the text
		// null rather than throwing.
		return "UserBean [id=" + id + ", user_name=" + user_name
				+ ", user_password=" + user_password + ", user_nikename="
				+ user_nikename + ", user_head_img=" + user_head_img
				+ ", user_phone=" + user_phone + ", user_sex=" + user_sex
				+ ", user_area=" + user_area + ", user_money=" + user_money
				+ ", user_level=" + user_level + ", user_last_time="
				+ user_last_time + ", user_create_time=" + user_create_time
				+ ", zhifubao=" + zhifubao + ", weixin=" + weixin
				+ ", store_id=" + store_id + ", flag=" + flag + "]";
	}
	

}
