/*
 * Holds one system message's id, title, content, type and times as strings set once and exposed
 * read-only.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class SystemMsgBean implements Serializable {

	private static final long serialVersionUID = -533446135244924212L;
	private String id;
	private String title;
	private String content;
	private String type;
	/**
	 * Kept as received; no time conversion happens in this class.
	 */
	private String times;

	public SystemMsgBean(String id, String title, String content, String type, String times) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.type = type;
		this.times = times;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getTimes() {
		return times;
	}
}
