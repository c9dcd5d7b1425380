/*
 * Pairs a goods id with a size id. The only constructor takes both, so the class has no
 * no-argument constructor.
 */
package com.dortaza.guchuang.bean;

public class SizeEntity {
    private int goods_id;
    private int size_id;

    public SizeEntity(int goods_id, int size_id) {
        this.goods_id = goods_id;
        this.size_id = size_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getSize_id() {
        return size_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setSize_id(int size_id) {
        this.size_id = size_id;
    }

    /**
     * Builds a fixed-format text; for example, goods_id 3 and size_id 7 give
     * SizeEntity{goods_id=3, size_id=7}.
     */
    @Override
    public String
    toString() {
        return "SizeEntity{" + "goods_id=" + goods_id + ", size_id=" + size_id + '}';
    }
}
