/*
 * Holds one goods-detail record as plain strings. It covers the product fields, the supplier and
 * franchise store fields, the fields of a single comment, and separate comment_count and collect
 * totals. Nothing is parsed or checked: each getter returns exactly what its setter or the
 * 28-argument constructor stored. The no-argument constructor leaves every field null. Because the
 * class is Serializable, an instance can travel through Java object serialization as one object.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class GoodsGDetailBean implements Serializable {
    /**
     * The serialVersionUID is fixed, so adding or removing fields keeps it unchanged. Java
     * serialization then still reads older streams and leaves fields missing from them at null.
     * Changing this value makes older serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -101246188797681278L;
    /**
     * The product fields run from here to goods_type. Prices and counts are kept as text, so any
     * arithmetic needs the caller to parse them, and a null or non-numeric value fails in the
     * caller, not here.
     */
    private String goods_id;
    private String goods_name;
    private String goods_img;
    private String is_tejia;
    private String goods_jianjie;
    /**
     * The price string is stored unchanged: "12.50" stays "12.50", with no rounding, trimming or
     * formatting in this class.
     */
    private String goods_price;
    private String goods_number;
    private String goods_sell_number;
    private String goods_type;
    /**
     * supplier_id goes with supolier, and franchise_id with franchise_store. The bean does not
     * keep either pair consistent, so setting one member leaves the other as it was.
     */
    private String supplier_id;
    private String supolier;
    private String franchise_id;
    private String franchise_store;
    /**
     * The comment_* fields describe a single comment, not a list, so several comments need several
     * beans or another holder. comment_goods_id is stored apart from goods_id and is never
     * compared with it.
     */
    private String comment_id;
    private String comment_goods_id;
    private String comment_user_id;
    private String comment_user_name;
    private String comment_user_head_img;
    private String comment_time;
    private String comment_text;
    private String comment_xing;
    /**
     * comment_img is one string and is never split here. Any list it may encode must be handled by
     * the caller.
     */
    private String comment_img;
    private String comment_zan;
    private String comment_buy_time;
    private String comment_order_sn;
    /**
     * comment_count is stored separately from the single-comment fields. It can therefore hold a
     * nonzero count while comment_id is still null.
     */
    private String comment_count;
    /**
     * Like the other numbers, the collect count is held as text, so "0", "" and null are all
     * possible and stay distinct.
     */
    private String collect;//收藏次数
    private String goods_lv ;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getIs_tejia() {
        return is_tejia;
    }

    public void setIs_tejia(String is_tejia) {
        this.is_tejia = is_tejia;
    }

    public String getGoods_jianjie() {
        return goods_jianjie;
    }

    public void setGoods_jianjie(String goods_jianjie) {
        this.goods_jianjie = goods_jianjie;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_sell_number() {
        return goods_sell_number;
    }

    public void setGoods_sell_number(String goods_sell_number) {
        this.goods_sell_number = goods_sell_number;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getSupolier() {
        return supolier;
    }

    public void setSupolier(String supolier) {
        this.supolier = supolier;
    }

    public String getFranchise_id() {
        return franchise_id;
    }

    public void setFranchise_id(String franchise_id) {
        this.franchise_id = franchise_id;
    }

    public String getFranchise_store() {
        return franchise_store;
    }

    public void setFranchise_store(String franchise_store) {
        this.franchise_store = franchise_store;
    }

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

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getGoods_lv() {
        return goods_lv;
    }

    public void setGoods_lv(String goods_lv) {
        this.goods_lv = goods_lv;
    }

    /**
     * This constructor takes all 28 fields in declaration order. Every parameter is a String, so
     * two swapped arguments still compile and silently land in the wrong fields. Callers must
     * follow this order exactly, and adding a field means changing this signature and every call.
     */
    public GoodsGDetailBean(String goods_id, String goods_name, String goods_img, String is_tejia, String goods_jianjie, String goods_price, String goods_number, String goods_sell_number, String goods_type, String supplier_id, String supolier, String franchise_id, String franchise_store, String comment_id, String comment_goods_id, String comment_user_id, String comment_user_name, String comment_user_head_img, String comment_time, String comment_text, String comment_xing, String comment_img, String comment_zan, String comment_buy_time, String comment_order_sn, String comment_count, String collect, String goods_lv) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_img = goods_img;
        this.is_tejia = is_tejia;
        this.goods_jianjie = goods_jianjie;
        this.goods_price = goods_price;
        this.goods_number = goods_number;
        this.goods_sell_number = goods_sell_number;
        this.goods_type = goods_type;
        this.supplier_id = supplier_id;
        this.supolier = supolier;
        this.franchise_id = franchise_id;
        this.franchise_store = franchise_store;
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
        this.comment_count = comment_count;
        this.collect = collect;
        this.goods_lv = goods_lv;
    }

    /**
     * Every field starts null here and is filled afterwards through the setters, one at a time, in
     * any order.
     */
    public GoodsGDetailBean() {
    }
}
