/*
 * Holds one discounted good as seven strings set once by the constructor and read through getters.
 * Nothing is parsed or checked, so prices stay text and nulls pass through.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class BargainGoodsBean implements Serializable {

	private static final long serialVersionUID = 2671521945691753783L;
	private String goods_id;
	private String goods_old_price;
	private String goods_name;
	private String goods_price;
	private String goods_img;
	private String zhe;
	private String jian;

	/**
	 * All seven parameters are String, so two arguments passed in swapped order still compile.
	 */
	public BargainGoodsBean(String goods_id, String goods_old_price, String goods_name, String goods_price, String goods_img, String zhe, String jian) {
		this.goods_id = goods_id;
		this.goods_old_price = goods_old_price;
		this.goods_name = goods_name;
		this.goods_price = goods_price;
		this.goods_img = goods_img;
		this.zhe = zhe;
		this.jian = jian;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_old_price() {
		return goods_old_price;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public String getZhe() {
		return zhe;
	}

	public String getJian() {
		return jian;
	}
}
