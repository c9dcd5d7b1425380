/*
 * Describes one item through an id, a name, an image reference, numeric codes for level, voucher,
 * state and source, and several amounts. It can also hold further items of the same type in list,
 * so one object may carry a nested tree. Implementing Serializable lets instances go through Java
 * object serialization. The nested list is written only if its List implementation is itself
 * serializable, as ArrayList is.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;
import java.util.List;

public class LuckEntity implements Serializable {

    private int id;
    private String name;
    private String img;
    private int level;
    private int is_voucher;
    private int state;      //1.入库 2.回收 3.已结算 4.确认回收(开箱中) 5.召回 6.盲盒状态
    private double price;
    /**
     * An int, unlike price and cost, so a fractional amount can't be held here: 12.5 passed
     * through an (int) cast becomes 12.
     */
    private int recover_price;
    private int recover_sarkids;
    private int goods_from;      //产品来源1-系统商品2-补货奖品
    private double userPrice;   //拼团胜利后用户获得的奖品价格


    public double getUserPrice() {
        return userPrice;
    }

    public void setUserPrice(double userPrice) {
        this.userPrice = userPrice;
    }

    /**
     * A primitive double, so an unset cost reads 0.0 and can't be told apart from a real zero.
     */
    private double cost;

    /**
     * Null until setList is called. The getter returns the stored list object itself, so changes
     * made through it show up in this entity.
     */
    private List<LuckEntity> list;


    public int getGoods_from() {
        return goods_from;
    }

    public void setGoods_from(int goods_from) {
        this.goods_from = goods_from;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public List<LuckEntity> getList() {
        return list;
    }

    public void setList(List<LuckEntity> list) {
        this.list = list;
    }

    public int getRecover_sarkids() {
        return recover_sarkids;
    }

    public void setRecover_sarkids(int recover_sarkids) {
        this.recover_sarkids = recover_sarkids;
    }

    public double getPrice() {
        return price;
    }

    public int getRecover_price() {
        return recover_price;
    }

    public void setRecover_price(int recover_price) {
        this.recover_price = recover_price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getLevel() {
        return level;
    }

    public int getIs_voucher() {
        return is_voucher;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIs_voucher(int is_voucher) {
        this.is_voucher = is_voucher;
    }
}
