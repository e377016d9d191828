/*
 * Carries one address record as eight String fields, filled either through the eight-argument
 * constructor or through the no-arg constructor and setters. Instances are Serializable, and
 * toString prints every field in declaration order.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
	/**
	 * Fixed so serialized instances still read back after compatible field changes; changing this
	 * number makes earlier serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1163657342709897694L;

	private String address_id;

	private String address_user_id;

	private String country;

	private String detail;

	private String zipcode;

	private String consignee;

	private String phone;

	/**
	 * Kept as text like every other field, so callers compare strings rather than test a boolean;
	 * nothing here restricts which values it holds.
	 */
	private String is_usual;

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getAddress_user_id() {
		return address_user_id;
	}

	public void setAddress_user_id(String address_user_id) {
		this.address_user_id = address_user_id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIs_usual() {
		return is_usual;
	}

	public void setIs_usual(String is_usual) {
		this.is_usual = is_usual;
	}

	/**
	 * All parameters are Strings in field order, so swapped arguments still compile; each value is
	 * stored as given, null included.
	 */
	public AddressBean(String address_id, String address_user_id,
			String country, String detail, String zipcode, String consignee,
			String phone, String is_usual) {
		super();
		this.address_id = address_id;
		this.address_user_id = address_user_id;
		this.country = country;
		this.detail = detail;
		this.zipcode = zipcode;
		this.consignee = consignee;
		this.phone = phone;
		this.is_usual = is_usual;
	}

	public AddressBean() {
		super();
	}

	@Override
	public String toString() {
		// Null fields appear as the text null through string concatenation.
		return "AddressBean [address_id=" + address_id + ", address_user_id="
				+ address_user_id + ", country=" + country + ", detail="
				+ detail + ", zipcode=" + zipcode + ", consignee=" + consignee
				+ ", phone=" + phone + ", is_usual=" + is_usual + "]";
	}
}
