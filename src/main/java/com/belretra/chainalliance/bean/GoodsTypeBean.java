/*
 * Holds one good's id, name, price and image path as strings fixed by the constructor. It is the
 * item type of the lists passed to PowerSavingAdapter and its subclasses.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class GoodsTypeBean implements Serializable {

	private static final long serialVersionUID = -3026239342489546536L;
	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_img;

	/**
	 * Price comes before image here, which is the reverse of SearchBean.
	 */
	public GoodsTypeBean(String goods_id, String goods_name, String goods_price, String goods_img) {
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_price = goods_price;
		this.goods_img = goods_img;
	}

	public String getGoods_id() {
		return goods_id;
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
}
