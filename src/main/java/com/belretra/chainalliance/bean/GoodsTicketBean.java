/*
 * Holds invoice details as six strings (type, heading, phone, address, content and company name)
 * with plain accessors and no validation.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class GoodsTicketBean implements Serializable {
    private static final long serialVersionUID = 8179236283413493673L;
    private String ticket_type; // 发票类型
    private String ticket_name; // 公司抬头
    private String ticket_tel; // 公司电话
    private String ticket_address; // 公司地址
    private String ticket_content; // 发票内容
    private String company_name; // 公司名称

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public String getTicket_tel() {
        return ticket_tel;
    }

    public void setTicket_tel(String ticket_tel) {
        this.ticket_tel = ticket_tel;
    }

    public String getTicket_address() {
        return ticket_address;
    }

    public void setTicket_address(String ticket_address) {
        this.ticket_address = ticket_address;
    }

    public String getTicket_content() {
        return ticket_content;
    }

    public void setTicket_content(String ticket_content) {
        this.ticket_content = ticket_content;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Sets five of the six fields. company_name is not a parameter, so it stays null until
     * setCompany_name is called.
     */
    public GoodsTicketBean(String ticket_type, String ticket_name,
                           String ticket_tel, String ticket_address, String ticket_content) {
        this.ticket_type = ticket_type;
        this.ticket_name = ticket_name;
        this.ticket_tel = ticket_tel;
        this.ticket_address = ticket_address;
        this.ticket_content = ticket_content;
    }

    /**
     * Leaves all six fields null.
     */
    public GoodsTicketBean() {
    }

    /**
     * Builds a bracketed text of the five constructor fields. company_name is not part of it, so
     * it never appears in this output. A null field prints as "null" through string concatenation.
     */
    @Override
    public String toString() {
        return "GoodsTicketBean [ticket_type=" + ticket_type
                + ", ticket_name=" + ticket_name + ", ticket_tel=" + ticket_tel
                + ", ticket_address=" + ticket_address + ", ticket_content="
                + ticket_content + "]";
    }

}
