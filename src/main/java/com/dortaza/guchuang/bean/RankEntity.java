/*
 * Pairs a name with a goods name as two mutable strings, both null until a setter or the
 * two-argument constructor fills them.
 */
package com.dortaza.guchuang.bean;

public class RankEntity {

    private String name;
    private String goodsName;

    /**
     * Declared explicitly because adding the two-argument constructor removes Java's implicit
     * no-argument one.
     */
    public RankEntity(){

    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getName() {
        return name;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RankEntity(String name, String goodsName) {
        this.name = name;
        this.goodsName = goodsName;
    }
}
