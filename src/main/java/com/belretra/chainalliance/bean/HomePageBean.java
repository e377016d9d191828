/*
 * Holds one home-page display entry as five strings (an id, a title, an image, a type and an
 * is_show value), with plain accessors and a toString that prints all five.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class HomePageBean implements Serializable {

    private static final long serialVersionUID = 100852568920796685L;
    private String show_id;
    private String act_title;
    private String show_img;
    private String act_type;
    /**
     * is_show is kept as a string rather than a boolean. This class never interprets it, so the
     * caller decides which values count as shown.
     */
    private String is_show;
    public String getShow_id() {
        return show_id;
    }
    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }
    public String getAct_title() {
        return act_title;
    }
    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }
    public String getShow_img() {
        return show_img;
    }
    public void setShow_img(String show_img) {
        this.show_img = show_img;
    }
    public String getAct_type() {
        return act_type;
    }
    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }
    public String getIs_show() {
        return is_show;
    }
    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }
    /**
     * Arguments follow declaration order. All five are Strings, so swapping two still compiles and
     * stores them in the wrong fields.
     */
    public HomePageBean(String show_id, String act_title, String show_img,
                        String act_type, String is_show) {
        this.show_id = show_id;
        this.act_title = act_title;
        this.show_img = show_img;
        this.act_type = act_type;
        this.is_show = is_show;
    }
    /**
     * Leaves all five fields null.
     */
    public HomePageBean() {
    }
    @Override
    public String toString() {
        return "HomePageBean [show_id=" + show_id + ", act_title=" + act_title
                + ", show_img=" + show_img + ", act_type=" + act_type
                + ", is_show=" + is_show + "]";
    }

}
