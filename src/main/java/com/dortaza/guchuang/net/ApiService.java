/*
 * Declares the app's backend HTTP endpoints for Retrofit, which builds a working implementation of
 * this interface at runtime, so callers never write request code by hand. Almost every call posts
 * a form-encoded map of string fields to a relative "v1/..." path. The two upload calls send
 * multipart parts instead, and one GET fetches whatever URL it is given. Each method returns an
 * RxJava Observable that emits the raw response body as a single String, and the caller parses it.
 * Nothing is sent until the Observable is subscribed, and the interface keeps no state between
 * calls.
 */
package com.dortaza.guchuang.net;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit needs two things registered to build this interface: an RxJava 2 call adapter, because
 * every method returns io.reactivex.Observable, and a converter that can turn a response body into
 * a String. The paths have no leading slash, so Retrofit appends them to the base URL's path, and
 * Retrofit requires that base URL to end with a slash. Each subscription to a returned Observable
 * starts a new HTTP call, so subscribing twice sends the request twice.
 */
public interface ApiService {

    /**
     * Interface fields are implicitly public static final, so callers can read these path strings
     * without an instance. INIT has the same text as the path on getInit. USER_SEND_SMS_CODE
     * matches SmsSendBycode, and USER_LOGIN_BY_CODE matches codeLogin. The annotations carry their
     * own literals, so editing a constant does not change where any request goes, and the two must
     * be kept in step by hand.
     */
    String INIT="v1/app_init";

    // 发送短信
    String USER_SEND_SMS_CODE = "v1/email_code";
    // 登录（验证码）
    String USER_LOGIN_BY_CODE = "v1/email_login";


    /**
     * These constants follow the same rule as those above: BANNERLIST, GETUSERINFO, GETBOXLIST and
     * GETCATLIST repeat the paths of getBannerList, getUserInfo, getBoxList and getCatList.
     * Changing one of these strings moves no request.
     */
    String BANNERLIST="v1/banner_list";
    // 获取个人信息
    String GETUSERINFO="v1/get_user_info";
    // 获取盲盒列表
    String GETBOXLIST="v1/box_list";
    // 获取主题商店列表
    String GETCATLIST="v1/cat_list";


    @FormUrlEncoded
    @POST("v1/email_register")
    Observable<String> codeRegist(@FieldMap Map<String, String> params);
    /**
     * The interface fixes only the path and the encoding. Whoever fills the map decides which
     * field names are sent. A missing or misspelled key still produces a valid request, and the
     * mistake shows only in the server's reply.
     */
    @FormUrlEncoded
    @POST("v1/email_login")
    Observable<String> codeLogin(@FieldMap Map<String, String> params);

    /**
     * The Observable emits the whole response body as text, even when the server reports a failure
     * inside that body. Only transport errors and non-2xx HTTP statuses reach onError, the latter
     * as an HttpException.
     */
    @FormUrlEncoded
    @POST("v1/app_voucher_exchange_balance")
    Observable<String> geVoucherExchangeBalance(@FieldMap Map<String, String> params);


    /**
     * This method uses the same path as the GETUSERINFO constant. The return type is the body
     * String rather than a Response wrapper, so the subscriber never sees the HTTP status code or
     * headers of a successful call.
     */
    @FormUrlEncoded
    @POST("v1/get_user_info")
    Observable<String> getUserInfo(@FieldMap Map<String, String> params);


    /**
     * The result arrives unparsed. If decoding the String fails, that error happens in the
     * caller's own code and is not reported through this Observable.
     */
    @FormUrlEncoded
    @POST("v1/money_and_price")
    Observable<String> getMoneyPrice(@FieldMap Map<String, String> params);

    /**
     * Each subscription posts again. A retry or repeat operator placed on this Observable
     * therefore resends the whole exchange request, not just a cached result.
     */
    @FormUrlEncoded
    @POST("v1/user_exchange_experience")
    Observable<String> getExchangeExperience(@FieldMap Map<String, String> params);

    @GET
    Observable<String> getBaseUrl(@Url String url);


    /**
     * This method posts to the path that the INIT constant also holds. Its result, like every
     * result here, is the plain body text.
     */
    @FormUrlEncoded
    @POST("v1/app_init")
    Observable<String> getInit(@FieldMap Map<String, String> params);


    /**
     * This is a form post with no fixed fields. An empty map still sends a valid, empty form body
     * rather than failing locally.
     */
    @FormUrlEncoded
    @POST("v1/binding_phone")
    Observable<String> getBindPhone(@FieldMap Map<String, String> params);

    @Multipart
    @POST("v1/upload_img")
    Observable<String> getUploadImg(@Part List<MultipartBody.Part> parts);

    // 上传头像
    @Multipart
    @POST("v1/head_img")
    Observable<String> upLoadImages(@Part List<MultipartBody.Part> parts);



    /*-----------新接口-----------*/
    /**
     * 忘记密码-发送验证码
     */
    @FormUrlEncoded
    @POST("v1/email_code")
    Observable<String> SmsSendBycode(@FieldMap Map<String, String> params);
    /**
     * 忘记密码-修改密码
     */
    @FormUrlEncoded
    @POST("v1/email_reset_password")
    Observable<String> resetPwd(@FieldMap Map<String, String> params);
    /**
     * 获取-Facebook账号登录
     */
    @FormUrlEncoded
    @POST("v1/face_book_login")
    Observable<String> getFacebookLogin(@FieldMap Map<String, String> params);



    /**
     * 获取-banner列表
     */
    @FormUrlEncoded
    @POST("v1/banner_list")
    Observable<String> getBannerList(@FieldMap Map<String, String> params);









    /**
     * 获取-盲盒列表(主页)
     */
    @FormUrlEncoded
    @POST("v1/box_list")
    Observable<String> getBoxList(@FieldMap Map<String, String> params);






    /**
     * 获取-充值底价
     */
    @FormUrlEncoded
    @POST("v1/charge_cards")
    Observable<String> getChargeCards(@FieldMap Map<String, String> params);

    /**
     * 获取-id充值卡
     */
    @FormUrlEncoded
    @POST("v1/charge_cards_user")
    Observable<String> getChargeCardsUser(@FieldMap Map<String, String> params);


    /**
     * 获取-固定盲盒
     */
    @FormUrlEncoded
    @POST("v1/box_info")
    Observable<String> getBoxInfo(@FieldMap Map<String, String> params);


    /**
     * 盲盒-创建订单
     */
    @FormUrlEncoded
    @POST("v1/box_order_info_new")
    Observable<String> getBoxOrderInfo(@FieldMap Map<String, String> params);


    /**
     * 盲盒-支付开启盲盒
     */
    @FormUrlEncoded
    @POST("v1/box_pay_open")
    Observable<String> getBoxPayOpen(@FieldMap Map<String, String> params);

    // 新-支付开启盲盒
    @FormUrlEncoded
    @POST("v1/box_open_pond")
    Observable<String> getBoxPayOpenNew(@FieldMap Map<String, String> params);
    /**
     * 盲盒-支付开启新盲盒
     */
    @FormUrlEncoded
    @POST("v1/box_new_open")
    Observable<String> getBoxNewOpen(@FieldMap Map<String, String> params);



    /*-----------新接口-----------*/
    /**
     * 获取-是否分享送抽奖资格
     */
    @FormUrlEncoded
    @POST("v1/app_share_qualification")
    Observable<String> getShareQualification(@FieldMap Map<String, String> params);



    /**
     * 创建充值订单
     */
    @FormUrlEncoded
    @POST("v1/create_charge_order")
    Observable<String> getCreateChargeOrder(@FieldMap Map<String, String> params);
    /**
     * Stripe总页面充值
     */
    @FormUrlEncoded
    @POST
    Observable<String> getAppStripePay(@Url String url,@FieldMap Map<String, String> params);
    /**
     * Stripe ssoh5充值
     */
    @FormUrlEncoded
    @POST("v1/app_stripe_pay")
    Observable<String> getStripePay(@FieldMap Map<String, String> params);



    /**
     * 创建单次充值订单
     */
    @FormUrlEncoded
    @POST("v1/box_zero_open")
    Observable<String> getBoxZeroOpen(@FieldMap Map<String, String> params);

    /**
     * 单次充值-滚动信息
     */
    @FormUrlEncoded
    @POST("v1/box_zero_init")
    Observable<String> getBoxZeroInit(@FieldMap Map<String, String> params);

    //新-支付开启单次vip盲盒
    @FormUrlEncoded
    @POST("v1/box_zero_grade_open")
    Observable<String> getBoxZeroGradeOpen(@FieldMap Map<String, String> params);

    //新-滚动信息-单次vip盲盒列表
    @FormUrlEncoded
    @POST("v1/box_zero_grade_init")
    Observable<String> getBoxZeroGradeInit(@FieldMap Map<String, String> params);

    /**
     * 免费试玩列表
     */
    @FormUrlEncoded
    @POST("v1/try_box_info")
    Observable<String> getTryboxInfo(@FieldMap Map<String, String> params);

    //免费试玩log
    @FormUrlEncoded
    @POST("v1/try_order_log")
    Observable<String> getOrderLog(@FieldMap Map<String, String> params);

    //谷歌支付- 配置
    @FormUrlEncoded
    @POST("v1/google_payment")
    Observable<String> getGooglePayment(@FieldMap Map<String, String> params);

    /**
     * This posts to paypal_app_order under the same form rules as its neighbours. Nothing in the
     * interface stops duplicate posts, so sending just one order request depends on the caller
     * subscribing exactly once.
     */
    @FormUrlEncoded
    @POST("v1/paypal_app_order")
    Observable<String> getPaypalAppOrder(@FieldMap Map<String, String> params);

    /**
     * 盲盒-二次开启
     */
    @FormUrlEncoded
    @POST("v1/box_two_open")
    Observable<String> getBoxTryInfo(@FieldMap Map<String, String> params);


    /*主页详情*/
    /**
     * 获取-主题商店列表
     */
    @FormUrlEncoded
    @POST("v1/cat_list")
    Observable<String> getCatList(@FieldMap Map<String, String> params);


    /**
     * 获取-盲盒列表(主页分类)
     * "v1/box_list_by_cate_id"
     */
    @FormUrlEncoded
    @POST("v1/box_list_by_cate_id")
    Observable<String> getBoxListById(@FieldMap Map<String, String> params);

    // ("v1/box_list_by_cate_id")
    @FormUrlEncoded
    @POST("v1/box_list_by_cate_id")
    Observable<String> getBoxListbyId(@FieldMap Map<String, String> params);
    /**
     * 获取-盲盒分类(主页分类)
     */
    @FormUrlEncoded
    @POST("v1/box_cate_list")
    Observable<String> getBoxCateList(@FieldMap Map<String, String> params);

    /**
     * 获取-谷歌登录
     */
    @FormUrlEncoded
    @POST("v1/google_login")
    Observable<String> getGoogleLogin(@FieldMap Map<String, String> params);


    /**
     * 获取-获取微信登录信息
     */
    @FormUrlEncoded
    @POST("v1/wx_login")
    Observable<String> getWxLogin(@FieldMap Map<String, String> params);
    /**
     * 获取-微信获取AccessToken
     */
    @FormUrlEncoded
    @POST("v1/wx_author")
    Observable<String> getWxAuthor(@FieldMap Map<String, String> params);
    /**
     * 获取-推荐盲盒分类列表
     */
    @FormUrlEncoded
    @POST("v1/box_cate_reco_list")
    Observable<String> getBoxCateRecoList(@FieldMap Map<String, String> params);


    /*菜单*/
    /**
     * 菜单-更新收货地址
     */
    @FormUrlEncoded
    @POST("v1/address_update")
    Observable<String> getUpdateArea(@FieldMap Map<String, String> params);

    /**
     * 菜单-地区列表
     */
    @FormUrlEncoded
    @POST("v1/areas")
    Observable<String> getAreas(@FieldMap Map<String, String> params);

    /**
     * 菜单-添加地址
     */
    @FormUrlEncoded
    @POST("v1/address_add")
    Observable<String> getAddArea(@FieldMap Map<String, String> params);

    /**
     * 菜单-我的地址列表
     */
    @FormUrlEncoded
    @POST("v1/address_list")
    Observable<String> getMyAreaList(@FieldMap Map<String, String> params);

    /**
     * 菜单-获取地址详情
     */
    @FormUrlEncoded
    @POST("v1/address_get")
    Observable<String> getAreaInfo(@FieldMap Map<String, String> params);

    /**
     * 菜单-更新收货地址
     */
    @FormUrlEncoded
    @POST("v1/address_update")
    Observable<String> getAreaUpdate(@FieldMap Map<String, String> params);


    /**
     * 菜单-删除地址
     */
    @FormUrlEncoded
    @POST("v1/address_remove")
    Observable<String> getAreaDel(@FieldMap Map<String, String> params);

    /**
     * 菜单-获取商品详情
     */
    @FormUrlEncoded
    @POST("v1/app_shop_goods_info")
    Observable<String> getGoodsDetails(@FieldMap Map<String, String> params);

    // 商品详情所在盲盒
    @FormUrlEncoded
    @POST("v1/goods_detail_box")
    Observable<String> getGoodsDetailBox(@FieldMap Map<String, String> params);

    /**
     * The method posts to app_goods_size_new. Like the goods calls next to it, it has no declared
     * fields, so every parameter the server needs must be placed in the map by the caller.
     */
    @FormUrlEncoded
    @POST("v1/app_goods_size_new")
    Observable<String> getGoodsSizeNew(@FieldMap Map<String, String> params);

    /**
     * 菜单-盲盒开出
     */
    @FormUrlEncoded
    @POST("v1/app_box_open_goods")
    Observable<String> getBoxOpenGoods(@FieldMap Map<String, String> params);

    /**
     * 菜单-获取商品类型
     */
    @FormUrlEncoded
    @POST("v1/app_shop_goods_classify")
    Observable<String> getGoodsType(@FieldMap Map<String, String> params);

    /**
     * 菜单-商品列表
     */
    @FormUrlEncoded
    @POST("v1/app_search_shop_goods")
    Observable<String> getGoodsList(@FieldMap Map<String, String> params);

    /**
     * The method names do not follow the paths. getGoodsList posts app_search_shop_goods, this
     * method posts goods_search, and getGoodsTypeList below posts goods_list. Check the
     * annotation, not the name, when choosing a call.
     */
    @FormUrlEncoded
    @POST("v1/goods_search")
    Observable<String> getGoodsSearch(@FieldMap Map<String, String> params);

    /**
     * This posts goods_list, a different endpoint from app_shop_goods_classify, which getGoodsType
     * uses.
     */
    @FormUrlEncoded
    @POST("v1/goods_list")
    Observable<String> getGoodsTypeList(@FieldMap Map<String, String> params);


    /**
     * 菜单-菜单列表
     */
    @FormUrlEncoded
    @POST("v1/menu_list")
    Observable<String> getMenuList(@FieldMap Map<String, String> params);

    /**
     * 菜单-获取邮费价格
     */
    @FormUrlEncoded
    @POST("v1/post_price")
    Observable<String> getPostPrice(@FieldMap Map<String, String> params);

    /**
     * 菜单-回收卡详情
     */
    @FormUrlEncoded
    @POST("v1/recover_order_info")
    Observable<String> getRecoverOrderInfo(@FieldMap Map<String, String> params);

    /**
     * 菜单-确定回收列表
     */
    @FormUrlEncoded
    @POST("v1/confirm_recover")
    Observable<String> getConfirmRecover(@FieldMap Map<String, String> params);
    //新-确定回收列表PON
    @FormUrlEncoded
    @POST("v1/confirm_recover_pond")
    Observable<String> getConfirmRecoverNew(@FieldMap Map<String, String> params);

    /**
     * 菜单-退运列表
     */
    @FormUrlEncoded
    @POST("v1/exchange_gift")
    Observable<String> getExchangeGift(@FieldMap Map<String, String> params);

    /**
     * 菜单-确定退运列表
     */
    @FormUrlEncoded
    @POST("v1/confirm_send_pond")
    Observable<String> getConfirmSend(@FieldMap Map<String, String> params);

    /**
     * 菜单-获取收藏列表
     */
    @FormUrlEncoded
    @POST("v1/collect_list")
    Observable<String> getCollectList(@FieldMap Map<String, String> params);

    /**
     * 菜单-移除收藏
     */
    @FormUrlEncoded
    @POST("v1/collect_remove")
    Observable<String> getRemoveCollect(@FieldMap Map<String, String> params);


    /**
     * 菜单-添加收藏
     */
    @FormUrlEncoded
    @POST("v1/collect_add")
    Observable<String> getAddCollect(@FieldMap Map<String, String> params);

    /**
     * 菜单-获取点击的用户账号
     */
    @FormUrlEncoded
    @POST("v1/click_user_info")
    Observable<String> getClickUserInfo(@FieldMap Map<String, String> params);

    /**
     * 菜单-获取点击的用户账号-礼物兑换
     */
    @FormUrlEncoded
    @POST("v1/click_info")
    Observable<String> getClickInfo(@FieldMap Map<String, String> params);


    /**
     * 菜单-检测更新
     */
    @FormUrlEncoded
    @POST("v1/check_update")
    Observable<String> getCheckUpdate(@FieldMap Map<String, String> params);

    /**
     * This is a form post to flash_login. Its result is the raw body String, so anything the
     * caller needs from it must be parsed out by the caller.
     */
    @FormUrlEncoded
    @POST("v1/flash_login")
    Observable<String> getFlashLogin(@FieldMap Map<String, String> params);

    // 获取应用地址
    @FormUrlEncoded
    @POST("v1/get_gc_app_url")
    Observable<String> getGcUrl(@FieldMap Map<String, String> params);


    /**
     * 菜单-新增反馈
     */
    @FormUrlEncoded
    @POST("v1/feedback_add")
    Observable<String> getFeedbackAdd(@FieldMap Map<String, String> params);


    /**
     * 菜单-获取反馈列表
     */
    @FormUrlEncoded
    @POST("v1/feedback")
    Observable<String> getFeedbackList(@FieldMap Map<String, String> params);

    /**
     * 菜单-获取反馈情况
     */
    @FormUrlEncoded
    @POST("v1/feedback_get")
    Observable<String> getFeedbackInfo(@FieldMap Map<String, String> params);


    /**
     * 菜单-未读反馈
     */
    @FormUrlEncoded
    @POST("v1/feedback_unread")
    Observable<String> getFeedbackUnread(@FieldMap Map<String, String> params);

    /**
     * 菜单-Paypal充值
     */
    @FormUrlEncoded
    @POST("v1/app_create_order")
    Observable<String> getAppCreatOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/app_superx_pay")
    Observable<String> getAppStripePay(@FieldMap Map<String, String> params);

    /**
     * 菜单-支付宝预咨询
     */
    @FormUrlEncoded
    @POST("v1/ali_pre_consult")
    Observable<String> getAliPerConsult(@FieldMap Map<String, String> params);


    /**
     * This posts ali_consult, separate from the ali_pre_consult path used by getAliPerConsult just
     * above. The two are independent requests and nothing here chains them, so any ordering
     * between them is the caller's job.
     */
    @FormUrlEncoded
    @POST("v1/ali_consult")
    Observable<String> getAliConsult(@FieldMap Map<String, String> params);

    /**
     * 菜单-新-支付开启盲盒
     */
    @FormUrlEncoded
    @POST("v1/app_box_new_open")
    Observable<String> getAppBoxNewOpen(@FieldMap Map<String, String> params);


    /**
     * 菜单-商品回盲盒
     */
    @FormUrlEncoded
    @POST("v1/goods_to_box")
    Observable<String> getGoodsToBox(@FieldMap Map<String, String> params);


    /**
     * 菜单-排行榜信息
     */
    @FormUrlEncoded
    @POST("v1/ranking_list_info")
    Observable<String> getRankingListInfo(@FieldMap Map<String, String> params);

    /**
     * 菜单-排行榜商品
     */
    @FormUrlEncoded
    @POST("v1/ranking_list_goods")
    Observable<String> getRankingListGoods(@FieldMap Map<String, String> params);


    /**
     * 菜单-订单列表
     */
    @FormUrlEncoded
    @POST("v1/order_list")
    Observable<String> getOrderList(@FieldMap Map<String, String> params);

    /**
     * 菜单-退运至交易所
     */
    @FormUrlEncoded
    @POST("v1/exchange_records")
    Observable<String> getExchangeRecords(@FieldMap Map<String, String> params);

    /**
     * 菜单-退运至交易所-记录列表
     */
    @FormUrlEncoded
    @POST("v1/get_exchange_packet")
    Observable<String> getExchangePacket(@FieldMap Map<String, String> params);


    /**
     * 菜单-获取当前搜刮的刮刮卡
     */
    @FormUrlEncoded
    @POST("v1/cards_num")
    Observable<String> getCardsNum(@FieldMap Map<String, String> params);


    /**
     * 菜单-查看用户分享总页面
     */
    @FormUrlEncoded
    @POST("v1/day_share")
    Observable<String> getDayShare(@FieldMap Map<String, String> params);


    //菜单-获取邀请码
    @FormUrlEncoded
    @POST("v1/get_inv_code")
    Observable<String> getUserReferralInit(@FieldMap Map<String, String> params);


    /**
     * 菜单-礼物兑换列表
     */
    @FormUrlEncoded
    @POST("v1/gifts_list")
    Observable<String> getGiftsList(@FieldMap Map<String, String> params);


    /**
     * 菜单-增加分享链接
     */
    @FormUrlEncoded
    @POST("v1/add_user_share")
    Observable<String> getAddUserShare(@FieldMap Map<String, String> params);

    /**
     * This posts to regis_share_html. As the name suggests, its response body is delivered to the
     * subscriber as a String, the same as every other endpoint here.
     */
    @FormUrlEncoded
    @POST("v1/regis_share_html")
    Observable<String> getRegisShareHtml(@FieldMap Map<String, String> params);



    /*礼物兑换*/
    /**
     * 菜单-输入兑换码兑换礼物
     */
    @FormUrlEncoded
    @POST("v1/use_cdk")
    Observable<String> useCdk(@FieldMap Map<String, String> params);

    /**
     * This posts to v1/use_cdk, the same path as useCdk above, so the two methods send identical
     * requests and are interchangeable. The same holds for getBoxListById and getBoxListbyId, and
     * for getUpdateArea and getAreaUpdate, which also share their paths.
     */
    @FormUrlEncoded
    @POST("v1/use_cdk")
    Observable<String> getUserCdk(@FieldMap Map<String, String> params);

    /**
     * 菜单-礼品兑换记录
     */
    @FormUrlEncoded
    @POST("v1/exchange_cdk_record")
    Observable<String> getExchangeRecord(@FieldMap Map<String, String> params);

    /**
     * 菜单-今日对应抽奖情况
     */
    @FormUrlEncoded
    @POST("v1/sark_total_money")
    Observable<String> getSarkMoney(@FieldMap Map<String, String> params);

    /**
     * 菜单-今日预计收餐
     */
    @FormUrlEncoded
    @POST("v1/sark_list")
    Observable<String> getSarklist(@FieldMap Map<String, String> params);


    //分享成功回调
    @FormUrlEncoded
    @POST("v1/app_share_give_money")
    Observable<String> getShareGiceMoney(@FieldMap Map<String, String> params);


    /*菜单-兑换提高概率*/
    /**
     * 价格区域设置
     */
    @FormUrlEncoded
    @POST("v1/pay_func_areaNew")
    Observable<String> getPayFuncArea(@FieldMap Map<String, String> params);


    //设置允许回收
    @FormUrlEncoded
    @POST("v1/set_auto_recover")
    Observable<String> getAutoRecover(@FieldMap Map<String, String> params);

    /**
     * 菜单-拟人-选择
     */
    @FormUrlEncoded
    @POST("v1/user_is_music")
    Observable<String> getUserIsMusic(@FieldMap Map<String, String> params);


    //菜单-检测是否达标获得抽积分/徽章资格
    @FormUrlEncoded
    @POST("v1/wap_experience_ratio")
    Observable<String> getWapExperienceRatio(@FieldMap Map<String, String> params);


    //菜单-经验值
    @FormUrlEncoded
    @POST("v1/empirical_value_list")
    Observable<String> getEmpiricalValueList(@FieldMap Map<String, String> params);


    /*补签*/
    /**
     * 获取-补签列表
     */
    @FormUrlEncoded
    @POST("v1/week_sign")
    Observable<String> getWeekSign(@FieldMap Map<String, String> params);

    /**
     * 获取-是否签到
     */
    @FormUrlEncoded
    @POST("v1/day_sign")
    Observable<String> getDaySign(@FieldMap Map<String, String> params);



    // 流水列表
    @FormUrlEncoded
    @POST("v1/money_flow_list")
    Observable<String> getMoneyFlowList(@FieldMap Map<String, String> params);


    // 自定义盲盒列表
    @FormUrlEncoded
    @POST("v1/custom_box_list")
    Observable<String> getCustomBoxList(@FieldMap Map<String, String> params);

    // 创建自定义盲盒
    @FormUrlEncoded
    @POST("v1/custom_box")
    Observable<String> getCustomBox(@FieldMap Map<String, String> params);

    // 单个自定义盲盒信息
    @FormUrlEncoded
    @POST("v1/custom_box_info")
    Observable<String> getCustomBoxInfo(@FieldMap Map<String, String> params);


    //直播掉落物品
    @FormUrlEncoded
    @POST("v1/live_drop_goods")
    Observable<String> getLiveDropGoods(@FieldMap Map<String, String> params);

    //热门商品
    @FormUrlEncoded
    @POST("v1/right_best_goods")
    Observable<String> getRightBastGoods(@FieldMap Map<String, String> params);



    // 用户分享 id，显示收益提升对应的商品
    @FormUrlEncoded
    @POST("v1/share_img_init")
    Observable<String> getShareImgInit(@FieldMap Map<String, String> params);

    // 兑换券兑换
    @FormUrlEncoded
    @POST("v1/user_cash")
    Observable<String> getUserCash(@FieldMap Map<String, String> params);

    // 兑换券列表
    @FormUrlEncoded
    @POST("v1/user_cash_list")
    Observable<String> getUserCashList(@FieldMap Map<String, String> params);

    // 兑换记录列表
    @FormUrlEncoded
    @POST("v1/user_cash_pak")
    Observable<String> getUserCashPak(@FieldMap Map<String, String> params);


    /**
     * This posts index_home_info with the caller's field map. It follows the same contract as the
     * others: one HTTP call per subscription.
     */
    @FormUrlEncoded
    @POST("v1/index_home_info")
    Observable<String> getIndexHome(@FieldMap Map<String, String> params);



    @POST("v1/partner_init")
    Observable<String> getPartnerInit();


    // 邀请记录
    @FormUrlEncoded
    @POST("v1/partner_invite_record")
    Observable<String> getPartnerRecord(@FieldMap Map<String, String> params);

    /**
     * This posts partner_invite_list, which is a different path from partner_invite_record used by
     * getPartnerRecord above. The two are separate server calls.
     */
    @FormUrlEncoded
    @POST("v1/partner_invite_list")
    Observable<String> getPartnerInviteList(@FieldMap Map<String, String> params);


    /////////  优惠券相关


    @FormUrlEncoded
    @POST("v1/app_voucher_upgrade_list")
    Observable<String> getAppVoucherList(@FieldMap Map<String, String> params);

    /**
     * This posts app_voucher_upgrade, distinct from the app_voucher_upgrade_list path that
     * getAppVoucherList queries. Each is a separate request with its own map.
     */
    @FormUrlEncoded
    @POST("v1/app_voucher_upgrade")
    Observable<String> getVoucherUpgrade(@FieldMap Map<String, String> params);


    /**
     * This posts cards_list, a different endpoint from cards_num, which getCardsNum uses despite
     * the similar names.
     */
    @FormUrlEncoded
    @POST("v1/cards_list")
    Observable<String> getCardsList(@FieldMap Map<String, String> params);


    /**
     * This is a form post to last_order. Any parameters it needs come only from the map, because
     * the method declares no fixed fields.
     */
    @FormUrlEncoded
    @POST("v1/last_order")
    Observable<String> getLastOrder(@FieldMap Map<String, String> params);

    //用户返利信息
    @FormUrlEncoded
    @POST("v1/user_order_summary")
    Observable<String> getOrderSummary(@FieldMap Map<String, String> params);

    //分享充值
    @FormUrlEncoded
    @POST("v1/app_charge_cards_share")
    Observable<String> chargeShare(@FieldMap Map<String, String> params);

    //分享充值之后次数
    @FormUrlEncoded
    @POST("v1/app_charge_cards_share_qua")
    Observable<String> chargeShareNum(@FieldMap Map<String, String> params);


    //购物车下单
    @FormUrlEncoded
    @POST("v1/app_charge_order_shop")
    Observable<String> chargeOrderShop(@FieldMap Map<String, String> params);


    //免费吧h5优惠券、概率5连抽、分享抽奖、绑定技巧
    @FormUrlEncoded
    @POST("v1/app_coupon_qualification")
    Observable<String> getIfReceive(@FieldMap Map<String, String> params);

    //优惠券
    @FormUrlEncoded
    @POST("v1/app_coupon_list")
    Observable<String> getCouponList(@FieldMap Map<String, String> params);

    //用户优惠券信息
    @FormUrlEncoded
    @POST("v1/app_user_coupon_qualification")
    Observable<String> getCouponQualification(@FieldMap Map<String, String> params);

    //领取优惠券
    @FormUrlEncoded
    @POST("v1/app_receive_coupon")
    Observable<String> getReceiveCoupon(@FieldMap Map<String, String> params);

}
