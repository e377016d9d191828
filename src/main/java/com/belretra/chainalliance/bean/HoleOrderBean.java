/*
 * Holds one whole order: the list of goods beans in it plus nineteen strings for ids, amounts,
 * time, status, invoice data, franchise and supplier ids, and logistics data. The strings are
 * neither parsed nor checked against each other, so order_total is never recomputed from
 * goodsBeans or order_freight. Getters return exactly what the setters or the 20-argument
 * constructor stored. toString prints every field, including the goods list.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;
import java.util.List;

public class HoleOrderBean implements Serializable {
    /**
     * As with the other beans, this fixed UID lets older serialized orders still load after fields
     * change, with any missing fields left null.
     */
    private static final long serialVersionUID = -9085142071958718020L;

    /**
     * The setter and constructor store the list reference as given, without copying it. Later
     * changes to the caller's list therefore show up in this bean, and the reverse. The list is
     * null after the no-argument constructor.
     */
    private List<GoodsBean> goodsBeans;//订单列表

    private String order_id;//订单id
    private String order_sn;//订单编号
    private String order_user_id;// 下单用户id user_id
    private String order_address_id;//收货地址id
    /**
     * order_total and order_freight are separate strings. No sum is formed here, and nothing here
     * decides whether the total already includes the freight.
     */
    private String order_total;// 订单总额
    private String order_freight;//订单运费
    private String order_time;// 下单时间
    private String order_status;// 订单状态
    /**
     * order_goods_id is a single string kept beside the goodsBeans list. The bean does not link
     * the two or check that they agree.
     */
    private String order_goods_id;// 订单列表id
    /**
     * The invoice fields, from order_invoice_type through order_invoice_comment, are independent
     * strings. Nothing requires them to be filled together, so any subset may be null.
     */
    private String order_invoice_type;// 发票类型

    private String order_invoice_head;// 发票抬头


    private String order_invoice_phone;// 发票电话
    private String order_invoice_email;// 发票邮箱
    private String order_invoice_comment;// 发票内容
    private String order_franchise_id;// 加盟商id
    private String order_supplier;// 供应商id
    /**
     * The three logistics fields stay null until set. They are not tied together, so setting
     * order_wl leaves order_wl_sn and order_wl_code unchanged.
     */
    private String order_wl;//物流公司
    private String order_wl_sn;//物流编号
    private String order_wl_code;//物流码


    public List<GoodsBean> getGoodsBeans() {
        return goodsBeans;
    }

    public void setGoodsBeans(List<GoodsBean> goodsBeans) {
        this.goodsBeans = goodsBeans;
    }

    public String getOrder_id() {
        return order_id;
    }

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

    /**
     * goodsBeans comes first, then the nineteen strings in declaration order. Because those are
     * all Strings, swapped arguments compile and silently go to the wrong fields.
     */
    public HoleOrderBean(List<GoodsBean> goodsBeans, String order_id, String order_sn, String order_user_id, String order_address_id, String order_total, String order_freight, String order_time, String order_status, String order_goods_id, String order_invoice_type, String order_invoice_head, String order_invoice_phone, String order_invoice_email, String order_invoice_comment, String order_franchise_id, String order_supplier, String order_wl, String order_wl_sn, String order_wl_code) {
        this.goodsBeans = goodsBeans;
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
    }

    /**
     * Leaves the list and every string null. Callers that read goodsBeans must allow for that
     * until setGoodsBeans is called.
     */
    public HoleOrderBean() {

    }

    /**
     * Concatenates all twenty fields. The goods list is rendered by the list's own toString, which
     * calls toString on each element, so the output grows with the number of goods. A null field
     * or list prints as "null".
     */
    @Override
    public String toString() {
        return "HoleOrderBean [goodsBeans=" + goodsBeans + ", order_id="
                + order_id + ", order_sn=" + order_sn + ", order_user_id="
                + order_user_id + ", order_address_id=" + order_address_id
                + ", order_total=" + order_total + ", order_freight="
                + order_freight + ", order_time=" + order_time
                + ", order_status=" + order_status + ", order_goods_id="
                + order_goods_id + ", order_invoice_type="
                + order_invoice_type + ", order_invoice_head="
                + order_invoice_head + ", order_invoice_phone="
                + order_invoice_phone + ", order_invoice_email="
                + order_invoice_email + ", order_invoice_comment="
                + order_invoice_comment + ", order_franchise_id="
                + order_franchise_id + ", order_supplier=" + order_supplier
                + ", order_wl=" + order_wl + ", order_wl_sn=" + order_wl_sn
                + ", order_wl_code=" + order_wl_code + "]";
    }


}
