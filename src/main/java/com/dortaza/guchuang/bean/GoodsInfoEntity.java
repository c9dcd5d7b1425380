/*
 * Holds the display details of one goods item: price, name, images, descriptive and shipping text,
 * plus a list of GoodsInfoNewBean entries in goods_box. img holds one path while goods_img holds a
 * list of paths. The sample shows the img path repeated inside goods_img, but neither field is
 * derived from the other. Getters return fields unchanged, so goods_img and goods_box read back as
 * null when unset. This differs from GoodsInfoNewBean.getList, which substitutes an empty list.
 */
package com.dortaza.guchuang.bean;

import java.util.List;

public class GoodsInfoEntity {
    /**
     * goods_price : 1000
     * goods_name : 天秤座铭板
     * img : /static/upload/xjlh/20180321/5ab1ff63d5c26_thumb.png
     * goods_transport_info : 运费20l/套
     * goods_desc :
     * 	十二星座铭板系列为 1：1 等比例缩小的真实硬币，全部是 S999 纯银制作，品质远超市面上的银币。每个纯银硬币上都刻有每个星座独特属性的动物图案，让获得这款铭板的 玩家，觉得自己如果真的成为了这个生肖的主人，从而更加中愿意为幸运星的梦想添砖加瓦。
     * 	每个星座铭板是 1：1 等比例缩小的真实硬币，精致耐用，材质为 S999 纯银，通过450℃硬化处理，纹理字母细腻立体，金属球打磨成银镜抛光效果具有防水、防磨、防腐蚀、永远不会浪费的特点。
     * goods_img : ["/static/upload/xjlh/20180321/5ab1ff63d5c26_thumb.png","/static/upload/xjlh/20180321/5ab1ff63d5c26_thumb.png","/static/upload/xjlh/20180321/5ab1ff63d5c26_thumb.png","/static/upload/xjlh/20180321/5ab1ff63d5c26_thumb.png","/static/upload/xjlh/20180321/5ab1ff63d5c26_thumb.png","/static/upload/xjlh/20180424/5ae3e3e846482_thumb.png"]
     * post_price : 满500免邮
     * recover_price : 1000.0
     */

    private double goods_price;
    private String goods_name;
    private String img;
    private String goods_transport_info;
    private String goods_desc;
    /**
     * post_price is a String, and its sample value is text, so it cannot be used in arithmetic
     * with goods_price. recover_price below is the numeric double.
     */
    private String post_price;
    private double recover_price;
    private List<String> goods_img;

    /**
     * empirical, level and goods_box are not in the sample block above. When unset, empirical and
     * level default to 0 and goods_box to null.
     */
    private double empirical;//经验值
    private int level;//品级
    private List<GoodsInfoNewBean> goods_box;//可出奖品（进入奖池详情用）




    public double getEmpirical() {
        return empirical;
    }

    /**
     * Returns the stored list itself, so edits through it change this entity's list. It may be
     * null.
     */
    public List<GoodsInfoNewBean> getGoods_box() {
        return goods_box;
    }

    public void setEmpirical(double empirical) {
        this.empirical = empirical;
    }

    public void setGoods_box(List<GoodsInfoNewBean> goods_box) {
        this.goods_box = goods_box;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImg() {
        return img;
    }

    public String getGoods_transport_info() {
        return goods_transport_info;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getPost_price() {
        return post_price;
    }

    public double getRecover_price() {
        return recover_price;
    }

    public List<String> getGoods_img() {
        return goods_img;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setGoods_transport_info(String goods_transport_info) {
        this.goods_transport_info = goods_transport_info;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public void setPost_price(String post_price) {
        this.post_price = post_price;
    }

    public void setRecover_price(double recover_price) {
        this.recover_price = recover_price;
    }

    /**
     * Stores the caller's list reference as is. Later changes the caller makes to that list show
     * up through getGoods_img.
     */
    public void setGoods_img(List<String> goods_img) {
        this.goods_img = goods_img;
    }
}
