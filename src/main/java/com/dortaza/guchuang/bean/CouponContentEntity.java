/*
 * Serializable coupon record mixing nullable Integer fields with primitive int and long ones;
 * accessors are plain get and set with no checks, so an Integer field never set reads as null
 * while the primitive ones read as 0.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the fields; changing a
 * field's name or type breaks reading of earlier serialized data.
 */
public class CouponContentEntity implements Serializable {

    /**
     * Assigning an Integer getter result to an int, for example int id = getId(), unboxes it and
     * throws NullPointerException when the field is null, so check for null first.
     */
    private Integer coupon_type;
    private Integer create_time;
    private Integer ex_day;
    /**
     * expiration_time is a long while create_time and op_time are Integer, so the timestamps do
     * not share one type.
     */
    private long expiration_time;
    private Integer full_reduction;
    private Integer id;
    /**
     * is_coupon_box, is_coupon_recharge and share_qualification are primitive ints and cannot be
     * null; an absent value cannot be told apart from 0.
     */
    private int is_coupon_box;
    private int is_coupon_recharge;
    private Integer money_off;
    private Integer op_time;
    private String op_user;
    private int share_qualification;
    private Integer status;
    private Integer types;

    public Integer getCoupon_type() {
        return coupon_type;
    }

    public Integer getCreate_time() {
        return create_time;
    }

    public Integer getEx_day() {
        return ex_day;
    }

    public long getExpiration_time() {
        return expiration_time;
    }

    public Integer getFull_reduction() {
        return full_reduction;
    }

    public Integer getId() {
        return id;
    }

    public int getIs_coupon_box() {
        return is_coupon_box;
    }

    public int getIs_coupon_recharge() {
        return is_coupon_recharge;
    }

    public Integer getMoney_off() {
        return money_off;
    }

    public Integer getOp_time() {
        return op_time;
    }

    public String getOp_user() {
        return op_user;
    }

    public int getShare_qualification() {
        return share_qualification;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTypes() {
        return types;
    }

    public void setCoupon_type(Integer coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setCreate_time(Integer create_time) {
        this.create_time = create_time;
    }

    public void setEx_day(Integer ex_day) {
        this.ex_day = ex_day;
    }

    public void setExpiration_time(long expiration_time) {
        this.expiration_time = expiration_time;
    }

    public void setFull_reduction(Integer full_reduction) {
        this.full_reduction = full_reduction;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_coupon_box(int is_coupon_box) {
        this.is_coupon_box = is_coupon_box;
    }

    public void setIs_coupon_recharge(int is_coupon_recharge) {
        this.is_coupon_recharge = is_coupon_recharge;
    }

    public void setMoney_off(Integer money_off) {
        this.money_off = money_off;
    }

    public void setOp_time(Integer op_time) {
        this.op_time = op_time;
    }

    public void setOp_user(String op_user) {
        this.op_user = op_user;
    }

    public void setShare_qualification(int share_qualification) {
        this.share_qualification = share_qualification;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTypes(Integer types) {
        this.types = types;
    }
}
