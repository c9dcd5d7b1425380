/*
 * Plain record held in the best and recently lists of BestRecentlyEntity: sixteen private fields
 * with unchecked getters and setters, whose String getters return null as is.
 */
package com.dortaza.guchuang.bean;

public class BoxClickEntity {

    private int area;
    private int box_id;
    private String box_name;
    /**
     * create_time is an int here, while BoxCabinetEntity keeps its create_time as a long, so
     * copying from that class needs an explicit narrowing cast that drops the high bits of large
     * values.
     */
    private int create_time;
    private String email;
    private int goods_id;
    /**
     * goods_img and main_pic are separate String fields; nothing here falls back from one to the
     * other when one is null.
     */
    private String goods_img;
    private String goods_info;
    private String goods_name;
    /**
     * goods_price is a double, so decimal amounts are not exact in binary; compare with a
     * tolerance or round before display.
     */
    private double goods_price;
    private int grade;
    private String head_img;
    /**
     * is_voucher is an int rather than a boolean, so any value, not just 0 or 1, can be stored; a
     * never-set field reads as 0.
     */
    private int is_voucher;
    private int level;
    private String main_pic;
    private int sark_id;

    public int getArea() {
        return area;
    }

    public int getBox_id() {
        return box_id;
    }

    public String getBox_name() {
        return box_name;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getEmail() {
        return email;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public int getGrade() {
        return grade;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getIs_voucher() {
        return is_voucher;
    }

    public int getLevel() {
        return level;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public int getSark_id() {
        return sark_id;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setBox_id(int box_id) {
        this.box_id = box_id;
    }

    public void setBox_name(String box_name) {
        this.box_name = box_name;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setGoods_info(String goods_info) {
        this.goods_info = goods_info;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setIs_voucher(int is_voucher) {
        this.is_voucher = is_voucher;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public void setSark_id(int sark_id) {
        this.sark_id = sark_id;
    }
}
