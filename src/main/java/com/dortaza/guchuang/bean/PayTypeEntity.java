/*
 * Holds one payment option as a plain mutable record: fifteen data fields, each read and written
 * only through its own getter and setter, plus a separate selection flag. No method checks or
 * converts a value, so whatever a caller stores comes back unchanged. Fields never set keep Java
 * defaults: 0 for the ints and null for the Strings. equals and hashCode are not overridden, so
 * two instances with the same id are still different objects to contains or remove on a list.
 */
package com.dortaza.guchuang.bean;

public class PayTypeEntity {

    private String app_router;
    private int area;
    private String auth_call_back;
    private int award_bonus;
    private int create_time;
    private int id;
    /**
     * is_award and is_recommend are ints, not booleans, so callers test them against a number;
     * nothing in this class limits them to 0 and 1.
     */
    private int is_award;
    private int is_recommend;
    private String op_user;
    private String pay_func;
    private String pay_provider;
    private String pay_type;
    /**
     * sort is only stored here; this class does no ordering, so any ordering by it happens in the
     * caller.
     */
    private int sort;
    private int status;
    private int update_time;

    /**
     * Selection state sits beside the data rather than in it. It starts false for every new
     * instance and changes only through setSelect, so an object rebuilt from fresh data comes back
     * unselected.
     */
    private boolean select = false;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getApp_router() {
        return app_router;
    }

    public int getArea() {
        return area;
    }

    public String getAuth_call_back() {
        return auth_call_back;
    }

    public int getAward_bonus() {
        return award_bonus;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public int getIs_award() {
        return is_award;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getOp_user() {
        return op_user;
    }

    public String getPay_func() {
        return pay_func;
    }

    public String getPay_provider() {
        return pay_provider;
    }

    public String getPay_type() {
        return pay_type;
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

    public void setApp_router(String app_router) {
        this.app_router = app_router;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setAuth_call_back(String auth_call_back) {
        this.auth_call_back = auth_call_back;
    }

    public void setAward_bonus(int award_bonus) {
        this.award_bonus = award_bonus;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_award(int is_award) {
        this.is_award = is_award;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setOp_user(String op_user) {
        this.op_user = op_user;
    }

    public void setPay_func(String pay_func) {
        this.pay_func = pay_func;
    }

    public void setPay_provider(String pay_provider) {
        this.pay_provider = pay_provider;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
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
}
