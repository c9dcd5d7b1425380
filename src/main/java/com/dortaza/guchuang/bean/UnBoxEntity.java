/*
 * Holds one unboxing entry as a mutable record of nine fields, each passed through its getter and
 * setter unchanged. Unset ints read as 0 and strings as null.
 */
package com.dortaza.guchuang.bean;

public class UnBoxEntity {

    private String annex;
    private int area;
    private int box_id;
    private int id;
    private String main_pic;
    private String main_title;
    /**
     * rate is a String, not a number, so callers that compute with it must parse it themselves and
     * handle text that is null or not numeric.
     */
    private String rate;
    private String subtitle;
    /**
     * video and main_pic are separate strings, and nothing here requires either, so one can be
     * null while the other is set.
     */
    private String video;

    public String getAnnex() {
        return annex;
    }

    public int getArea() {
        return area;
    }

    public int getBox_id() {
        return box_id;
    }

    public int getId() {
        return id;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public String getMain_title() {
        return main_title;
    }

    public String getRate() {
        return rate;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getVideo() {
        return video;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setBox_id(int box_id) {
        this.box_id = box_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
