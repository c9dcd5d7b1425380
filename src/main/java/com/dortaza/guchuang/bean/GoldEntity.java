/*
 * Holds one money transaction record as a plain bean: identifiers, counts and type codes as int,
 * amounts as double, and create_time as long. No method computes anything. Primitive fields
 * default to 0, so an unset amount cannot be told apart from a zero one.
 */
package com.dortaza.guchuang.bean;

public class GoldEntity {
    private int id;
    /**
     * trade_no is the only String field and is stored exactly as given; it is null until set.
     */
    private String trade_no;
    private int user_id;
    /**
     * type_val, money_type and charge_type are int codes. No constants or checks in this class
     * limit their range, so any int is accepted.
     */
    private int type_val;
    private int num;
    private int money_type;
    private int charge_type;
    private double total;
    /**
     * sark_total, charge and send_cost are int while total is double. These three hold whole
     * numbers only, and any fractional part must be dealt with before setting them.
     */
    private int sark_total;
    private int charge;
    private int send_cost;
    /**
     * real_money_left and money_left are stored, not derived. Changing real_money or money leaves
     * them as they were, so the amount and remaining-balance pairs stay consistent only if the
     * caller sets both.
     */
    private double real_money;
    private double real_money_left;
    private double money;
    private double money_left;
    private long create_time;

    public int getId() {
        return id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getType_val() {
        return type_val;
    }

    public int getNum() {
        return num;
    }

    public int getMoney_type() {
        return money_type;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public double getTotal() {
        return total;
    }

    public int getSark_total() {
        return sark_total;
    }

    public int getCharge() {
        return charge;
    }

    public int getSend_cost() {
        return send_cost;
    }

    public double getReal_money() {
        return real_money;
    }

    public double getReal_money_left() {
        return real_money_left;
    }

    public double getMoney() {
        return money;
    }

    public double getMoney_left() {
        return money_left;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setType_val(int type_val) {
        this.type_val = type_val;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setMoney_type(int money_type) {
        this.money_type = money_type;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setSark_total(int sark_total) {
        this.sark_total = sark_total;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setSend_cost(int send_cost) {
        this.send_cost = send_cost;
    }

    public void setReal_money(double real_money) {
        this.real_money = real_money;
    }

    public void setReal_money_left(double real_money_left) {
        this.real_money_left = real_money_left;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setMoney_left(double money_left) {
        this.money_left = money_left;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
