/*
 * Holds one user's profile, wallet, sign-in, invite, level and device fields as a plain bean with
 * one getter and setter per field. Its only logic is a null guard in getAdvert_email. Nothing here
 * checks values or links fields, so balances, counts and 0/1 flags hold whatever the last setter
 * or deserializer wrote. Unset ints read 0, booleans false and objects null. AccountModel keeps an
 * instance as its userEntity and passes itself to MDAppUtils.saveObject, and this class implements
 * Serializable so it can travel inside that holder.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserEntity implements Serializable {

    /**
     * Stored as an int while empirical_value is a BigDecimal, so comparing the two needs a
     * conversion, e.g. BigDecimal.valueOf(200).compareTo(new BigDecimal("120.5")) gives 1.
     */
    private int next_empirical_value;//下一等级所需经验
    private String ali_card;//绑定的支付宝信息（单人一对一本实名认证支付宝）
    private String ali_account;//绑定的支付宝信息（单人一对一本实名认证支付宝）
    /**
     * An int flag with no range check; it reads 0 until a setter or deserializer writes it.
     */
    private int is_charge_cards;
    private String ali_name;//绑定的支付宝信息（单人一对一本实名认证支付宝）
    private String advert_email;

    /**
     * This is the only getter that turns null into an empty string, so callers can use its result
     * directly; the other String getters can return null.
     */
    public String getAdvert_email() {
        return advert_email == null?"":advert_email;
    }

    public void setAdvert_email(String advert_email) {
        this.advert_email = advert_email;
    }

    public String getAli_account() {
        return ali_account;
    }

    public void setAli_account(String ali_account) {
        this.ali_account = ali_account;
    }

    public String getAli_card() {
        return ali_card;
    }

    public void setAli_card(String ali_card) {
        this.ali_card = ali_card;
    }

    public String getAli_name() {
        return ali_name;
    }

    public void setAli_name(String ali_name) {
        this.ali_name = ali_name;
    }

    /**
     * Reads the ali_ok field declared further down; where a field is declared inside the class
     * does not affect access to it.
     */
    public int getAli_ok() {
        return ali_ok;
    }

    public void setAli_ok(int ali_ok) {
        this.ali_ok = ali_ok;
    }

    public String getAli_user_id() {
        return ali_user_id;
    }

    public void setAli_user_id(String ali_user_id) {
        this.ali_user_id = ali_user_id;
    }

    private int ali_ok;//是否记闪（0->否 1->是）
    private String ali_user_id;

    public int getNext_empirical_value() {
        return next_empirical_value;
    }

    public void setNext_empirical_value(int next_empirical_value) {
        this.next_empirical_value = next_empirical_value;
    }

    public int getIs_charge_cards() {
        return is_charge_cards;
    }

    public void setIs_charge_cards(int is_charge_cards) {
        this.is_charge_cards = is_charge_cards;
    }

    private int is_music;

    public int getIs_music() {
        return is_music;
    }

    public void setIs_music(int is_music) {
        this.is_music = is_music;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Level as a plain int; nothing here ties it to empirical_value or next_empirical_value, so
     * updating one leaves the others unchanged.
     */
    private int grade; //       等级
    private BigDecimal empirical_value;//      经验值

    /**
     * Returns null until set, because a BigDecimal field has no numeric default, unlike the int
     * fields that read 0.
     */
    public BigDecimal getEmpirical_value() {
        return empirical_value;
    }

    public void setEmpirical_value(BigDecimal empirical_value) {
        this.empirical_value = empirical_value;
    }

    /**
     * Device identifier strings stored as given; all four start null and none is normalised here.
     */
    private String idfa;
    private String imei;
    private String anid;
    private String oaid;
    private int is_diamond_pay;

    public int getIs_diamond_pay() {
        return is_diamond_pay;
    }

    public void setIs_diamond_pay(int is_diamond_pay) {
        this.is_diamond_pay = is_diamond_pay;
    }

    public int getSign_coin_get() {
        return sign_coin_get;
    }

    public void setSign_coin_get(int sign_coin_get) {
        this.sign_coin_get = sign_coin_get;
    }

    private int sign_coin_get;

    public int getHas_open_box() {
        return has_open_box;
    }

    public void setHas_open_box(int has_open_box) {
        this.has_open_box = has_open_box;
    }

    public int getHas_try_box() {
        return has_try_box;
    }

    public void setHas_try_box(int has_try_box) {
        this.has_try_box = has_try_box;
    }

    private int has_open_box;//是否开过盒子（0->否 1->是）
    private int has_try_box;//是否开过试玩盒子（0->否 1->是）

    public int getSign_days() {
        return sign_days;
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
    }

    public int getLast_sign() {
        return last_sign;
    }

    public void setLast_sign(int last_sign) {
        this.last_sign = last_sign;
    }

    /**
     * isIs_sign and is_sign both read the same is_sign field, so either name gives the same value;
     * setIs_sign is the only writer.
     */
    public boolean isIs_sign() {
        return is_sign;
    }

    public boolean is_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    private int sign_days;//累计签到次数
    /**
     * Held as an int like create_time and last_login_time; its unit is whatever the writer used,
     * and nothing here converts it.
     */
    private int last_sign;//上次签到时间
    /**
     * A stored flag only: it is not recomputed from last_sign, so it stays as written until
     * setIs_sign is called again.
     */
    private boolean is_sign;//当天是否签到
    private String umeng_token;
    private int auto_recover;
    private int reg_type;
    /**
     * invite_user and the invite count fields are independent ints; invite_num is not derived from
     * the three level counts here.
     */
    private int invite_user;
    private int invite_num;
    private int invite_one_level;
    private int invite_two_level;
    private int invite_three_level;
    private String wx_id;
    /**
     * Kept as an int, unlike wx_id, which is a String.
     */
    private int third_id;

    public int getThird_id() {
        return third_id;
    }

    public void setThird_id(int third_id) {
        this.third_id = third_id;
    }

    /**
     * Returns the stored string with no null guard, unlike getAdvert_email.
     */
    public  String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    private String plat;
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAnid() {
        return anid;
    }

    public void setAnid(String anid) {
        this.anid = anid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    private int share_count;

    public String getWx_id() {
        return wx_id;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }


    /**
     * An unset id reads 0, because int fields default to 0.
     */
    private int id;
    private int create_time;
    private String nick_name;
    private String email;
    private String phone;
    private String last_login_ip;//    app最后登录ip
    private String last_login_version;//    app最后登录版本号

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * points and points_all are set separately; nothing here keeps points_all at or above points.
     */
    private int points;

    public int getPoints_all() {
        return points_all;
    }

    public void setPoints_all(int points_all) {
        this.points_all = points_all;
    }

    private int points_all;

    /**
     * real_money, money and bonus_num are doubles while order_money is an int, so mixing them in
     * arithmetic widens the int to double.
     */
    private double real_money;

    public double getReal_money() {
        return real_money;
    }

    public void setReal_money(double real_money) {
        this.real_money = real_money;
    }


    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    private int diamond;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    private double money;

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public String getUmeng_token() {
        return umeng_token;
    }

    public void setUmeng_token(String umeng_token) {
        this.umeng_token = umeng_token;
    }

    public int getAuto_recover() {
        return auto_recover;
    }

    public void setAuto_recover(int auto_recover) {
        this.auto_recover = auto_recover;
    }

    public int getReg_type() {
        return reg_type;
    }

    public void setReg_type(int reg_type) {
        this.reg_type = reg_type;
    }

    public int getInvite_user() {
        return invite_user;
    }

    public void setInvite_user(int invite_user) {
        this.invite_user = invite_user;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }

    public int getInvite_one_level() {
        return invite_one_level;
    }

    public void setInvite_one_level(int invite_one_level) {
        this.invite_one_level = invite_one_level;
    }

    public int getInvite_two_level() {
        return invite_two_level;
    }

    public void setInvite_two_level(int invite_two_level) {
        this.invite_two_level = invite_two_level;
    }

    public int getInvite_three_level() {
        return invite_three_level;
    }

    public void setInvite_three_level(int invite_three_level) {
        this.invite_three_level = invite_three_level;
    }

    public int getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(int last_login_time) {
        this.last_login_time = last_login_time;
    }

    private int last_login_time;//    app最后登录时间

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    public String getLast_login_version() {
        return last_login_version;
    }

    public void setLast_login_version(String last_login_version) {
        this.last_login_version = last_login_version;
    }

    private String head_img;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    private double bonus_num;//钱包可提现余额

    public double getBonus_num() {
        return bonus_num;
    }

    public void setBonus_num(double bonus_num) {
        this.bonus_num = bonus_num;
    }

    /**
     * order_num and order_money are separate counters; neither setter updates the other.
     */
    private int order_num;//已购买盒数
    private int order_money;//已购买商品抵扣总金额

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getOrder_money() {
        return order_money;
    }

    public void setOrder_money(int order_money) {
        this.order_money = order_money;
    }


    private String reg_region;   //区域字符串
    private String reg_ip;
    /**
     * An unset status reads 0, which matches the default noted beside it, because int fields start
     * at 0.
     */
    private int    status;       //是否删除用户（0->否 1->删除,默认0）

    public String getReg_region() {
        return reg_region;
    }

    public void setReg_region(String reg_region) {
        this.reg_region = reg_region;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A count with no bounds; any int, negative values included, is stored as given.
     */
    private int discount_number;

    public int getDiscount_number() {
        return discount_number;
    }

    public void setDiscount_number(int discount_number) {
        this.discount_number = discount_number;
    }
}
