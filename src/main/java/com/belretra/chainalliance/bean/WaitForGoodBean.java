/*
 * Carries one cart item together with its order as a serializable JavaBean, in twenty-three String
 * fields. These cover the cart entry (owner, goods and quantity), goods pricing and image,
 * supplier, shipping and order identifiers, and invoice details. Every member only stores or
 * returns a value, with no validation or conversion. Beyond plain storage there are only two
 * invoice defaults set on the field declarations. They survive only when the bean is built with
 * the no-arg constructor and filled through setters; the all-field constructor replaces them with
 * whatever it is given.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class WaitForGoodBean implements Serializable {

	/**
	 * 等待收货 数据bean
	 */

	private static final long serialVersionUID = -6926213176375971720L;
	private String car_id; // 购物车ID
	private String car_user_id; // 购物车所属用户
	private String car_goods_id; // 购物车物品ID
	private String goods_name; // 物品名称
	/**
	 * The quantity is text, so callers must parse it. Multiplying it by goods_price is also left
	 * to them, since no total is computed here.
	 */
	private String car_number; // 物品个数
	private String goods_price; // 物品销售价格

	private String goods_img; // 物品图片
	/**
	 * The three money fields are, like goods_price, unparsed Strings. Nothing here relates them to
	 * each other or to the sale price, so any split or sum has to be worked out by the caller.
	 */
	private String goods_pingtai_money; // 平台金额
	private String goods_product_money;
	private String goods_store_money;
	private String supplier_id; // 供应商ID
	private String supplier_name; // 供应商名称
	private String order_wl; // 快递公司
	private String order_wl_sn; // 快递单号
	private String order_time; // 下单时间
	private String order_sn; // 订单编号
	/**
	 * Set when the object is created, so a bean made with the no-arg constructor reports 1 here
	 * until setOrder_invoice_type is called.
	 */
	private String order_invoice_type = "1"; // 发票类型
	/**
	 * Same rule as the invoice type: this default holds only on the no-arg path. Passing null for
	 * it to the full constructor leaves the field null, not this value.
	 */
	private String order_invoice_head = "人"; // 发票抬头
	private String order_invoice_phone; // 发票电话
	private String order_invoice_email; // 发票email
	private String order_invoice_comment; // 发票说明
	private String order_franchise_id; // 加盟商ID
	/**
	 * Stored apart from order_invoice_head. Nothing here chooses between the two, so whoever reads
	 * the bean decides which heading applies.
	 */
	private String invoice_company_name; // 公司发票抬头

	/**
	 * Keeps the two invoice defaults from the field initialisers and leaves the other twenty-one
	 * fields null.
	 */
	public WaitForGoodBean() {
		super();
	}

	/**
	 * Takes all twenty-three values by position. Since every parameter is a String, a misordered
	 * call compiles and silently stores data in the wrong fields, so callers must follow this
	 * exact order.
	 */
	public WaitForGoodBean(String car_id, String car_user_id,
			String car_goods_id, String goods_name, String car_number,
			String goods_price, String goods_img, String goods_pingtai_money,
			String goods_product_money, String goods_store_money,
			String supplier_id, String supplier_name, String order_wl,
			String order_wl_sn, String order_time, String order_sn,
			String order_invoice_type, String order_invoice_head,
			String order_invoice_phone, String order_invoice_email,
			String order_invoice_comment, String order_franchise_id,
			String invoice_company_name) {
		super();
		this.car_id = car_id;
		this.car_user_id = car_user_id;
		this.car_goods_id = car_goods_id;
		this.goods_name = goods_name;
		this.car_number = car_number;
		this.goods_price = goods_price;
		this.goods_img = goods_img;
		this.goods_pingtai_money = goods_pingtai_money;
		this.goods_product_money = goods_product_money;
		this.goods_store_money = goods_store_money;
		this.supplier_id = supplier_id;
		this.supplier_name = supplier_name;
		this.order_wl = order_wl;
		this.order_wl_sn = order_wl_sn;
		this.order_time = order_time;
		this.order_sn = order_sn;
		// Field initialisers run before this body, so these two assignments overwrite the
		// defaults; for example, passing null as order_invoice_type yields null, not 1.
		this.order_invoice_type = order_invoice_type;
		this.order_invoice_head = order_invoice_head;
		this.order_invoice_phone = order_invoice_phone;
		this.order_invoice_email = order_invoice_email;
		this.order_invoice_comment = order_invoice_comment;
		this.order_franchise_id = order_franchise_id;
		this.invoice_company_name = invoice_company_name;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getCar_user_id() {
		return car_user_id;
	}

	public void setCar_user_id(String car_user_id) {
		this.car_user_id = car_user_id;
	}

	public String getCar_goods_id() {
		return car_goods_id;
	}

	public void setCar_goods_id(String car_goods_id) {
		this.car_goods_id = car_goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getCar_number() {
		return car_number;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getGoods_pingtai_money() {
		return goods_pingtai_money;
	}

	public void setGoods_pingtai_money(String goods_pingtai_money) {
		this.goods_pingtai_money = goods_pingtai_money;
	}

	public String getGoods_product_money() {
		return goods_product_money;
	}

	public void setGoods_product_money(String goods_product_money) {
		this.goods_product_money = goods_product_money;
	}

	public String getGoods_store_money() {
		return goods_store_money;
	}

	public void setGoods_store_money(String goods_store_money) {
		this.goods_store_money = goods_store_money;
	}

	public String getSupplier_id() {
		return supplier_id;
	}

	public void setSupplier_id(String supplier_id) {
		this.supplier_id = supplier_id;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}

	public String getOrder_wl() {
		return order_wl;
	}

	public void setOrder_wl(String order_wl) {
		this.order_wl = order_wl;
	}

	public String getOrder_wl_sn() {
		return order_wl_sn;
	}

	public void setOrder_wl_sn(String order_wl_sn) {
		this.order_wl_sn = order_wl_sn;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_invoice_type() {
		return order_invoice_type;
	}

	/**
	 * Accepts any value, including null, which replaces the declared default; only another call to
	 * this setter can restore it.
	 */
	public void setOrder_invoice_type(String order_invoice_type) {
		this.order_invoice_type = order_invoice_type;
	}

	public String getOrder_invoice_head() {
		return order_invoice_head;
	}

	public void setOrder_invoice_head(String order_invoice_head) {
		this.order_invoice_head = order_invoice_head;
	}

	public String getOrder_invoice_phone() {
		return order_invoice_phone;
	}

	public void setOrder_invoice_phone(String order_invoice_phone) {
		this.order_invoice_phone = order_invoice_phone;
	}

	public String getOrder_invoice_email() {
		return order_invoice_email;
	}

	public void setOrder_invoice_email(String order_invoice_email) {
		this.order_invoice_email = order_invoice_email;
	}

	public String getOrder_invoice_comment() {
		return order_invoice_comment;
	}

	public void setOrder_invoice_comment(String order_invoice_comment) {
		this.order_invoice_comment = order_invoice_comment;
	}

	public String getOrder_franchise_id() {
		return order_franchise_id;
	}

	public void setOrder_franchise_id(String order_franchise_id) {
		this.order_franchise_id = order_franchise_id;
	}

	public String getInvoice_company_name() {
		return invoice_company_name;
	}

	public void setInvoice_company_name(String invoice_company_name) {
		this.invoice_company_name = invoice_company_name;
	}

	/**
	 * Prints all twenty-three fields in declaration order, with null fields shown as the text
	 * null, so an empty bean still prints the two invoice defaults.
	 */
	@Override
	public String toString() {
		return "WaitForGoodBean [car_id=" + car_id + ", car_user_id="
				+ car_user_id + ", car_goods_id=" + car_goods_id
				+ ", goods_name=" + goods_name + ", car_number=" + car_number
				+ ", goods_price=" + goods_price + ", goods_img=" + goods_img
				+ ", goods_pingtai_money=" + goods_pingtai_money
				+ ", goods_product_money=" + goods_product_money
				+ ", goods_store_money=" + goods_store_money
				+ ", supplier_id=" + supplier_id + ", supplier_name="
				+ supplier_name + ", order_wl=" + order_wl + ", order_wl_sn="
				+ order_wl_sn + ", order_time=" + order_time + ", order_sn="
				+ order_sn + ", order_invoice_type=" + order_invoice_type
				+ ", order_invoice_head=" + order_invoice_head
				+ ", order_invoice_phone=" + order_invoice_phone
				+ ", order_invoice_email=" + order_invoice_email
				+ ", order_invoice_comment=" + order_invoice_comment
				+ ", order_franchise_id=" + order_franchise_id
				+ ", invoice_company_name=" + invoice_company_name + "]";
	}
}
