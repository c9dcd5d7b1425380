/*
 * Serializable wrapper around a list of BoxCabinetEntity records plus two int values; its fields
 * are public while its accessors use snake_case names such as getCan_send, so bean introspection
 * sees can_send and post_price, not the field names.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;
import java.util.List;

public class CabinetEntity implements Serializable {

    public List<BoxCabinetEntity> list;
    public int canSend;
    public int postPrice;

    public int getCan_send() {
        return canSend;
    }

    public List<BoxCabinetEntity> getList() {
        return list;
    }

    public int getPost_price() {
        return postPrice;
    }

    public void setCan_send(int can_send) {
        this.canSend = can_send;
    }

    public void setList(List<BoxCabinetEntity> list) {
        this.list = list;
    }

    public void setPost_price(int post_price) {
        this.postPrice = post_price;
    }

    /**
     * This constructor leaves canSend at 0; only setCan_send or direct field access changes it.
     */
    public CabinetEntity(List<BoxCabinetEntity> list, int post_price) {
        this.list = list;
        this.postPrice = post_price;
    }

    public CabinetEntity() {
    }
}
