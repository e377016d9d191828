/*
 * Holds one goods type as four String fields with plain accessors, built empty or through the
 * four-argument constructor, and Serializable with a fixed serialVersionUID. It defines no
 * toString, so printing an instance gives Object's class-name-and-hash form.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class FirstGoodsTypeBean implements Serializable {
    private static final long serialVersionUID = -1071276973559855222L;
    private String type_id;

    private String types;

    /**
     * Stored as given; nothing here checks that it matches another type's type_id.
     */
    private String parent_id;

    private String type_img;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getType_img() {
        return type_img;
    }

    public void setType_img(String type_img) {
        this.type_img = type_img;
    }

    /**
     * All four parameters are String and assigned by position, so swapping arguments compiles
     * without error.
     */
    public FirstGoodsTypeBean(String type_id, String types, String parent_id, String type_img) {
        super();
        this.type_id = type_id;
        this.types = types;
        this.parent_id = parent_id;
        this.type_img = type_img;
    }

    public FirstGoodsTypeBean() {
        super();
    }


}
