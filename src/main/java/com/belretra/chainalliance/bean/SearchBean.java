/*
 * Holds one search hit's id, name, image path and price as strings fixed at construction.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class SearchBean implements Serializable {

	private static final long serialVersionUID = -3696924657747961324L;
	private String goods_id;
	private String goods_name;
	private String goods_img;
	private String goods_price;

	/**
	 * Image comes before price here, the opposite of GoodsTypeBean, so take care when mapping
	 * between them.
	 */
	public SearchBean(String goods_id, String goods_name, String goods_img, String goods_price) {
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_img = goods_img;
		this.goods_price = goods_price;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public String getGoods_price() {
		return goods_price;
	}
}
