/*
 * Describes one goods item that can also hold child items of the same class through its list
 * field, so instances can nest. It implements Serializable, so Java serialization writes every
 * field, including the nested list, which works only while the list held is itself serializable.
 * Most accessors store and return fields directly. getGoods_detail and getReal_type turn null into
 * an empty string, and getList turns null into a new empty ArrayList, so callers of those three
 * never see null. The select flag and box_id keep per-instance state alongside the item data.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsInfoNewBean implements Serializable {


    /**
     * id : 41
     * name : 朗格瑞尼14880xcdy万v
     * name_lower : 朗格瑞尼1xcdyv
     * price : 10000.0
     * create_time : 1521951269
     * update_time : 1521954484
     * status : 0
     * sort : 0
     * cat_id : 5
     * img : https://files.demo-app.example/static/upload/xjlh/null
     * image : https://files.demo-app.example/static/upload/xjlh/null
     * code_no : CODE-random-87125145
     * experience :     2,500.1997350128964
     * level : 2
     * cost : 200
     * exchange_num : 2000
     * diamond_num :      5,620.033412076918
     * sku : null
     * goods_type : 1
     * open_coefficient : 0.8
     * goods_from : 0
     * main_pic : /static/upload/xjlh/20180329/5abc94abf0684_thumb.png
     * real_type : 人民币
     */
    private double price;//(('积分',$info['cost']),('金额',$info['price']),('实物',$info['goods_name']))[$info['goods_type']]
    private int id;
    private String name;
    private String name_lower;
    private int create_time;
    private int update_time;
    private int status;
    private int sort;
    private int cat_id;
    private String img;
    private String code_no;
    /**
     * experience and open_coefficient are float, so they keep roughly seven significant digits. A
     * value such as the sample's 0.8 is stored as the nearest float, not exactly.
     */
    private float experience;//经验
    private int level;//品级
    private int cost;//价格
    private int exchange_num;//兑换码数
    private int diamond_num;//钻石
    /**
     * Nothing in this class checks goods_type against those codes; the setter accepts any int.
     */
    private int goods_type;//商品类型  ===1==》  1:金额，2：钻石，3：兑换码，4：实物
    private float open_coefficient;//开箱系数
    private int goods_from;//商品来源
    private String main_pic;//主图
    private String real_type;//人民币
    /**
     * type is separate from goods_type; neither setter touches the other.
     */
    private int type;

    private String goods_img;
    private String goods_name;
    /**
     * Children of the same class, so an item can contain items that contain items. Nothing here
     * limits the depth.
     */
    private List<GoodsInfoNewBean> list;
    private String goods_detail;
    private int is_voucher;

    /**
     * select starts false for every new instance and changes only through setSelect.
     */
    private boolean select=false;
    private int box_id;

    public int getBox_id() {
        return box_id;
    }
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setBox_id(int box_id) {
        this.box_id = box_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getIs_voucher() {
        return is_voucher;
    }

    public void setIs_voucher(int is_voucher) {
        this.is_voucher = is_voucher;
    }

    /**
     * Returns "" for null, so a detail never set reads as empty text, and a caller cannot tell
     * unset from explicitly empty.
     */
    public String getGoods_detail() {
        if (goods_detail == null) {
            return "";
        } else {
            return goods_detail;
        }
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    /**
     * When list is null, builds a fresh ArrayList on each call without storing it. Items added to
     * that returned list are lost. Once a list has been set, the same stored list is returned and
     * edits through it persist.
     */
    public List<GoodsInfoNewBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    public void setList(List<GoodsInfoNewBean> list) {
        this.list = list;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_lower() {
        return name_lower;
    }

    public void setName_lower(String name_lower) {
        this.name_lower = name_lower;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCode_no() {
        return code_no;
    }

    public void setCode_no(String code_no) {
        this.code_no = code_no;
    }


    public float getExperience() {
        return experience;
    }

    public void setExperience(float experience) {
        this.experience = experience;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getExchange_num() {
        return exchange_num;
    }

    public void setExchange_num(int exchange_num) {
        this.exchange_num = exchange_num;
    }

    public int getDiamond_num() {
        return diamond_num;
    }

    public void setDiamond_num(int diamond_num) {
        this.diamond_num = diamond_num;
    }


    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }


    public float getOpen_coefficient() {
        return open_coefficient;
    }

    public void setOpen_coefficient(float open_coefficient) {
        this.open_coefficient = open_coefficient;
    }

    public int getGoods_from() {
        return goods_from;
    }

    public void setGoods_from(int goods_from) {
        this.goods_from = goods_from;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    /**
     * Follows the same null-to-empty rule as getGoods_detail, so the result can be used directly
     * in string operations.
     */
    public String getReal_type() {
        if (real_type == null) {
            return "";
        } else {
            return real_type;
        }

    }

    public void setReal_type(String real_type) {
        this.real_type = real_type;
    }
}
