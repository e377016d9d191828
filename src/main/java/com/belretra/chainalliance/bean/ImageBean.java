/*
 * Holds one flash image entry as three strings (id, image and type), with plain accessors and a
 * toString that prints all three; nothing is validated.
 */
package com.belretra.chainalliance.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {

    private static final long serialVersionUID = -3828245496979736027L;
    private String flash_id;
    private String flash_img;
    private String flash_type;

    /**
     * Arguments follow declaration order. All three are Strings, so swapping two compiles silently
     * and puts them in the wrong fields.
     */
    public ImageBean(String flash_id, String flash_img, String flash_type) {
        this.flash_id = flash_id;
        this.flash_img = flash_img;
        this.flash_type = flash_type;
    }

    public ImageBean() {
    }

    public String getFlash_id() {
        return flash_id;
    }

    public void setFlash_id(String flash_id) {
        this.flash_id = flash_id;
    }

    public String getFlash_img() {
        return flash_img;
    }

    public void setFlash_img(String flash_img) {
        this.flash_img = flash_img;
    }

    public String getFlash_type() {
        return flash_type;
    }

    public void setFlash_type(String flash_type) {
        this.flash_type = flash_type;
    }

    @Override
    public String toString() {
        return "ImageBean [flash_id=" + flash_id + ", flash_img=" + flash_img
                + ", flash_type=" + flash_type + "]";
    }


}
