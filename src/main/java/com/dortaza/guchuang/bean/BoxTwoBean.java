/*
 * Serializable holder for one item from the trial open, with its name, price text and image
 * address, filled through the setters during JSON binding.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

/**
 * One item of a trial open (v1/box_two_open); price is kept as the server's text.
 */
public class BoxTwoBean implements Serializable {
    private String name;
    /**
     * Kept as a String, so any arithmetic on it must parse it first.
     */
    private String price;
    private String img;

    public BoxTwoBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
