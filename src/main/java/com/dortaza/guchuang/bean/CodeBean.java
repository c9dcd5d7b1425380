/*
 * Holds a code string with int card_id, ex_day and types and two double amounts, limit_price and
 * money; only getCode substitutes an empty string for null, and the numeric getters return 0 when
 * unset.
 */
package com.dortaza.guchuang.bean;

public class CodeBean {

    private String code;
    private int card_id;
    private int ex_day;
    /**
     * limit_price and money are double, so values such as 0.1 are approximate; round before
     * showing or comparing them.
     */
    private double limit_price;
    private double money;
    private int types;

    public int getCard_id() {
        return card_id;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public int getEx_day() {
        return ex_day;
    }

    public double getLimit_price() {
        return limit_price;
    }

    public double getMoney() {
        return money;
    }

    public int getTypes() {
        return types;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEx_day(int ex_day) {
        this.ex_day = ex_day;
    }

    public void setLimit_price(double limit_price) {
        this.limit_price = limit_price;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTypes(int types) {
        this.types = types;
    }
}
