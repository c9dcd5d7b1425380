/*
 * Holds a large set of application settings (URLs, ids, share texts, music references, limits and
 * flags) as private fields. Each field is read and written through its own getter and setter, with
 * no validation and no logic that links one field to another. Members share nothing beyond the
 * fields, and no call order is required: any setter may run at any time and simply replaces the
 * stored value. A few fields have initial values, so their getters return those until a setter
 * replaces them. getPost_price is the only getter that turns a null field into an empty string.
 */
package com.dortaza.guchuang.bean;

/**
 * The class is mutable and unsynchronized, so an instance written on one thread and read on
 * another needs outside coordination before the reader is sure to see the new values.
 */
public class InitEntity {

    /**
     * String fields from here to company_name that have no initializer start as null, and their
     * getters hand that null back unchanged.
     */
    private String hide_url;
    private String share_h5_page;
    /**
     * Initialized to an empty string, as oss_process is below, so both getters return "" instead
     * of null until a setter runs.
     */
    private String oss_is_thumb = "";
    private String oss_process = "";
    private String wx_open_appid;
    private String wx_open_appecret;
    /**
     * A primitive int, so an unset value reads as 0 rather than null; the setter accepts any int.
     */
    private int is_recover;
    private String qq_open_appid;
    private String qq_open_appsecret;
    private String ios_up;
    private String qq_captcha_appid;
    private String qq_captcha_url;
    /**
     * Kept as a String, as min_free_post_limit is, so using it as a number needs parsing.
     * Integer.parseInt throws NumberFormatException on null or on text such as "abc".
     */
    private String min_send_limit;
    private String shnayan_ios_appsecret;
    private String shnayan_android_appsecret;
    private String share_title;
    private String partner_content;
    private String share_content;
    private String ali_pay_appid;
    private String whats_app;
    private String um_appsecret_android;
    private String um_appkey_ios;
    private String um_appsecret_ios;
    private String partner_title;
    private String partner_html;
    private String partner_init_html;
    private String app_background_music;
    private String box_open_music;
    private String box_zero_html;
    private String box_zero_title;
    private String box_zero_content;
    private String start_screen_modal;
    private String service_url;
    private String min_free_post_limit;
    private String company_name;

    /**
     * In this group share_the_copy and app_down_url start as null, while the other fields carry
     * the initial values shown.
     */
    private String share_the_copy;
    /**
     * Both isIs_ali_consult and is_ali_consult read this one field, and setIs_ali_consult is its
     * only writer.
     */
    private boolean is_ali_consult = false;
    /**
     * getBox_9 returns this initial value until setBox_9 stores another string, which may be null.
     */
    private String box_9 = "1131";
    private String app_down_url;
    /**
     * Starts as "0", while ios_up has no initializer, so on an untouched instance getAndroid_up
     * returns "0" and getIos_up returns null.
     */
    private String android_up = "0";

    /**
     * All five fields in this group start as null.
     */
    private String h5_pay_url;
    private String um_appkey_android;
    private String shanyan_android_appid;
    private String shanyan_ios_appid;
    private String new_user_box;

    /**
     * Starts as an empty string. The rest of this group start as null, though getPost_price still
     * reports a null post_price as "".
     */
    private String newer_video_url = "";
    private String partner_friend;
    private String try_box;
    private String open_wap_pay;
    /**
     * Stored as text, like the limit values. getPost_price never returns null, but the value may
     * still be empty or non-numeric, so any parsing must allow for both.
     */
    private String post_price;
    private String reg_url;
    private String h5_pay_log_url;
    /**
     * 是否启用柴刀充值卡，默认为1
     */
    private int is_charge_cards = 1;

    /**
     * 拼团合伙人分成
     */
    private double wechat_circle_of_friends;
    /**
     * A primitive double, like wechat_circle_of_friends, so both read 0.0 until set, and an unset
     * value can't be told apart from an explicit zero.
     */
    private double wechat_friend;

    public double getWechat_circle_of_friends() {
        return wechat_circle_of_friends;
    }

    public void setWechat_circle_of_friends(double wechat_circle_of_friends) {
        this.wechat_circle_of_friends = wechat_circle_of_friends;
    }

    public double getWechat_friend() {
        return wechat_friend;
    }

    public void setWechat_friend(double wechat_friend) {
        this.wechat_friend = wechat_friend;
    }

    /**
     * Returns 1 on a fresh instance because of the field initializer; the setter performs no range
     * check and stores any int.
     */
    public int getIs_charge_cards() {
        return is_charge_cards;
    }

    public void setIs_charge_cards(int is_charge_cards) {
        this.is_charge_cards = is_charge_cards;
    }

    /**
     * Gives the same result as is_ali_consult(): both return the one field, which is false until
     * setIs_ali_consult(true) is called.
     */
    public boolean isIs_ali_consult() {
        return is_ali_consult;
    }

    /**
     * A second reader of the same flag; changing only one of the two bodies would let callers of
     * each see different answers.
     */
    public boolean is_ali_consult() {
        return is_ali_consult;
    }

    public String getApp_down_url() {
        return app_down_url;
    }

    public void setApp_down_url(String app_down_url) {
        this.app_down_url = app_down_url;
    }

    public String getAndroid_up() {
        return android_up;
    }

    /**
     * Overwrites the "0" initial value; a null argument is stored as is, after which getAndroid_up
     * returns null.
     */
    public void setAndroid_up(String android_up) {
        this.android_up = android_up;
    }

    public String getH5_pay_log_url() {
        return h5_pay_log_url;
    }

    public void setH5_pay_log_url(String h5_pay_log_url) {
        this.h5_pay_log_url = h5_pay_log_url;
    }

    public String getReg_url() {
        return reg_url;
    }

    public void setReg_url(String reg_url) {
        this.reg_url = reg_url;
    }

    /**
     * Maps a null field to "" so callers always get a non-null String. For example, before any
     * setPost_price call, or after setPost_price(null), the result is "", while a stored "5" comes
     * back as "5".
     */
    public String getPost_price() {
        return post_price == null ? "" : post_price;
    }

    /**
     * No conversion happens here: the null-to-empty mapping is done only on read, so the field
     * itself can hold null.
     */
    public void setPost_price(String post_price) {
        this.post_price = post_price;
    }

    public String getOpen_wap_pay() {
        return open_wap_pay;
    }

    public void setOpen_wap_pay(String open_wap_pay) {
        this.open_wap_pay = open_wap_pay;
    }

    public String getTry_box() {
        return try_box;
    }

    public void setTry_box(String try_box) {
        this.try_box = try_box;
    }

    public String getPartner_friend() {
        return partner_friend;
    }

    public void setPartner_friend(String partner_friend) {
        this.partner_friend = partner_friend;
    }

    /**
     * Returns "" on a fresh instance but not after setNewer_video_url(null), because this getter
     * has no null check, unlike getPost_price.
     */
    public String getNewer_video_url() {
        return newer_video_url;
    }

    public void setNewer_video_url(String newer_video_url) {
        this.newer_video_url = newer_video_url;
    }

    public String getNew_user_box() {
        return new_user_box;
    }

    public void setNew_user_box(String new_user_box) {
        this.new_user_box = new_user_box;
    }

    public String getH5_pay_url() {
        return h5_pay_url;
    }

    public void setH5_pay_url(String h5_pay_url) {
        this.h5_pay_url = h5_pay_url;
    }

    public String getBox_9() {
        return box_9;
    }

    public void setBox_9(String box_9) {
        this.box_9 = box_9;
    }

    /**
     * The only writer of is_ali_consult; on the same thread, both boolean readers above reflect
     * the new value immediately.
     */
    public void setIs_ali_consult(boolean is_ali_consult) {
        this.is_ali_consult = is_ali_consult;
    }

    public String getHide_url() {
        return hide_url;
    }

    public void setHide_url(String hide_url) {
        this.hide_url = hide_url;
    }

    public String getShare_h5_page() {
        return share_h5_page;
    }

    public void setShare_h5_page(String share_h5_page) {
        this.share_h5_page = share_h5_page;
    }

    /**
     * Has no null check, so the "" initial value keeps the result non-null only until
     * setOss_is_thumb(null) is called.
     */
    public String getOss_is_thumb() {
        return oss_is_thumb;
    }

    public void setOss_is_thumb(String oss_is_thumb) {
        this.oss_is_thumb = oss_is_thumb;
    }

    public String getOss_process() {
        return oss_process;
    }

    public void setOss_process(String oss_process) {
        this.oss_process = oss_process;
    }

    public String getWx_open_appid() {
        return wx_open_appid;
    }

    public void setWx_open_appid(String wx_open_appid) {
        this.wx_open_appid = wx_open_appid;
    }

    public String getWx_open_appecret() {
        return wx_open_appecret;
    }

    public void setWx_open_appecret(String wx_open_appecret) {
        this.wx_open_appecret = wx_open_appecret;
    }

    /**
     * Always returns an int, giving 0 both for an unset value and after an explicit
     * setIs_recover(0).
     */
    public int getIs_recover() {
        return is_recover;
    }

    public void setIs_recover(int is_recover) {
        this.is_recover = is_recover;
    }

    public String getQq_open_appid() {
        return qq_open_appid;
    }

    public void setQq_open_appid(String qq_open_appid) {
        this.qq_open_appid = qq_open_appid;
    }

    public String getQq_open_appsecret() {
        return qq_open_appsecret;
    }

    public void setQq_open_appsecret(String qq_open_appsecret) {
        this.qq_open_appsecret = qq_open_appsecret;
    }

    public String getIos_up() {
        return ios_up;
    }

    public void setIos_up(String ios_up) {
        this.ios_up = ios_up;
    }

    public String getQq_captcha_appid() {
        return qq_captcha_appid;
    }

    public void setQq_captcha_appid(String qq_captcha_appid) {
        this.qq_captcha_appid = qq_captcha_appid;
    }

    public String getQq_captcha_url() {
        return qq_captcha_url;
    }

    public void setQq_captcha_url(String qq_captcha_url) {
        this.qq_captcha_url = qq_captcha_url;
    }

    public String getMin_send_limit() {
        return min_send_limit;
    }

    public void setMin_send_limit(String min_send_limit) {
        this.min_send_limit = min_send_limit;
    }

    public String getShnayan_ios_appsecret() {
        return shnayan_ios_appsecret;
    }

    public void setShnayan_ios_appsecret(String shnayan_ios_appsecret) {
        this.shnayan_ios_appsecret = shnayan_ios_appsecret;
    }

    public String getShnayan_android_appsecret() {
        return shnayan_android_appsecret;
    }

    public void setShnayan_android_appsecret(String shnayan_android_appsecret) {
        this.shnayan_android_appsecret = shnayan_android_appsecret;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getPartner_content() {
        return partner_content;
    }

    public void setPartner_content(String partner_content) {
        this.partner_content = partner_content;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getAli_pay_appid() {
        return ali_pay_appid;
    }

    public void setAli_pay_appid(String ali_pay_appid) {
        this.ali_pay_appid = ali_pay_appid;
    }

    public String getWhats_app() {
        return whats_app;
    }

    public void setWhats_app(String whats_app) {
        this.whats_app = whats_app;
    }

    public String getUm_appsecret_android() {
        return um_appsecret_android;
    }

    public void setUm_appsecret_android(String um_appsecret_android) {
        this.um_appsecret_android = um_appsecret_android;
    }

    public String getUm_appkey_ios() {
        return um_appkey_ios;
    }

    public void setUm_appkey_ios(String um_appkey_ios) {
        this.um_appkey_ios = um_appkey_ios;
    }

    public String getUm_appsecret_ios() {
        return um_appsecret_ios;
    }

    public void setUm_appsecret_ios(String um_appsecret_ios) {
        this.um_appsecret_ios = um_appsecret_ios;
    }

    public String getPartner_title() {
        return partner_title;
    }

    public void setPartner_title(String partner_title) {
        this.partner_title = partner_title;
    }

    public String getPartner_html() {
        return partner_html;
    }

    public void setPartner_html(String partner_html) {
        this.partner_html = partner_html;
    }

    public String getPartner_init_html() {
        return partner_init_html;
    }

    public void setPartner_init_html(String partner_init_html) {
        this.partner_init_html = partner_init_html;
    }

    public String getApp_background_music() {
        return app_background_music;
    }

    public void setApp_background_music(String app_background_music) {
        this.app_background_music = app_background_music;
    }

    public String getBox_open_music() {
        return box_open_music;
    }

    public void setBox_open_music(String box_open_music) {
        this.box_open_music = box_open_music;
    }

    public String getBox_zero_html() {
        return box_zero_html;
    }

    public void setBox_zero_html(String box_zero_html) {
        this.box_zero_html = box_zero_html;
    }

    public String getBox_zero_title() {
        return box_zero_title;
    }

    public void setBox_zero_title(String box_zero_title) {
        this.box_zero_title = box_zero_title;
    }

    public String getBox_zero_content() {
        return box_zero_content;
    }

    public void setBox_zero_content(String box_zero_content) {
        this.box_zero_content = box_zero_content;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getMin_free_post_limit() {
        return min_free_post_limit;
    }

    /**
     * Stores the text unchanged, with no check that it parses as a number.
     */
    public void setMin_free_post_limit(String min_free_post_limit) {
        this.min_free_post_limit = min_free_post_limit;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getShare_the_copy() {
        return share_the_copy;
    }

    public void setShare_the_copy(String share_the_copy) {
        this.share_the_copy = share_the_copy;
    }


    public String getUm_appkey_android() {
        return um_appkey_android;
    }

    public void setUm_appkey_android(String um_appkey_android) {
        this.um_appkey_android = um_appkey_android;
    }

    public String getShanyan_android_appid() {
        return shanyan_android_appid;
    }

    public void setShanyan_android_appid(String shanyan_android_appid) {
        this.shanyan_android_appid = shanyan_android_appid;
    }

    public String getShanyan_ios_appid() {
        return shanyan_ios_appid;
    }

    public void setShanyan_ios_appid(String shanyan_ios_appid) {
        this.shanyan_ios_appid = shanyan_ios_appid;
    }

    public String getStart_screen_modal() {
        return start_screen_modal;
    }

    public void setStart_screen_modal(String start_screen_modal) {
        this.start_screen_modal = start_screen_modal;
    }

}
