/*
 * Serializable holder for one saved delivery address as the server sends it, with no logic of its
 * own. The accessor names follow snake_case keys such as last_name and is_default, which is what
 * the JSON binding matches on. The no-argument constructor lets the parser create a blank instance
 * and then fill it through the setters.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

/**
 * One delivery address; is_default 1 marks the default one.
 */
public class AreaListEntity implements Serializable {
    private int id;
    private String name;
    /**
     * Kept apart from name, so the person's name arrives in two pieces.
     */
    private String last_name;
    private String phone;
    /**
     * Province, city and county arrive as three separate texts, with detail holding the rest of
     * the address.
     */
    private String province_name;
    private String city_name;
    private String county_name;
    private String detail;
    private String postal_code;
    private String city_code;
    /**
     * Any value other than 1, including the 0 left when the key is absent, reads as not default.
     */
    private int is_default;

    /**
     * The parser needs this to build an empty instance before it fills the fields.
     */
    public AreaListEntity() {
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

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
