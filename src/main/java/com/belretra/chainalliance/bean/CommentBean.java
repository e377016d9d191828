/*
 * Holds one comment record as twelve String fields, each with a plain getter and setter that store
 * and return values without checks, so null, empty or malformed values pass through unchanged. An
 * instance is made either empty with the no-argument constructor and filled by setters, or in one
 * step with the twelve-argument constructor. toString prints every field in declaration order.
 * Implementing Serializable with a fixed serialVersionUID lets instances be written and read by
 * Java serialization.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
    /**
     * Kept fixed so the serialized form stays compatible across recompiles; changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7756396935807718256L;
    /**
     * Every field, including the ids and time values, is a String, so callers parse and format
     * them themselves; nothing in this class converts or validates them.
     */
    private String comment_id;

    private String comment_goods_id;

    private String comment_user_id;

    private String comment_user_name;

    private String comment_user_head_img;

    private String comment_time;

    private String comment_text;

    private String comment_xing;

    private String comment_img;

    private String comment_zan;

    private String comment_buy_time;
    private String comment_order_sn;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_goods_id() {
        return comment_goods_id;
    }

    public void setComment_goods_id(String comment_goods_id) {
        this.comment_goods_id = comment_goods_id;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getComment_user_name() {
        return comment_user_name;
    }

    public void setComment_user_name(String comment_user_name) {
        this.comment_user_name = comment_user_name;
    }

    public String getComment_user_head_img() {
        return comment_user_head_img;
    }

    public void setComment_user_head_img(String comment_user_head_img) {
        this.comment_user_head_img = comment_user_head_img;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getComment_text() {
        return comment_text;
    }

    public void setComment_text(String comment_text) {
        this.comment_text = comment_text;
    }

    public String getComment_xing() {
        return comment_xing;
    }

    public void setComment_xing(String comment_xing) {
        this.comment_xing = comment_xing;
    }

    public String getComment_img() {
        return comment_img;
    }

    public void setComment_img(String comment_img) {
        this.comment_img = comment_img;
    }

    public String getComment_zan() {
        return comment_zan;
    }

    public void setComment_zan(String comment_zan) {
        this.comment_zan = comment_zan;
    }

    public String getComment_buy_time() {
        return comment_buy_time;
    }

    public void setComment_buy_time(String comment_buy_time) {
        this.comment_buy_time = comment_buy_time;
    }

    public String getComment_order_sn() {
        return comment_order_sn;
    }

    public void setComment_order_sn(String comment_order_sn) {
        this.comment_order_sn = comment_order_sn;
    }

    /**
     * Arguments are assigned by position to the fields of the same names. Because all twelve
     * parameters are String, swapping two arguments still compiles and silently stores values in
     * the wrong fields.
     */
    public CommentBean(String comment_id, String comment_goods_id, String comment_user_id, String comment_user_name, String comment_user_head_img,
                       String comment_time, String comment_text, String comment_xing, String comment_img, String comment_zan, String comment_buy_time, String comment_order_sn) {
        super();
        this.comment_id = comment_id;
        this.comment_goods_id = comment_goods_id;
        this.comment_user_id = comment_user_id;
        this.comment_user_name = comment_user_name;
        this.comment_user_head_img = comment_user_head_img;
        this.comment_time = comment_time;
        this.comment_text = comment_text;
        this.comment_xing = comment_xing;
        this.comment_img = comment_img;
        this.comment_zan = comment_zan;
        this.comment_buy_time = comment_buy_time;
        this.comment_order_sn = comment_order_sn;
    }

    /**
     * Leaves every field null until its setter is called, so getters on unfilled fields return
     * null.
     */
    public CommentBean() {
        super();
    }

    /**
     * Concatenation prints unset fields as the text null, e.g. a bean with only comment_id set to
     * "5" yields "CommentBean [comment_id=5, comment_goods_id=null, ...]" through to
     * comment_order_sn.
     */
    @Override
    public String toString() {
        return "CommentBean [comment_id=" + comment_id + ", comment_goods_id=" + comment_goods_id + ", comment_user_id=" + comment_user_id
                + ", comment_user_name=" + comment_user_name + ", comment_user_head_img=" + comment_user_head_img + ", comment_time=" + comment_time
                + ", comment_text=" + comment_text + ", comment_xing=" + comment_xing + ", comment_img=" + comment_img + ", comment_zan=" + comment_zan
                + ", comment_buy_time=" + comment_buy_time + ", comment_order_sn=" + comment_order_sn + "]";
    }

}
