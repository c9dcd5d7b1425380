/*
 * Title, content and an int res grouped into one value; the only constructor takes all three, so
 * there is no no-argument constructor, and the String getters return an empty string in place of
 * null.
 */
package com.dortaza.guchuang.bean;

public class BoxRulesBean {

    private String title;
    private String content;
    private int res;

    public BoxRulesBean(String title, String content, int res) {
        this.title = title;
        this.content = content;
        this.res = res;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getRes() {
        return res;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
