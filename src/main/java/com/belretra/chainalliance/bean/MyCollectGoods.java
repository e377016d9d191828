/*
 * Holds one favourites entry: the collection record's coll_id, coll_user_id and coll_goods_id,
 * plus the good's id, name, price, goods_number and image. MyGoodsAdapter reads the name, price
 * and image for each row.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class MyCollectGoods implements Serializable {

	private static final long serialVersionUID = -3521289658049934810L;
	private String coll_id;
	private String coll_user_id;
	/**
	 * Stored separately from goods_id; nothing here checks that the two match.
	 */
	private String coll_goods_id;
	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_number;
	private String goods_img;

	/**
	 * Eight String parameters in field order, so a swapped pair compiles unnoticed.
	 */
	public MyCollectGoods(String coll_id, String coll_user_id, String coll_goods_id, String goods_id, String goods_name, String goods_price, String goods_number, String goods_img) {
		this.coll_id = coll_id;
		this.coll_user_id = coll_user_id;
		this.coll_goods_id = coll_goods_id;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_price = goods_price;
		this.goods_number = goods_number;
		this.goods_img = goods_img;
	}

	public String getColl_id() {
		return coll_id;
	}

	public String getColl_user_id() {
		return coll_user_id;
	}

	public String getColl_goods_id() {
		return coll_goods_id;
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

	public String getGoods_number() {
		return goods_number;
	}

	public String getGoods_img() {
		return goods_img;
	}
}
