/*
 * Holds one listing entry. The first part describes the listing: qg_id, lables, start and end
 * times, and is_show. The second part describes the good: id, name, current and old price, and
 * image. All ten values are strings set once by the constructor.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class HorizontalGoodsBean implements Serializable {

	private static final long serialVersionUID = -172237242060633201L;
	private String qg_id;
	private String lables;
	/**
	 * Times are kept as text; nothing here compares them with the clock.
	 */
	private String start_time;
	private String end_time;
	private String is_show;
	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_old_price;
	private String goods_img;

	/**
	 * Ten String parameters. goods_price comes before goods_old_price here, which is the opposite
	 * of BargainGoodsBean's constructor.
	 */
	public HorizontalGoodsBean(String qg_id, String lables, String start_time, String end_time, String is_show, String goods_id, String goods_name, String goods_price, String goods_old_price, String goods_img) {
		this.qg_id = qg_id;
		this.lables = lables;
		this.start_time = start_time;
		this.end_time = end_time;
		this.is_show = is_show;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_price = goods_price;
		this.goods_old_price = goods_old_price;
		this.goods_img = goods_img;
	}

	public String getQg_id() {
		return qg_id;
	}

	public String getLables() {
		return lables;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getIs_show() {
		return is_show;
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

	public String getGoods_old_price() {
		return goods_old_price;
	}

	public String getGoods_img() {
		return goods_img;
	}
}
