/*
 * Holds one scrolling-list row as a mutable record of twenty-three fields, each with a getter and
 * setter that pass the value through unchanged. It carries values the names tie to a box, a goods
 * item, an order and a user, but nothing here links them: setting box_id does not change box_name
 * or box_price, and the same holds for the other groups. Unset ints read as 0 and strings as null.
 * equals and hashCode are not overridden, so two rows with identical values still compare unequal
 * in collections.
 */
package com.dortaza.guchuang.bean;

public class ScrollListEntity {

    private int box_id;
    private String box_name;
    private int box_price;
    private int create_time;
    /**
     * create_time_text is stored apart from create_time, not formatted from it, so a caller that
     * changes one must change the other to keep them matching.
     */
    private String create_time_text;
    private int deal_time;
    private int goods_id;
    private String goods_img;
    private String goods_name;
    /**
     * goods_price, box_price and recover_price are ints and cannot hold a fractional part.
     */
    private int goods_price;
    private String head_img;
    private int id;
    private String img;
    private int level;
    /**
     * name and show_name are separate strings; neither is filled from the other here, so either
     * may be null while the other is set.
     */
    private String name;
    /**
     * old_percent has no range check; whatever int is set is returned as is.
     */
    private int old_percent;
    private String order_num;
    private String phone;
    private int recover_price;
    private String show_name;
    private int status;
    private int type;
    private int user_id;

    public int getBox_id() {
        return box_id;
    }

    public String getBox_name() {
        return box_name;
    }

    public int getBox_price() {
        return box_price;
    }

    public int getCreate_time() {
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

    public int getGoods_price() {
        return goods_price;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getOld_percent() {
        return old_percent;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPhone() {
        return phone;
    }

    public int getRecover_price() {
        return recover_price;
    }

    public String getShow_name() {
        return show_name;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setBox_id(int box_id) {
        this.box_id = box_id;
    }

    public void setBox_name(String box_name) {
        this.box_name = box_name;
    }

    public void setBox_price(int box_price) {
        this.box_price = box_price;
    }

    public void setCreate_time(int create_time) {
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

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOld_percent(int old_percent) {
        this.old_percent = old_percent;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRecover_price(int recover_price) {
        this.recover_price = recover_price;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
