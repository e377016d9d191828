/*
 * Carries one carousel entry: its own ids, title and show value, plus the linked good's id, price,
 * name and image. All are strings fixed at construction and exposed only through getters.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class CarouselBean implements Serializable {

	private static final long serialVersionUID = -3720958657989204912L;
	private String id;
	private String carousel_id;
	private String title;
	private String show;
	private String goods_id;
	private String goods_price;
	private String goods_name;
	private String goods_img;

	/**
	 * Eight String parameters in a fixed order. A swapped pair compiles silently, so call sites
	 * must match this order.
	 */
	public CarouselBean(String id, String carousel_id, String title, String show, String goods_id, String goods_price, String goods_name, String goods_img) {
		this.id = id;
		this.carousel_id = carousel_id;
		this.title = title;
		this.show = show;
		this.goods_id = goods_id;
		this.goods_price = goods_price;
		this.goods_name = goods_name;
		this.goods_img = goods_img;
	}

	public String getId() {
		return id;
	}

	public String getCarousel_id() {
		return carousel_id;
	}

	public String getTitle() {
		return title;
	}

	public String getShow() {
		return show;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_img() {
		return goods_img;
	}
}
