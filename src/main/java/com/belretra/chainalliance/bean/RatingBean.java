/*
 * Holds five rating values as strings. Either all five are set by the five-argument constructor,
 * or all are left null by the empty one.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class RatingBean implements Serializable {

	private static final long serialVersionUID = -3470532647126757975L;
	private String all;
	private String hao;
	private String zhong;
	private String cha;
	private String tu;

	/**
	 * Every getter returns null on an instance made here, since no setter exists to fill it later.
	 */
	public RatingBean() {
	}

	public RatingBean(String all, String hao, String zhong, String cha, String tu) {
		this.all = all;
		this.hao = hao;
		this.zhong = zhong;
		this.cha = cha;
		this.tu = tu;
	}

	public String getAll() {
		return all;
	}

	public String getHao() {
		return hao;
	}

	public String getZhong() {
		return zhong;
	}

	public String getCha() {
		return cha;
	}

	public String getTu() {
		return tu;
	}
}
