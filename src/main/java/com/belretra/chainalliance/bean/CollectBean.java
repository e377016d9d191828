/*
 * Wraps a single goods id String in a Serializable object; toString labels it Goods_id, matching
 * the field's capital G.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class CollectBean implements Serializable {
	private static final long serialVersionUID = -4454093439956100414L;
	private String Goods_id;

	public String getGoods_id() {
		return Goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.Goods_id = goods_id;
	}

	public CollectBean(String goods_id) {
		this.Goods_id = goods_id;
	}

	/**
	 * Leaves the id null until setGoods_id is called.
	 */
	public CollectBean() {
	}

	@Override
	public String toString() {
		return "CollectBean [Goods_id=" + Goods_id + "]";
	}
}
