/*
 * Gathers one order together with a franchise name, a car entry and goods values into a single
 * Serializable object of 31 String fields. Callers fill it either all at once through the
 * 31-argument constructor or field by field through the no-arg constructor and setters. Neither
 * path validates, converts or cross-checks the values. toString then renders every field in
 * declaration order.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class AllOrderBean implements Serializable {
	/**
	 * Keeps earlier serialized instances readable after compatible field changes; fields added
	 * later come back null when old data is read, and changing this number makes old data fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -5928099639893839473L;
	// order
	private String order_id;
	private String order_sn;
	private String order_user_id;
	private String order_address_id;
	/**
	 * Amounts are text, so adding them needs parsing first: order_total "10" + order_freight "5"
	 * concatenates to "105" rather than 15.
	 */
	private String order_total;
	private String order_freight;
	/**
	 * Stored exactly as received; no date parsing or format check happens here, so any ordering or
	 * display logic must parse it itself.
	 */
	private String order_time;
	/**
	 * Status is free text; the setter accepts any value and this class defines no allowed set.
	 */
	private String order_status;
	/**
	 * Independent of car_goods_id below; both are copied in as given and nothing keeps them equal.
	 */
	private String order_goods_id;
	private String order_invoice_type;
	private String order_invoice_head;
	private String order_invoice_phone;
	private String order_invoice_email;
	private String order_invoice_comment;
	/**
	 * Set independently of franchise_name further down; this class never looks one up from the
	 * other.
	 */
	private String order_franchise_id;
	/**
	 * order_supplier and supplier_id further down are two separate fields with no link between
	 * them in this class.
	 */
	private String order_supplier;
	/**
	 * The three order_wl fields are set and read independently; none is checked against the
	 * others.
	 */
	private String order_wl;
	private String order_wl_sn;
	private String order_wl_code;
	// franchise
	private String franchise_name;
	// car
	private String car_id;
	private String car_user_id;
	private String car_goods_id;
	/**
	 * Declared in the car group, between car_goods_id and car_number, and the constructor expects
	 * it in that same position.
	 */
	private String goods_name;
	/**
	 * Kept as text; any numeric use needs Integer.parseInt or similar, which throws
	 * NumberFormatException on null, empty or non-digit text.
	 */
	private String car_number;
	// goods
	private String goods_price;
	/**
	 * Holds whatever image reference the caller supplies; no path or URL form is checked.
	 */
	private String goods_img;
	/**
	 * The three goods money fields are stored side by side as text with no relation computed
	 * between them or to goods_price.
	 */
	private String goods_pingtai_money;
	private String goods_product_money;
	private String goods_store_money;
	/**
	 * Last field and last constructor parameter; the no-arg constructor leaves it and every other
	 * field null.
	 */
	private String supplier_id;

	/**
	 * Every parameter is a String and their order mirrors the field declarations, so two swapped
	 * arguments still compile and land in the wrong fields; check positions against the fields
	 * when adding or removing one.
	 */
	public AllOrderBean(String order_id, String order_sn, String order_user_id,
			String order_address_id, String order_total, String order_freight,
			String order_time, String order_status, String order_goods_id,
			String order_invoice_type, String order_invoice_head,
			String order_invoice_phone, String order_invoice_email,
			String order_invoice_comment, String order_franchise_id,
			String order_supplier, String order_wl, String order_wl_sn,
			String order_wl_code, String franchise_name, String car_id,
			String car_user_id, String car_goods_id, String goods_name,
			String car_number, String goods_price, String goods_img,
			String goods_pingtai_money, String goods_product_money,
			String goods_store_money, String supplier_id) {
		super();
		// Each assignment copies the reference as given, so null arguments stay null and no
		// defaults are applied.
		this.order_id = order_id;
		this.order_sn = order_sn;
		this.order_user_id = order_user_id;
		this.order_address_id = order_address_id;
		this.order_total = order_total;
		this.order_freight = order_freight;
		this.order_time = order_time;
		this.order_status = order_status;
		this.order_goods_id = order_goods_id;
		this.order_invoice_type = order_invoice_type;
		this.order_invoice_head = order_invoice_head;
		this.order_invoice_phone = order_invoice_phone;
		this.order_invoice_email = order_invoice_email;
		this.order_invoice_comment = order_invoice_comment;
		this.order_franchise_id = order_franchise_id;
		this.order_supplier = order_supplier;
		this.order_wl = order_wl;
		this.order_wl_sn = order_wl_sn;
		this.order_wl_code = order_wl_code;
		this.franchise_name = franchise_name;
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
	}

	/**
	 * Leaves all 31 fields null; callers using this path must call each needed setter, or the
	 * matching getters return null.
	 */
	public AllOrderBean() {

	}

	/**
	 * Getters return the stored reference unchanged, null included, with no formatting.
	 */
	public String getOrder_id() {
		return order_id;
	}

	/**
	 * Setters overwrite without checks, so any field can change after construction and every
	 * holder of the same instance sees the change.
	 */
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_user_id() {
		return order_user_id;
	}

	public void setOrder_user_id(String order_user_id) {
		this.order_user_id = order_user_id;
	}

	public String getOrder_address_id() {
		return order_address_id;
	}

	public void setOrder_address_id(String order_address_id) {
		this.order_address_id = order_address_id;
	}

	/**
	 * Returned as stored; arithmetic needs parsing first, for example new
	 * BigDecimal(getOrder_total()), which throws on null or non-numeric text.
	 */
	public String getOrder_total() {
		return order_total;
	}

	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}

	public String getOrder_freight() {
		return order_freight;
	}

	public void setOrder_freight(String order_freight) {
		this.order_freight = order_freight;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_goods_id() {
		return order_goods_id;
	}

	public void setOrder_goods_id(String order_goods_id) {
		this.order_goods_id = order_goods_id;
	}

	public String getOrder_invoice_type() {
		return order_invoice_type;
	}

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

	public String getOrder_supplier() {
		return order_supplier;
	}

	public void setOrder_supplier(String order_supplier) {
		this.order_supplier = order_supplier;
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

	public String getOrder_wl_code() {
		return order_wl_code;
	}

	public void setOrder_wl_code(String order_wl_code) {
		this.order_wl_code = order_wl_code;
	}

	public String getFranchise_name() {
		return franchise_name;
	}

	public void setFranchise_name(String franchise_name) {
		this.franchise_name = franchise_name;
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

	@Override
	public String toString() {
		// Lists all 31 fields in declaration order as name=value pairs inside AllOrderBean [...];
		// a newly added field must be appended here too or it will not appear.
		return "AllOrderBean [order_id=" + order_id + ", order_sn=" + order_sn
				+ ", order_user_id=" + order_user_id + ", order_address_id="
				+ order_address_id + ", order_total=" + order_total
				+ ", order_freight=" + order_freight + ", order_time="
				+ order_time + ", order_status=" + order_status
				+ ", order_goods_id=" + order_goods_id
				+ ", order_invoice_type=" + order_invoice_type
				+ ", order_invoice_head=" + order_invoice_head
				+ ", order_invoice_phone=" + order_invoice_phone
				+ ", order_invoice_email=" + order_invoice_email
				+ ", order_invoice_comment=" + order_invoice_comment
				+ ", order_franchise_id=" + order_franchise_id
				+ ", order_supplier=" + order_supplier + ", order_wl="
				+ order_wl + ", order_wl_sn=" + order_wl_sn + ", order_wl_code="
				+ order_wl_code + ", franchise_name=" + franchise_name
				+ ", car_id=" + car_id + ", car_user_id=" + car_user_id
				+ ", car_goods_id=" + car_goods_id + ", goods_name="
				+ goods_name + ", car_number=" + car_number + ", goods_price="
				+ goods_price + ", goods_img=" + goods_img
				+ ", goods_pingtai_money=" + goods_pingtai_money
				+ ", goods_product_money=" + goods_product_money
				+ ", goods_store_money=" + goods_store_money
				+ ", supplier_id=" + supplier_id + "]";
	}
}
