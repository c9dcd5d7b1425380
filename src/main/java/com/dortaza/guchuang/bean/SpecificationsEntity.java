/*
 * Holds one size specification as a serializable mutable record plus a selection flag. Its data
 * fields use Integer rather than int, so a field never set reads as null, not 0.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

public class SpecificationsEntity implements Serializable {

    /**
     * Unboxing a null Integer throws NullPointerException, so code that assigns these getters to
     * an int, or compares them with == against a number, must handle null first. Two Integer
     * values compared with == are compared by reference and can differ above 127, so compare them
     * with equals.
     */
    private Integer id;

    //规格名称
    private String size;

    //适用性别
    private Integer sex_type;

    //自定义类型
    private Integer type;

    //适用区域
    private Integer area;

    //创建时间
    private Integer create_time;

    //修改时间
    private Integer op_time;

    //修改人
    private String op_user;

    //状态
    private Integer status;

    /**
     * select is not transient, so Java serialization saves and restores it along with the data
     * fields.
     */
    private boolean select = false;



    public Integer getArea() {
        return area;
    }

    public Integer getCreate_time() {
        return create_time;
    }

    public Integer getId() {
        return id;
    }

    public Integer getOp_time() {
        return op_time;
    }

    public String getOp_user() {
        return op_user;
    }

    public Integer getSex_type() {
        return sex_type;
    }

    public String getSize() {
        return size;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setCreate_time(Integer create_time) {
        this.create_time = create_time;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOp_time(Integer op_time) {
        this.op_time = op_time;
    }

    public void setOp_user(String op_user) {
        this.op_user = op_user;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSex_type(Integer sex_type) {
        this.sex_type = sex_type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
