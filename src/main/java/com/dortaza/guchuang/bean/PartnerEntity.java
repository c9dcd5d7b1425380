/*
 * Holds one record: a string user id, a string type, an int last_time, a double sum_money and an
 * email string. It is Serializable, so it can pass through Java object serialization.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

public class PartnerEntity implements Serializable {

    /**
     * user_id : 7
     * last_time : 1566985368
     * sum_money : 464
     * type : 0
     */

    private String user_id;
    private int last_time;
    private double sum_money;
    /**
     * A String here even though the sample above shows a number, so comparisons need string
     * equality, such as "0".equals(type), rather than ==.
     */
    private String type;
    private String email;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getLast_time() {
        return last_time;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public double getSum_money() {
        return sum_money;
    }

    public void setSum_money(double sum_money) {
        this.sum_money = sum_money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
