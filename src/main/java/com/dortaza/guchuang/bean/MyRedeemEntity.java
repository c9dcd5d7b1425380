/*
 * Holds one record keyed by an int id: a card number, an operator string, a status code, two int
 * time values and three amounts, all with plain getters and setters and no logic.
 */
package com.dortaza.guchuang.bean;

public class MyRedeemEntity {
    /**
     * before_charge and money_left are doubles while money is an int. The class computes no
     * relation among the three, so any consistency between them must come from whoever fills them
     * in.
     */
    private double before_charge;
    private String card_no;
    /**
     * An int time field, like usage_time; both read 0 when unset, the same as an explicit zero.
     */
    private int create_time;
    private int id;
    private int money;
    private double money_left;
    private String op_user;
    private int status;
    private int usage_time;
    private int user_id;

    public double getBefore_charge() {
        return before_charge;
    }

    public void setBefore_charge(double before_charge) {
        this.before_charge = before_charge;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public double getMoney_left() {
        return money_left;
    }

    public void setMoney_left(double money_left) {
        this.money_left = money_left;
    }

    public String getOp_user() {
        return op_user;
    }

    public void setOp_user(String op_user) {
        this.op_user = op_user;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUsage_time() {
        return usage_time;
    }

    public void setUsage_time(int usage_time) {
        this.usage_time = usage_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
