/*
 * Holds one exchange record: a name, a code, and a creation time kept both as an int and as a
 * String. The two time fields are independent. Setting create_time does not update
 * create_time_str, so whoever fills one must also fill the other if both are read.
 */
package com.dortaza.guchuang.bean;

public class ExchangeRecordEntity {
    private String name;
    private String code;
    private int create_time;
    private String create_time_str;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getCreate_time_str() {
        return create_time_str;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }
}
