/*
 * Holds one recovery order row as a mutable record with a selection flag. Values set through the
 * setters come back unchanged; unset numbers read as 0 and order_num reads as null.
 */
package com.dortaza.guchuang.bean;

public class RecoveryEntity {

    private int box_price;//盲盒价格
    /**
     * create_time is a long here, unlike the int time fields in the other entities, so values
     * beyond the int range fit.
     */
    private long create_time;//创建时间
    private int id;//订单ID
    private double money;//回收价格
    private int num;//数量
    private String order_num;//订单号

    public boolean isSelect() {
        return select;
    }

    /**
     * Declared after isSelect, which changes nothing, because field initializers run at
     * construction whatever their position; every instance starts unselected.
     */
    private boolean select = false;



    public int getBox_price() {
        return box_price;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public int getNum() {
        return num;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setBox_price(int box_price) {
        this.box_price = box_price;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
