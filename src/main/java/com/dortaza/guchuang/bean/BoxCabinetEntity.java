/*
 * Serializable record of box, goods, order, user and price values plus a boolean isSelect flag;
 * every accessor is a plain get or set with no checks or null fallbacks. CabinetEntity groups
 * these records in a list.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes it and earlier serialized forms will no longer read
 * back.
 */
public class BoxCabinetEntity implements Serializable {
    /**
     * boxId_up is a String, kept apart from the int box_id; no code here converts between them or
     * keeps them equal.
     */
    private String boxId_up;

    private int box_id;
    private String box_name;
    private double box_price;
    /**
     * create_time is a long, unlike the int timestamps in the other beans, while create_time_text
     * holds a separate String form that setCreate_time does not refresh.
     */
    private long create_time;
    private String create_time_text;
    private int deal_time;
    private int goods_id;
    private String goods_img;
    private String goods_name;
    /**
     * goods_price, box_price and recover_price are double, whereas userMoney is a String, so it
     * must be parsed before any arithmetic with them.
     */
    private double goods_price;
    private String head_img;
    private int id;
    private String order_num;
    private String phone;
    private int real_type;
    private double recover_price;
    private String send_num;
    private int specification;
    /**
     * status, type, real_type and specification are plain int codes with no range check; a
     * never-set value reads as 0.
     */
    private int status;
    private int type;
    private String userMoney;
    private int user_id;

    /**
     * isSelect starts false in every new instance and changes only through setSelect; because it
     * is not transient it is part of the serialized state.
     */
    private boolean isSelect = false;

    public String getBoxId_up() {
        return boxId_up;
    }

    public int getBox_id() {
        return box_id;
    }

    public String getBox_name() {
        return box_name;
    }

    public double getBox_price() {
        return box_price;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getCreate_time_text() {
        return create_time_text;
    }

    public int getDeal_time() {
        return deal_time;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getId() {
        return id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPhone() {
        return phone;
    }

    public int getReal_type() {
        return real_type;
    }

    public double getRecover_price() {
        return recover_price;
    }

    public String getSend_num() {
        return send_num;
    }

    public int getSpecification() {
        return specification;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * The boolean pair isSelect and setSelect follows the JavaBeans pattern, so introspection sees
     * the property as select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setBoxId_up(String boxId_up) {
        this.boxId_up = boxId_up;
    }

    public void setBox_id(int box_id) {
        this.box_id = box_id;
    }

    public void setBox_name(String box_name) {
        this.box_name = box_name;
    }

    public void setBox_price(double box_price) {
        this.box_price = box_price;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_text(String create_time_text) {
        this.create_time_text = create_time_text;
    }

    public void setDeal_time(int deal_time) {
        this.deal_time = deal_time;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReal_type(int real_type) {
        this.real_type = real_type;
    }

    public void setRecover_price(double recover_price) {
        this.recover_price = recover_price;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSend_num(String send_num) {
        this.send_num = send_num;
    }

    public void setSpecification(int specification) {
        this.specification = specification;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
