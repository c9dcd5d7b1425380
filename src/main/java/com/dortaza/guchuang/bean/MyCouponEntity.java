/*
 * Carries one record as an int id, cdk and name strings, int amount and status values, and a
 * creation time in both int and string form, all exposed through plain getters and setters with no
 * logic.
 */
package com.dortaza.guchuang.bean;

public class MyCouponEntity {

    /**
     * id : 1
     * cdk : xxxxxx
     * name : 开箱抵用券
     * limit_price : 10
     * money : 10
     * status : 0
     * create_time : 1562763176
     * create_time_str : 2019-07-10 15:52:56
     */

    private int id;
    private String cdk;
    private String name;
    /**
     * Whole numbers only: limit_price and money are both ints, so an amount like 9.9 can't be
     * stored.
     */
    private int limit_price;
    private int money;
    private int status;
    /**
     * The int and string forms of the creation time are separate fields. Nothing here derives one
     * from the other, so setting only one leaves the other stale or null.
     */
    private int create_time;
    private String create_time_str;

    public String getCdk() {
        return cdk;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getCreate_time_str() {
        return create_time_str;
    }

    public int getId() {
        return id;
    }

    public int getLimit_price() {
        return limit_price;
    }

    public int getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setCdk(String cdk) {
        this.cdk = cdk;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimit_price(int limit_price) {
        this.limit_price = limit_price;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
