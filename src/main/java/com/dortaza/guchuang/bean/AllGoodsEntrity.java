/*
 * Mutable record for one goods item: twenty private fields, each reached through a plain getter
 * and setter with no checks, so whatever is set, null strings and negative numbers included, is
 * returned unchanged. Unlike BannerEntity, none of the String getters here swaps null for an empty
 * string.
 */
package com.dortaza.guchuang.bean;

public class AllGoodsEntrity {
    private int cat_id;
    private String code_no;
    /**
     * Both create_time and update_time are int, so neither can hold a value above 2,147,483,647;
     * BoxCabinetEntity stores its create_time as a long instead.
     */
    private int create_time;
    /**
     * diamond_num is an int while diamonds is a double; the class keeps them as separate values
     * and nothing here derives one from the other.
     */
    private int diamond_num;
    private double diamonds;
    private int exchange_num;
    private int goods_from;
    /**
     * goods_money and money are double, so decimal amounts are held in binary floating point; for
     * example 0.1 + 0.2 gives 0.30000000000000004, which matters if these are summed or compared
     * for equality.
     */
    private double goods_money;
    private int goods_type;
    private int id;
    private String img;
    private int level;
    private String name;
    /**
     * name_lower is stored independently: setName does not update it, so the two stay consistent
     * only if both setters are called.
     */
    private String name_lower;
    /**
     * price is an int, so it carries whole numbers only, unlike the double money fields above.
     */
    private int price;
    private int status;
    private int update_time;
    private String update_user;
    private double money;
    private int sort;

    public int getCat_id() {
        return cat_id;
    }

    public String getCode_no() {
        return code_no;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getDiamond_num() {
        return diamond_num;
    }

    public double getDiamonds() {
        return diamonds;
    }

    public int getExchange_num() {
        return exchange_num;
    }

    public int getGoods_from() {
        return goods_from;
    }

    public double getGoods_money() {
        return goods_money;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getLevel() {
        return level;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getName_lower() {
        return name_lower;
    }

    public int getPrice() {
        return price;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setCode_no(String code_no) {
        this.code_no = code_no;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setDiamond_num(int diamond_num) {
        this.diamond_num = diamond_num;
    }

    public void setDiamonds(double diamonds) {
        this.diamonds = diamonds;
    }

    public void setExchange_num(int exchange_num) {
        this.exchange_num = exchange_num;
    }

    public void setGoods_from(int goods_from) {
        this.goods_from = goods_from;
    }

    public void setGoods_money(double goods_money) {
        this.goods_money = goods_money;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_lower(String name_lower) {
        this.name_lower = name_lower;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }
}
