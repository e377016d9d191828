/*
 * Holds one shopping-cart line: cart, user and goods ids, name, quantity, price, image, three
 * money amounts, supplier data, an optional order id and a per-item check flag. Every value except
 * the flag is a string and is never parsed or checked. Totals such as price times quantity must
 * therefore be computed by callers. The two positional constructors differ only by order_id, and
 * toString prints every field including the flag.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class ShoppingCarBean implements Serializable {

    private static final long serialVersionUID = 5124035163909286395L;
    /**
     * Despite its constant-style name, this is an instance field, so each bean keeps its own check
     * state and serializes it with the other fields. It starts false unless a constructor or
     * setIS_CHECK sets it.
     */
    private boolean IS_CHECK = false;// 商品列表中的每个item是否需check的标志位
    private String car_id;
    private String car_user_id;
    private String car_goods_id;
    private String goods_name;
    /**
     * The quantity is text. A caller computing a line total parses it together with goods_price,
     * for example "3" and "2.50" giving 7.50, and must handle null or non-numeric values itself.
     */
    private String car_number;// 购物车数量
    private String goods_price;
    private String goods_img;
    /**
     * The three money strings are stored as given. The bean never checks how they relate to
     * goods_price or to each other.
     */
    private String goods_pingtai_money;
    private String goods_product_money;
    private String goods_store_money;
    private String supplier_id;
    private String supplier_name;
    /**
     * order_id is set only by the 14-argument constructor or setOrder_id; every other path leaves
     * it null.
     */
    private String order_id;

    /**
     * Leaves all strings null and the check flag false.
     */
    public ShoppingCarBean() {
    }

    /**
     * In this full constructor, order_id comes just before the flag. A call with twelve Strings
     * and the flag picks the other constructor instead, which leaves order_id null, so the
     * argument count decides which fields get set.
     */
    public ShoppingCarBean(String car_id, String car_user_id, String car_goods_id, String goods_name, String car_number, String goods_price, String goods_img, String goods_pingtai_money, String goods_product_money, String goods_store_money, String supplier_id, String supplier_name, String order_id, boolean IS_CHECK) {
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
        this.order_id = order_id;
        this.IS_CHECK = IS_CHECK;
    }

    /**
     * Same assignments minus order_id, which stays null. The flag is assigned without "this."
     * because the parameter is spelled iS_CHECK and so does not shadow the field.
     */
    public ShoppingCarBean(String car_id, String car_user_id, String car_goods_id, String goods_name, String car_number, String goods_price, String goods_img, String goods_pingtai_money, String goods_product_money, String goods_store_money, String supplier_id, String supplier_name, boolean iS_CHECK) {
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
        IS_CHECK = iS_CHECK;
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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Returns the current check state. setIS_CHECK changes it in place, so any list holding this
     * bean sees the new state without the bean being replaced.
     */
    public boolean isIS_CHECK() {
        return IS_CHECK;
    }

    public void setIS_CHECK(boolean iS_CHECK) {
        IS_CHECK = iS_CHECK;
    }

    /**
     * Lists all fourteen fields, including order_id and the check flag. A null string prints as
     * "null", and the flag prints as true or false.
     */
    @Override
    public String toString() {
        return "ShoppingCarBean [car_id=" + car_id + ", car_user_id="
                + car_user_id + ", car_goods_id=" + car_goods_id
                + ", goods_name=" + goods_name + ", car_number=" + car_number
                + ", goods_price=" + goods_price + ", goods_img=" + goods_img
                + ", goods_pingtai_money=" + goods_pingtai_money
                + ", goods_product_money=" + goods_product_money
                + ", goods_store_money=" + goods_store_money + ", supplier_id="
                + supplier_id + ", supplier_name=" + supplier_name
                + ", order_id=" + order_id + ", IS_CHECK=" + IS_CHECK + "]";
    }

}
