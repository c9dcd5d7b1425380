/*
 * Category node that can nest child categories through list, plus three boolean flags, isSelect,
 * top and bot, that start false; getList returns a new empty list when none is set, while getName
 * and the other String getters may return null.
 */
package com.dortaza.guchuang.bean;

import java.util.ArrayList;
import java.util.List;

public class CatListEntity {
    private int create_time;
    private int id;
    private String name;
    private int op_time;
    private int sort;
    private int status;
    private String op_user;
    private List<CatListEntity> list;

    /**
     * Sets only id and name; every other field keeps its default, so numbers read 0 and op_user
     * and list stay null until set.
     */
    public CatListEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public CatListEntity() {
    }

    /**
     * The three flags are plain fields with no rule between them; setting top does not clear bot
     * or change isSelect.
     */
    private boolean isSelect = false;
    private boolean top = false;
    private boolean bot = false;

    public boolean isBot() {
        return bot;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isTop() {
        return top;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public List<CatListEntity> getList() {
        // The empty ArrayList returned for a null list is new on each call and is not stored, so
        // adding to it has no lasting effect; use setList.
        return list == null ? new ArrayList<>() : list;
    }

    public String getName() {
        return name;
    }

    public int getOp_time() {
        return op_time;
    }

    public String getOp_user() {
        return op_user;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public void setBot(boolean bot) {
        this.bot = bot;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<CatListEntity> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOp_time(int op_time) {
        this.op_time = op_time;
    }

    public void setOp_user(String op_user) {
        this.op_user = op_user;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
