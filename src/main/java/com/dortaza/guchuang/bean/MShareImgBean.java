/*
 * Holds an int id and seven string values with plain getters and setters. It is filled either
 * field by field after the no-argument constructor or partly through the five-argument
 * constructor.
 */
package com.dortaza.guchuang.bean;

public class MShareImgBean {
    /**
     * id : 1
     * name : 1
     * code : nopartner
     * title : 1
     * content : 1
     */
    private int id;
    private String name;
    private String code;
    private String title;
    private String content;
    private String url;
    private String main_img;
    private String qrcode;

    /**
     * Leaves every field at its default: id is 0 and all strings are null.
     */
    public MShareImgBean() {
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getMain_img() {
        return main_img;
    }

    public String getName() {
        return name;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets only id, name, title, url and qrcode, so code, content and main_img stay null until
     * their setters run. For example, new MShareImgBean(1, "a", "b", "u", "q").getCode() returns
     * null.
     */
    public MShareImgBean(int id, String name, String title, String url, String qrcode) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.url = url;
        this.qrcode = qrcode;
    }
}
