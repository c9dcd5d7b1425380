/*
 * Groups an order number, a box price, recovery figures, status ints, a url and a total with a
 * list of LuckEntity items. getOrder_num is the only getter that alters what it returns.
 */
package com.dortaza.guchuang.bean;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

public class LuckEntity1 {

    /**
     * order_num :
     * box_price : 6
     * recover_price : 0
     * recover_sarkids :
     * has_make : 0
     * pay_status : 1
     * url :
     */

    private String order_num;
    private int box_price;
    /**
     * A double here, while LuckEntity keeps recover_price as an int, so copying a value from this
     * class into that one needs a cast.
     */
    private double recover_price;
    /**
     * Held as a String, while LuckEntity stores recover_sarkids as an int, so moving values
     * between them needs parsing.
     */
    private String recover_sarkids;
    private int has_make;
    private int pay_status;
    private String url;

    /**
     * Set independently of list; nothing here keeps it equal to list.size().
     */
    private int total;

    private List<LuckEntity> list;

    public List<LuckEntity> getList() {
        return list;
    }

    public void setList(List<LuckEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getOrder_num() {
        // ObjectUtils.isEmpty treats both null and "" as empty, so either case returns "", and any
        // other value, such as "A1", comes back unchanged.
        return ObjectUtils.isEmpty(order_num) ? "" : order_num;
    }


    public void setBox_price(int box_price) {
        this.box_price = box_price;
    }

    public void setHas_make(int has_make) {
        this.has_make = has_make;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public int getBox_price() {
        return box_price;
    }


    public int getHas_make() {
        return has_make;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }


    public String getUrl() {

        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getRecover_sarkids() {
        return recover_sarkids;
    }

    public void setRecover_sarkids(String recover_sarkids) {
        this.recover_sarkids = recover_sarkids;
    }

    public double getRecover_price() {
        return recover_price;
    }

    public void setRecover_price(double recover_price) {
        this.recover_price = recover_price;
    }
}
