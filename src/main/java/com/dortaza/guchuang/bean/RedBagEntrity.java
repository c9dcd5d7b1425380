/*
 * Holds one red packet as a mutable record plus a selection flag, with a getter and setter per
 * field that store values unchanged. Unset ints read as 0 and strings as null, except limit_price,
 * which starts at -1. start_time and end_time are longs while create_time and use_time are ints,
 * so the two groups hold different ranges.
 */
package com.dortaza.guchuang.bean;

public class RedBagEntrity{

    private int create_time;//创建时间
    private int discout;//折扣
    private long end_time;
    private int id;//id
    /**
     * The -1 start value lets a caller tell a limit that was never set from one set to 0. Any
     * setLimit_price call replaces it, including one that passes 0.
     */
    private int limit_price=-1;//限制金额
    private int money;//红包面值
    private String name;//名字
    private String op_user;//操作人
    private int origin;
    /**
     * Unlike the other entities, select has no initializer here, but a boolean field still
     * defaults to false, so instances start unselected all the same.
     */
    private boolean select;//被选中
    private long start_time;//开始时间
    private int status;//红包状态
    private int type;//类型
    private int use_time;//使用时间
    private int user_id;//用户ID

    public int getLimit_price() {
        return limit_price;
    }

    public void setLimit_price(int limit_price) {
        this.limit_price = limit_price;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getDiscout() {
        return discout;
    }

    public int getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getOp_user() {
        return op_user;
    }

    public int getOrigin() {
        return origin;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUse_time() {
        return use_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setDiscout(int discout) {
        this.discout = discout;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOp_user(String op_user) {
        this.op_user = op_user;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
