/*
 * Pairs a key string with a value string, both fixed at construction and only readable.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class GoodsKinds implements Serializable {

	private static final long serialVersionUID = -651203574895259915L;
	private String key;
	private String value;

	public GoodsKinds(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
