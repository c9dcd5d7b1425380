/*
 * Banner item whose list field can hold child BannerEntity objects, giving a tree of any depth;
 * its String getters and getList replace null with an empty string or empty list so callers need
 * no null checks, while the int fields default to 0.
 */
package com.dortaza.guchuang.bean;

import java.util.ArrayList;
import java.util.List;

public class BannerEntity {

    private String id;
    private String img;
    private String value;
    private int box_cate;
    private int loc;
    private int type_val;
    private List<BannerEntity>  list;

    public int getBox_cate() {
        return box_cate;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public List<BannerEntity> getList() {
        // When list is null a fresh ArrayList is returned on each call and not stored, so items
        // added to that result are lost; call setList to keep them.
        return list == null ? new ArrayList<>() : list;
    }

    public int getLoc() {
        return loc;
    }

    public int getType_val() {
        return type_val;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setBox_cate(int box_cate) {
        this.box_cate = box_cate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setList(List<BannerEntity> list) {
        this.list = list;
    }

    public void setLoc(int loc) {
        this.loc = loc;
    }

    public void setType_val(int type_val) {
        this.type_val = type_val;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
