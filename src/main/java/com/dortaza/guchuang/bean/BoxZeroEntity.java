/*
 * Holds two ScrollListEntity lists, BoxZeroSark and SarkGoods, with three counts and an expiry
 * string; getters return stored values with no null fallbacks.
 */
package com.dortaza.guchuang.bean;

import java.util.List;

public class BoxZeroEntity {

    private List<ScrollListEntity> BoxZeroSark;
    private List<ScrollListEntity> SarkGoods;
    /**
     * expire_str is kept as text only; no date is parsed from it here.
     */
    private String expire_str;
    /**
     * free_num, remain_num and use_num are set independently; nothing checks that remain_num
     * equals free_num minus use_num, so values 3, 1 and 1 would be stored as given.
     */
    private int free_num;
    private int remain_num;
    private int use_num;

    public List<ScrollListEntity> getBoxZeroSark() {
        return BoxZeroSark;
    }

    public String getExpire_str() {
        return expire_str;
    }

    public int getFree_num() {
        return free_num;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public List<ScrollListEntity> getSarkGoods() {
        return SarkGoods;
    }

    public int getUse_num() {
        return use_num;
    }

    public void setBoxZeroSark(List<ScrollListEntity> BoxZeroSark) {
        this.BoxZeroSark = BoxZeroSark;
    }

    public void setExpire_str(String expire_str) {
        this.expire_str = expire_str;
    }

    public void setFree_num(int free_num) {
        this.free_num = free_num;
    }

    public void setRemain_num(int remain_num) {
        this.remain_num = remain_num;
    }

    public void setSarkGoods(List<ScrollListEntity> SarkGoods) {
        this.SarkGoods = SarkGoods;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }
}
