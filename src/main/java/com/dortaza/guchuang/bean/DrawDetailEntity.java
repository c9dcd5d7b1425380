/*
 * Holds one item-detail record as a plain mutable bean: twenty-two private fields, each with one
 * getter and one setter that read or replace it directly, with no validation, defaults or derived
 * values. Every field uses a wrapper type (Integer, Double or String). A field that was never set
 * therefore reads back as null rather than zero. A caller that unboxes a getter result into int or
 * double must check for null first. Field names keep snake_case, and the accessors repeat that
 * spelling (getCat_id, setIs_shelf), so renaming a field means renaming both of its accessors.
 */
package com.dortaza.guchuang.bean;

public class DrawDetailEntity {
    private Integer id;
    private String name;
    private String name_lower;
    /**
     * price and goods_profit are Double and can carry fractions. cost, exchange_num and
     * diamond_num below are whole-number Integers, and nothing in this class converts between the
     * two kinds.
     */
    private Double price;
    /**
     * create_time and update_time are Integer, not Long, so any value stored here must fit in a
     * signed 32-bit int.
     */
    private Integer create_time;
    private Integer update_time;
    private Integer status;
    private Integer sort;
    private Integer cat_id;
    private String img;
    /**
     * code_no is kept exactly as set; nothing checks its format or makes it unique.
     */
    private String code_no;
    private Integer level;
    private Integer cost;
    private Integer exchange_num;
    private Integer diamond_num;
    private Integer sku;
    private Integer goods_type;
    private Double  goods_profit;
    private String update_user;
    private Integer goods_status;
    private Integer goods_from;
    private Integer is_shelf;

    /**
     * Getters hand back the stored value, possibly null, with no fallback. This differs from a few
     * getters in GoodsInfoNewBean, which replace null with an empty value.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName_lower() {
        return name_lower;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getCreate_time() {
        return create_time;
    }

    public Integer getUpdate_time() {
        return update_time;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getCat_id() {
        return cat_id;
    }

    public String getImg() {
        return img;
    }

    public String getCode_no() {
        return code_no;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getCost() {
        return cost;
    }

    public Integer getExchange_num() {
        return exchange_num;
    }

    public Integer getDiamond_num() {
        return diamond_num;
    }

    public Integer getSku() {
        return sku;
    }

    public Integer getGoods_type() {
        return goods_type;
    }

    public Double getGoods_profit() {
        return goods_profit;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public Integer getGoods_status() {
        return goods_status;
    }

    public Integer getGoods_from() {
        return goods_from;
    }

    public Integer getIs_shelf() {
        return is_shelf;
    }

    /**
     * Setters accept null and overwrite any earlier value. Nothing keeps name and name_lower
     * consistent with each other, so a caller that changes one must set the other too.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_lower(String name_lower) {
        this.name_lower = name_lower;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCreate_time(Integer create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(Integer update_time) {
        this.update_time = update_time;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setCat_id(Integer cat_id) {
        this.cat_id = cat_id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setCode_no(String code_no) {
        this.code_no = code_no;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public void setExchange_num(Integer exchange_num) {
        this.exchange_num = exchange_num;
    }

    public void setDiamond_num(Integer diamond_num) {
        this.diamond_num = diamond_num;
    }

    public void setSku(Integer sku) {
        this.sku = sku;
    }

    public void setGoods_type(Integer goods_type) {
        this.goods_type = goods_type;
    }

    public void setGoods_profit(Double goods_profit) {
        this.goods_profit = goods_profit;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    public void setGoods_status(Integer goods_status) {
        this.goods_status = goods_status;
    }

    public void setGoods_from(Integer goods_from) {
        this.goods_from = goods_from;
    }

    public void setIs_shelf(Integer is_shelf) {
        this.is_shelf = is_shelf;
    }
}
