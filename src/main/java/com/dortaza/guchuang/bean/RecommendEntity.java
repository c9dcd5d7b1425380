/*
 * Holds one recommended item as a mutable, serializable record of thirty-two fields. Each field
 * has a matching getter and setter that store and return the value unchanged, with no checks and
 * no derived values. Fields never set read as 0 or 0.0 for numbers and null for the strings and
 * the list, so callers must not assume content. TryBoxEntity wraps one instance of this class, so
 * its serialized form depends on this one.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before that change then fail to
 * deserialize with InvalidClassException.
 */
public class RecommendEntity implements Serializable{

    private String angle_mark;
    private int buy_num;
    private int create_time;
    private int four_level;
    /**
     * goods_info is a plain string kept beside goods_info_new. Neither is built from the other
     * here, so updating one leaves the other as it was.
     */
    private String goods_info;
    /**
     * Serializing this object also serializes this list and every element in it. That succeeds
     * only if the list implementation and each GoodsInfoNewBean are serializable; a null list is
     * written as null.
     */
    private List<GoodsInfoNewBean> goods_info_new;
    private int goods_num;
    private int id;
    private int is_collect;
    private int is_recom;
    private int is_try;
    private String main_pic;
    /**
     * min_price and max_price are ints and cannot hold a fractional part. price, price_five,
     * price_ten, next_experience and the one, two and three level values are doubles, so they can;
     * four_level is an int.
     */
    private int max_price;
    private int min_price;
    private String name;
    private double next_experience;
    /**
     * next_open_time is an int stored as given; this class does not compute it or compare it
     * against the clock.
     */
    private int next_open_time;
    private double one_level;
    private String open_google_code;
    private int open_num;
    private String post_google_code;
    private double price;
    private double price_five;
    private double price_ten;
    /**
     * remain_open_num and open_num are stored independently, and nothing here keeps one consistent
     * with the other.
     */
    private int remain_open_num;
    private int show_status;
    private int sort;
    private int status;
    private double three_level;
    private double two_level;
    private int type;
    private int update_time;

    public String getAngle_mark() {
        return angle_mark;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getFour_level() {
        return four_level;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public List<GoodsInfoNewBean> getGoods_info_new() {
        return goods_info_new;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public int getId() {
        return id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_recom() {
        return is_recom;
    }

    public int getIs_try() {
        return is_try;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public int getMax_price() {
        return max_price;
    }

    public int getMin_price() {
        return min_price;
    }

    public String getName() {
        return name;
    }

    public double getNext_experience() {
        return next_experience;
    }

    public int getNext_open_time() {
        return next_open_time;
    }

    public double getOne_level() {
        return one_level;
    }

    public String getOpen_google_code() {
        return open_google_code;
    }

    public int getOpen_num() {
        return open_num;
    }

    public String getPost_google_code() {
        return post_google_code;
    }

    public double getPrice() {
        return price;
    }

    public double getPrice_five() {
        return price_five;
    }

    public double getPrice_ten() {
        return price_ten;
    }

    public int getRemain_open_num() {
        return remain_open_num;
    }

    public int getShow_status() {
        return show_status;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public double getThree_level() {
        return three_level;
    }

    public double getTwo_level() {
        return two_level;
    }

    public int getType() {
        return type;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setAngle_mark(String angle_mark) {
        this.angle_mark = angle_mark;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setFour_level(int four_level) {
        this.four_level = four_level;
    }

    public void setGoods_info(String goods_info) {
        this.goods_info = goods_info;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getGoods_info_new and are serialized with this object.
     */
    public void setGoods_info_new(List<GoodsInfoNewBean> goods_info_new) {
        this.goods_info_new = goods_info_new;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_recom(int is_recom) {
        this.is_recom = is_recom;
    }

    public void setIs_try(int is_try) {
        this.is_try = is_try;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public void setMax_price(int max_price) {
        this.max_price = max_price;
    }

    public void setMin_price(int min_price) {
        this.min_price = min_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNext_experience(double next_experience) {
        this.next_experience = next_experience;
    }

    public void setNext_open_time(int next_open_time) {
        this.next_open_time = next_open_time;
    }

    public void setOne_level(double one_level) {
        this.one_level = one_level;
    }

    public void setOpen_google_code(String open_google_code) {
        this.open_google_code = open_google_code;
    }

    public void setOpen_num(int open_num) {
        this.open_num = open_num;
    }

    public void setPost_google_code(String post_google_code) {
        this.post_google_code = post_google_code;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrice_five(double price_five) {
        this.price_five = price_five;
    }

    public void setPrice_ten(double price_ten) {
        this.price_ten = price_ten;
    }

    public void setRemain_open_num(int remain_open_num) {
        this.remain_open_num = remain_open_num;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThree_level(double three_level) {
        this.three_level = three_level;
    }

    public void setTwo_level(double two_level) {
        this.two_level = two_level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

}
