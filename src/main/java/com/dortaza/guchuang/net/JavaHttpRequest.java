/*
 * Static helpers that send requests to the app's HTTP API and deliver each reply to a callback the
 * caller supplies. Most methods follow one path. They take or create a string parameter map and
 * pass it to initParams, which adds a timestamp in seconds and a sign computed over the map. They
 * then call the matching ApiService method from RetrofitUtil, wrap the result with an
 * ObservableDecorator variant and subscribe the callback. The decorator variant follows the
 * callback type: decorateHttp for one typed entity, decorateHttpList for an element class,
 * decorate for a SimpleCallback and decorateString for a raw string. getBaseUrl skips signing, and
 * the two upload methods build a multipart form instead of using initParams.
 */
package com.dortaza.guchuang.net;

import com.dortaza.guchuang.bean.AllGoodsEntrity;
import com.dortaza.guchuang.bean.AreaListEntity;
import com.dortaza.guchuang.bean.BannerEntity;
import com.dortaza.guchuang.bean.BestRecentlyEntity;
import com.dortaza.guchuang.bean.BoxCabinetEntity;
import com.dortaza.guchuang.bean.BoxClickEntity;
import com.dortaza.guchuang.bean.BoxTwoBean;
import com.dortaza.guchuang.bean.BoxZeroEntity;
import com.dortaza.guchuang.bean.CabinetEntity;
import com.dortaza.guchuang.bean.CatListEntity;
import com.dortaza.guchuang.bean.CityListEntity;
import com.dortaza.guchuang.bean.CodeBean;
import com.dortaza.guchuang.bean.CouponContentEntity;
import com.dortaza.guchuang.bean.DrawDetailEntity;
import com.dortaza.guchuang.bean.EmpirprcalEntity;
import com.dortaza.guchuang.bean.ExchangeRecordEntity;
import com.dortaza.guchuang.bean.FeedBackEntity;
import com.dortaza.guchuang.bean.FeedImageEntity;
import com.dortaza.guchuang.bean.GoldEntity;
import com.dortaza.guchuang.bean.GoodsInfoEntity;
import com.dortaza.guchuang.bean.GoodsInfoNewBean;
import com.dortaza.guchuang.bean.HomeInfoEntity;
import com.dortaza.guchuang.bean.InitEntity;
import com.dortaza.guchuang.bean.LoginEntity;
import com.dortaza.guchuang.bean.LuckEntity1;
import com.dortaza.guchuang.bean.MyCouponEntity;
import com.dortaza.guchuang.bean.MyRedeemEntity;
import com.dortaza.guchuang.bean.NewUserEntity;
import com.dortaza.guchuang.bean.PartnerEntity;
import com.dortaza.guchuang.bean.PayTypeEntity;
import com.dortaza.guchuang.bean.RecommendEntity;
import com.dortaza.guchuang.bean.RecoveryEntity;
import com.dortaza.guchuang.bean.RedBagEntrity;
import com.dortaza.guchuang.bean.ScrollListEntity;
import com.dortaza.guchuang.bean.ShareImgEntity;
import com.dortaza.guchuang.bean.SpecificationsEntity;
import com.dortaza.guchuang.bean.TryBoxEntity;
import com.dortaza.guchuang.bean.UnBoxEntity;
import com.dortaza.guchuang.bean.UpgradeEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.UserOrderNumEntity;
import com.dortaza.guchuang.bean.UserReferralEntity;
import com.dortaza.guchuang.net.callback.EntityCallback;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.ObservableDecorator;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.core.EncryptionUtil;
import com.dortaza.guchuang.net.core.RetrofitUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Declares no fields and no constructor of its own, so every member is static and no state carries
 * from one call to the next; the only step shared across methods is initParams, which writes into
 * the map it is given.
 */
public class JavaHttpRequest {


    /**
     * 破冰广场
    */
    public static void getIndexHome(HttpCallback<HomeInfoEntity> subscriber) {
        // A new map is made on each call, so the request carries only the timestamp and sign that
        // initParams adds.
        Map<String, String> params = new HashMap<>();
        // Signing has to happen before the service call, because the map is handed to ApiService
        // right after and the sign only covers entries present when initParams runs.
        initParams(params);
        // The class argument matches the callback's type parameter, so the decorator and the
        // subscriber agree on HomeInfoEntity; subscribe is what starts the request.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getIndexHome(params), HomeInfoEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 幸运抽奖记录
     */
    public static void getClickInfo(HttpCallback<ScrollListEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        // Same no-argument pattern as getIndexHome: an empty map, then signing, then a single
        // ScrollListEntity for the callback.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getClickInfo(params), ScrollListEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 活动列表
     */
    public static void getBoxCateList(HttpCallback<CatListEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getBoxCateList(params), CatListEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 游戏分类下的游戏列表
     */
    public static void getBoxList(Map<String, String> params, HttpCallback<RecommendEntity> subscriber) {
        // The caller's map is changed in place: when this returns it also holds timestamp and
        // sign. A null map throws NullPointerException, and an unmodifiable map throws
        // UnsupportedOperationException, inside initParams.
        initParams(params);
        // Uses the list variant of the decorator with the element class. The callback is still
        // typed HttpCallback<RecommendEntity>, the element type, not a List.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getBoxList(params), RecommendEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 游戏详情
     */
    public static void getBoxInfo(Map<String, String> params, HttpCallback<TryBoxEntity> subscriber) {
        initParams(params);
        // Unlike getBoxList, this uses decorateHttp, so one TryBoxEntity rather than a list of
        // entries reaches the callback.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getBoxInfo(params), TryBoxEntity.class)
                .subscribe(subscriber);
    }
    /**
     * 游戏下的最近开奖商品
     */
    public static void getBoxOpenGoods(Map<String, String> params, HttpCallback<BestRecentlyEntity> subscriber) {
        initParams(params);
        // Any filter keys the caller put in the map are signed along with the timestamp, since
        // they are already present when initParams runs.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getBoxOpenGoods(params), BestRecentlyEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 游戏点击次数
     */
    public static void getBoxTryInfo(Map<String, String> params, HttpCallback<BoxTwoBean> subscriber) {
        initParams(params);
        // Single-entity call parsed as BoxTwoBean; the map passed in gets timestamp and sign added
        // like every caller-supplied map here.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getBoxTryInfo(params), BoxTwoBean.class)
                .subscribe(subscriber);
    }

    /**
     * 游戏结果页推荐
     */
    public static void getBoxListbyId(Map<String, String> params, HttpCallback<RecommendEntity> subscriber) {
        initParams(params);
        // Same decorator and element class as getBoxList and getCollectList; only the ApiService
        // method differs, so all three can feed the same RecommendEntity callback.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getBoxListbyId(params), RecommendEntity.class)
                .subscribe(subscriber);
    }
    /**
     * 抽奖
     */
    public static void getAppBoxNewOpen(Map<String, String> params, HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        // LuckEntity1 is the reply type shared by the draw, order and payment calls in this class,
        // among them getBoxOrderInfo1, getBoxPayOpenNew, getStripePay, getPaypalAppOrder, both
        // getAppStripePay overloads, getCreateChargeOrder, getGcUrl and the two zero-grade open
        // calls.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getAppBoxNewOpen(params), LuckEntity1.class)
                .subscribe(subscriber);
    }

    /**
     * 赏箱商品列表
     */
    public static void getGoodsList(Map<String, String> params, HttpCallback<GoodsInfoNewBean> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getGoodsList(params), GoodsInfoNewBean.class)
                .subscribe(subscriber);
    }

    /**
     * 商品分类，一次取第一页的999条
     */
    public static void getGoodsType(HttpCallback<CatListEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        // page and size are put before initParams so they are part of the sign input; a value put
        // after signing would be sent but not covered by the sign.
        params.put("page", "1");
        params.put("size", "999");
        initParams(params);
        // The reply type is CatListEntity, the same as getBoxCateList, so one callback type can
        // serve both category lists.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getGoodsType(params), CatListEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 赏箱详情
     */
    public static void getGoodsDetails(Map<String, String> params, HttpCallback<GoodsInfoNewBean> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getGoodsDetails(params), GoodsInfoNewBean.class)
                .subscribe(subscriber);
    }

    /**
     * Takes the same kind of caller map as getGoodsDetails but calls getGoodsDetailBox and yields
     * a GoodsInfoEntity instead of a GoodsInfoNewBean.
     */
    public static void getGoodsDetailBox(Map<String, String> params, HttpCallback<GoodsInfoEntity> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getGoodsDetailBox(params), GoodsInfoEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 赏箱规格选择
    */
    public static void getGoodsSizeNew(Map<String, String> params, HttpCallback<SpecificationsEntity> subscriber) {
        initParams(params);
        // Single SpecificationsEntity reply; the map is signed after the caller has filled it, so
        // whatever keys it holds are covered.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getGoodsSizeNew(params), SpecificationsEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 赏箱支付
     */
    public static void getBoxOrderInfo1(Map<String, String> params, HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        // The wrapper is named getBoxOrderInfo1, but it calls the service method getBoxOrderInfo.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getBoxOrderInfo(params), LuckEntity1.class)
                .subscribe(subscriber);
    }
    /**
     * 赏箱抽奖
     */
    public static void getBoxPayOpenNew(Map<String, String> params, HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getBoxPayOpenNew(params), LuckEntity1.class)
                .subscribe(subscriber);
    }

    /**
     * 用户信息
     */
    public static void getUserInfo(HttpCallback<UserEntity> subscriber) {
        // No caller parameters are taken; the request carries only the timestamp and sign.
        Map<String, String> params = new HashMap<>();
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getUserInfo(params), UserEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 注册
     */
    public static void codeRegist(Map<String, String> params, HttpCallback<LoginEntity> subscriber) {
        initParams(params);
        // The caller's map is signed with its keys as given, so it must be filled before this
        // call.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).codeRegist(params), LoginEntity.class)
                .subscribe(subscriber);
    }
    /**
     * 密码登录
     */
    public static void codeLogin(String phone, String code, HttpCallback<LoginEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        // The phone argument is stored under the "email" key, not a phone key.
        params.put("email", phone);
        // The code argument is stored under the "password" key.
        params.put("password", code);
        // Both credentials are in the map before signing, so they are part of the string
        // createLinkString builds.
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).codeLogin(params), LoginEntity.class)
                .subscribe(subscriber);
    }
    /**
     * 谷歌登录
     */
    public static void getGoogleLogin(Map<String, String> params, HttpCallback<LoginEntity> subscriber) {
        initParams(params);
        // Same LoginEntity reply as codeLogin and codeRegist, so one login callback type fits
        // every sign-in route.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getGoogleLogin(params), LoginEntity.class)
                .subscribe(subscriber);
    }

    /**
     * facebook登录
     */
    public static void getFacebookLogin(Map<String, String> params, HttpCallback<LoginEntity> subscriber) {
        initParams(params);
        // Caller-built map, signed in place, then sent to getFacebookLogin with a LoginEntity
        // reply.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getFacebookLogin(params), LoginEntity.class)
                .subscribe(subscriber);
    }
    /**
     * 重置密码接口
    */
    public static void resetPwd(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // decorate takes no entity class; a SimpleCallback receives the outcome with no typed body
        // from this layer.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).resetPwd(params))
                .subscribe(subscriber);
    }

    /**
     * 验证码接口
    */
    public static void SmsSendBycode(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // Same body-less pattern as resetPwd; only the ApiService method differs.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).SmsSendBycode(params))
                .subscribe(subscriber);
    }

    /**
     * 我的柜子待寄出，待回收
    */
    public static void getOrderList(Map<String, String> params, HttpCallback<BoxCabinetEntity> subscriber) {
        initParams(params);
        // List decorator with BoxCabinetEntity as the element class, shared with getSarklist and
        // getRecoverOrderInfo.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getOrderList(params), BoxCabinetEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 我的sark转化
    */
    public static void getRecoveryList(Map<String, String> params, HttpCallback<RecoveryEntity> subscriber) {
        initParams(params);
        // Calls the same ApiService method, getOrderList, as the getOrderList wrapper above; only
        // the element class passed to the decorator differs, RecoveryEntity here.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getOrderList(params), RecoveryEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 我的sark商品
    */
    public static void getSarklist(Map<String, String> params, HttpCallback<BoxCabinetEntity> subscriber) {
        initParams(params);
        // Same element class and list decorator as getOrderList, sent to getSarklist instead.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getSarklist(params), BoxCabinetEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 转化记录
    */
    public static void getRecoverOrderInfo(Map<String, String> params, HttpCallback<BoxCabinetEntity> subscriber) {
        initParams(params);
        // List decorator again; the caller's map is signed and then sent to getRecoverOrderInfo.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getRecoverOrderInfo(params), BoxCabinetEntity.class)
                .subscribe(subscriber);
    }

    /**
     * Adds through getAddArea and, unlike getAreaUpdate and getAreaDel, expects an AreaListEntity
     * back rather than using a SimpleCallback.
     */
    public static void getAddArea(Map<String, String> params, HttpCallback<AreaListEntity> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getAddArea(params), AreaListEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 编辑删除地址详情
    */
    public static void getAreaInfo(Map<String, String> params, HttpCallback<AreaListEntity> subscriber) {
        initParams(params);
        // Same AreaListEntity reply type as getAddArea and getMyAreaList.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getAreaInfo(params), AreaListEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 修改地址详情
    */
    public static void getAreaUpdate(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // Update sends only a SimpleCallback outcome, with no AreaListEntity like getAreaInfo
        // returns.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getAreaUpdate(params))
                .subscribe(subscriber);
    }

    /**
     * Delete follows the same body-less pattern as getAreaUpdate, sent to getAreaDel.
     */
    public static void getAreaDel(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getAreaDel(params))
                .subscribe(subscriber);
    }

    /**
     * 获取运费
    */
    public static void getPostPrice(Map<String, String> params, HttpCallback<CabinetEntity> subscriber) {
        // Single CabinetEntity reply from getPostPrice; any keys the caller placed are signed with
        // the timestamp.
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getPostPrice(params), CabinetEntity.class)
                .subscribe(subscriber);
    }


    /**
     * Takes no parameters; the CityListEntity reply depends only on the signed timestamp request.
     */
    public static void getAreas(HttpCallback<CityListEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getAreas(params), CityListEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 我的地址
    */
    public static void getMyAreaList(HttpCallback<AreaListEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        // Empty map plus signing, then an AreaListEntity for the callback.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getMyAreaList(params), AreaListEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 确认寄出
    */
    public static void getConfirmSend(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // Body-less call with a SimpleCallback, like the other confirm calls below.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getConfirmSend(params))
                .subscribe(subscriber);
    }

    /**
     * Same shape as getConfirmRecoverNew; each targets its own ApiService method with the caller's
     * signed map.
     */
    public static void getConfirmRecover(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getConfirmRecover(params))
                .subscribe(subscriber);
    }

    /**
     * Shares getConfirmRecover's signature and decorator; only the service method differs.
     */
    public static void getConfirmRecoverNew(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getConfirmRecoverNew(params))
                .subscribe(subscriber);
    }
    /**
     * getLiveDropGoods and getRightBastGoods both produce BoxClickEntity, so one callback type can
     * serve either.
     */
    public static void getLiveDropGoods(Map<String, String> params, HttpCallback<BoxClickEntity> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getLiveDropGoods(params), BoxClickEntity.class)
                .subscribe(subscriber);
    }

    /**
     * Same reply type as getLiveDropGoods, from getRightBastGoods.
     */
    public static void getRightBastGoods(Map<String, String> params, HttpCallback<BoxClickEntity> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getRightBastGoods(params), BoxClickEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 获取用户兑换充值卡的规则
    */
    public static void getUserCdk(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // Body-less call; the SimpleCallback gets the outcome from the decorator.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getUserCdk(params))
                .subscribe(subscriber);
    }


    /**
     * 充值卡列表
    */
    public static void getCardsList(Map<String, String> params, HttpCallback<RedBagEntrity> subscriber) {
        initParams(params);
        // Uses the list decorator with RedBagEntrity as the element class.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getCardsList(params), RedBagEntrity.class)
                .subscribe(subscriber);
    }


    /**
     * Sends a caller-built map to getChargeCards; getReedeCode below reaches the same service
     * method with a map it builds itself.
     */
    public static void getChargeCards(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getChargeCards(params))
                .subscribe(subscriber);
    }

    /**
     * Card code from the buy-XP popup, redeemed on v1/charge_cards as RedeemFragment does.
    */
    public static void getReedeCode(String code, SimpleCallback subscriber) {
        Map<String, String> params = new HashMap<>();
        // card_no is the only caller key, and it is set before signing so it is covered by the
        // sign.
        params.put("card_no", code);
        initParams(params);
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getChargeCards(params))
                .subscribe(subscriber);
    }
    public static void getMoneyPrice(HttpCallback<AllGoodsEntrity> subscriber) {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        // No caller parameters; the AllGoodsEntrity reply type is also used by the getAddUserShare
        // overload that takes an HttpCallback.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getMoneyPrice(params), AllGoodsEntrity.class)
                .subscribe(subscriber);
    }

    /**
     * Caller map signed in place and sent to getStripePay, returning a LuckEntity1.
     */
    public static void getStripePay(Map<String, String> params, HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getStripePay(params), LuckEntity1.class)
                .subscribe(subscriber);
    }
    /**
     * Same LuckEntity1 reply as the other order calls, sent to getPaypalAppOrder.
     */
    public static void getPaypalAppOrder(Map<String, String> params, HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getPaypalAppOrder(params), LuckEntity1.class)
                .subscribe(subscriber);
    }
    /**
     * Body-less call with a SimpleCallback, unlike the other payment calls, which return
     * LuckEntity1.
     */
    public static void getGooglePayment(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getGooglePayment(params))
                .subscribe(subscriber);
    }
    /**
     * Map-only overload of getAppStripePay; Java picks it over the url overload when no leading
     * String is passed.
     */
    public static void getAppStripePay(Map<String, String> params, HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getAppStripePay(params), LuckEntity1.class)
                .subscribe(subscriber);
    }
    /**
     * url goes to the service as its own argument, not through params, so it is not in the map
     * that initParams signs.
     */
    public static void getAppStripePay(String url, Map<String, String> params, HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        // The url is passed as its own argument, but params are still timestamped and signed
        // first, just as in the map-only overload.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getAppStripePay(url, params), LuckEntity1.class)
                .subscribe(subscriber);
    }
    /**
     * 充值记录
    */
    public static void getChargeCardsUser(HttpCallback<MyRedeemEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        // No caller parameters; a single MyRedeemEntity reaches the callback.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getChargeCardsUser(params), MyRedeemEntity.class)
                .subscribe(subscriber);
    }

    /**
     * Builds a multipart form by hand instead of calling initParams, so the file, timestamp and
     * sign travel as form parts rather than as map entries.
     */
    public static void getUploadImg(String path, HttpCallback<FeedImageEntity> subscriber) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path);
        // The file is wrapped whole as the body of the "file" part, with multipart/form-data as
        // the part's media type.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part name is "file", and the filename sent is the last segment of path from
        // File.getName, e.g. "/a/b/pic.jpg" gives "pic.jpg".
        builder.addFormDataPart("file", file.getName(), imageBody);
        // Seconds since the epoch by integer division, e.g. 12345678 ms becomes "12345".
        builder.addFormDataPart("timestamp", System.currentTimeMillis() / 1000 + "");
        // This map exists only to compute the sign and holds just the timestamp, so the file name
        // and bytes are not part of the sign input.
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", (System.currentTimeMillis() / 1000) + "");
        // The sign goes in as a form part rather than a map entry, because the service takes
        // parts, not a map.
        builder.addFormDataPart("sign", EncryptionUtil.createLinkString(params));
        // parts() pulls out the individual parts of the built body, and that list is what
        // getUploadImg on ApiService receives.
        List<MultipartBody.Part> parts = builder.build().parts();
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getUploadImg(parts), FeedImageEntity.class)
                .subscribe(subscriber);
    }
    /**
     * Does no timestamp or sign at all; the url goes straight to getBaseUrl, and decorateString
     * hands the raw text to an EntityCallback<String>.
     */
    public static void getBaseUrl(String url, EntityCallback<String> subscriber) {
        ObservableDecorator.decorateString(RetrofitUtil.getApiService(ApiService.class).getBaseUrl(url))
                .subscribe(subscriber);
    }
    /**
     * Body-less call with a SimpleCallback; the map is signed in place first.
     */
    public static void getReceiveCoupon(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getReceiveCoupon(params))
                .subscribe(subscriber);
    }

    /**
     * List decorator with CouponContentEntity as the element class; getCouponQualification uses
     * the same class as a single entity.
     */
    public static void getCouponList(Map<String, String> params, HttpCallback<CouponContentEntity> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getCouponList(params), CouponContentEntity.class)
                .subscribe(subscriber);
    }

    /**
     * Same class as getCouponList but through decorateHttp, so one CouponContentEntity rather than
     * a list reaches the callback.
     */
    public static void getCouponQualification(Map<String, String> params, HttpCallback<CouponContentEntity> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getCouponQualification(params), CouponContentEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 破冰广场点击人数
    */
    public static void getClickUserInfo(HttpCallback<NewUserEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        // No caller parameters; a single NewUserEntity comes back.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getClickUserInfo(params), NewUserEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 晒单合集
    */
    public static void getRankingListGoods(Map<String, String> params, HttpCallback<DrawDetailEntity> subscriber) {
        initParams(params);
        // Single DrawDetailEntity reply; the caller's keys are signed in place with the timestamp.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getRankingListGoods(params), DrawDetailEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 兑换记录记录
    */
    public static void getExchangeRecord(Map<String, String> params, HttpCallback<ExchangeRecordEntity> subscriber) {
        initParams(params);
        // Single ExchangeRecordEntity; the caller's map must be mutable because initParams writes
        // into it.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getExchangeRecord(params), ExchangeRecordEntity.class)
                .subscribe(subscriber);
    }
    /**
     * 我收藏的游戏列表
    */
    public static void getCollectList(Map<String, String> params, HttpCallback<RecommendEntity> subscriber) {
        initParams(params);
        // Reuses RecommendEntity with the list decorator, like getBoxList and getBoxListbyId.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getCollectList(params), RecommendEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 获取支持的支付方式
    */
    public static void getPayFuncArea(HttpCallback<PayTypeEntity> subscriber) {
        // Declared as HashMap rather than Map, which changes nothing here since initParams accepts
        // any Map.
        HashMap<String, String> params = new HashMap<>();
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getPayFuncArea(params), PayTypeEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 经验值总列表
    */
    public static void getEmpiricalValueList(Map<String, String> params, HttpCallback<EmpirprcalEntity> subscriber) {
        initParams(params);
        // List decorator with EmpirprcalEntity as the element class.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getEmpiricalValueList(params), EmpirprcalEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 用户是否绑定带给我惊喜
    */
    public static void getUserIsMusic(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // Body-less call; the SimpleCallback gets only the outcome.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getUserIsMusic(params))
                .subscribe(subscriber);
    }

    /**
     * 用户领取金币动画
    */
    public static void getIfReceive(HttpCallback<CouponContentEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        // CouponContentEntity is reused here and by getShareQualification, so both checks share a
        // reply type with the coupon calls.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getIfReceive(params), CouponContentEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 充值扫码支付创建订单接口
    */
    public static void getCreateChargeOrder(Map<String, String> params, HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        // Order creation that returns LuckEntity1, like the other payment calls.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getCreateChargeOrder(params), LuckEntity1.class)
                .subscribe(subscriber);
    }

    /**
     * Same signature and reply type as getCreateChargeOrder, but sent to getGcUrl.
     */
    public static void getGcUrl(Map<String, String> params, HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getGcUrl(params), LuckEntity1.class)
                .subscribe(subscriber);
    }

    /**
     * 确认收货金币增加
    */
    public static void getAddUserShare(Map<String, String> params, HttpCallback<AllGoodsEntrity> subscriber) {
        // HttpCallback overload; the SimpleCallback overload further down calls the same service
        // method, and Java picks between them by the callback's type.
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getAddUserShare(params), AllGoodsEntrity.class)
                .subscribe(subscriber);
    }

    /**
     * 是否已领取分享金币
    */
    public static void getShareQualification(HttpCallback<CouponContentEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        // No caller parameters; a single CouponContentEntity comes back.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getShareQualification(params), CouponContentEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 领取分享金币
    */
    public static void getShareGiceMoney(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // Body-less call with the caller's signed map.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getShareGiceMoney(params))
                .subscribe(subscriber);
    }

    /**
     * 兑换券兑换余额
    */
    public static void geVoucherExchangeBalance(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // The Java method name geVoucherExchangeBalance matches the ApiService method it calls.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).geVoucherExchangeBalance(params))
                .subscribe(subscriber);
    }

    /**
     * 兑换券可升级兑换券列表
    */
    public static void getAppVoucherList(HttpCallback<UpgradeEntity> subscriber) {
        HashMap<String, String> params = new HashMap<>();
        initParams(params);
        // List decorator with UpgradeEntity as the element class; no caller parameters.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getAppVoucherList(params), UpgradeEntity.class)
               .subscribe(subscriber);
    }

    /**
     * 兑换券升级
    */
    public static void getVoucherUpgrade(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // Body-less call; the caller's map is signed first.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getVoucherUpgrade(params))
                .subscribe(subscriber);
    }

    /**
     * 兑换券兑换充值金额
    */
    public static void chargeOrderShop(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // Body-less call to chargeOrderShop with the caller's signed map.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).chargeOrderShop(params))
                .subscribe(subscriber);
    }

    /**
     * 分享获得金币
    */
    public static void chargeShare( SimpleCallback subscriber) {
        // Takes no parameters, so only timestamp and sign are sent.
        Map<String, String> params = new HashMap<>();
        initParams(params);
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).chargeShare(params))
                .subscribe(subscriber);
    }

    /**
     * 获取分享获得金币的剩余次数
    */
    public static void chargeShareNum( SimpleCallback subscriber) {
        // Same no-parameter shape as chargeShare, but it returns through a SimpleCallback with no
        // typed body from this layer.
        Map<String, String> params = new HashMap<>();
        initParams(params);
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).chargeShareNum(params))
                .subscribe(subscriber);
    }

    /**
     * 获取抽奖的转移后获得的经验值和转化 比列
    */
    public static void getWapExperienceRatio(HttpCallback<UnBoxEntity> subscriber) {
        HashMap<String, String> params = new HashMap<>();
        initParams(params);
        // No caller parameters; a single UnBoxEntity is returned.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getWapExperienceRatio(params), UnBoxEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 兑换券兑换经验值
    */
    public static void getExchangeExperience(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // Body-less call; the caller's map is signed in place.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getExchangeExperience(params))
                .subscribe(subscriber);
    }

    /**
     * 添加晒单接口
    */
    public static void getFeedbackAdd(Map<String, String> params, SimpleCallback subscriber) {
        initParams(params);
        // Sends the feedback fields the caller put in the map, all covered by the sign; the images
        // go separately through uploadImages.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getFeedbackAdd(params))
                .subscribe(subscriber);
    }

    /**
     * 合伙人邀请列表接口
    */
    public static void getPartnerInviteList(HttpCallback<MyCouponEntity> subscriber) {
        HashMap<String, String> params = new HashMap<>();
        initParams(params);
        // getPartnerInviteList and getExchangePacket both return MyCouponEntity.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getPartnerInviteList(params), MyCouponEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 获取兑换券列表接口
    */
    public static void getExchangePacket(Map<String, String> params, HttpCallback<MyCouponEntity> subscriber) {
        initParams(params);
        // Same reply type as getPartnerInviteList, but with a caller-built map.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getExchangePacket(params), MyCouponEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 晒单图片上传接口
    */
    public static void uploadImages(List<String> pathList, SimpleCallback subscriber) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Only the first path in the list is read, so an empty list throws
        // IndexOutOfBoundsException before any request is built.
        File file = new File(pathList.get(0));
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), imageBody);
        // The form is the same as getUploadImg's: a file part, a timestamp part in seconds, and a
        // sign over a map holding only that timestamp.
        builder.addFormDataPart("timestamp", System.currentTimeMillis() / 1000 + "");
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", (System.currentTimeMillis() / 1000) + "");
        // The sign input is the one-entry map above, so the file does not take part in it.
        builder.addFormDataPart("sign", EncryptionUtil.createLinkString(params));
        List<MultipartBody.Part> parts = builder.build().parts();
        // Calls the service method upLoadImages and uses the body-less decorator, unlike
        // getUploadImg, which returns a FeedImageEntity.
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).upLoadImages(parts))
                .subscribe(subscriber);
    }


    /**
     * 初始化配置接口
    */
    public static void getInitInfo(HttpCallback<InitEntity> subscriber) {
        HashMap<String, String> params = new HashMap<>();
        initParams(params);
        // The wrapper is named getInitInfo, but it calls the service method getInit.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getInit(params), InitEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 充值卡兑换接口
    */
    public static void useCdk(String code, HttpCallback<CodeBean> subscriber) {
        Map<String, String> params = new HashMap<>();
        // The card code goes under the "code" key before signing; getReedeCode uses "card_no" and
        // a different endpoint.
        params.put("code",code);
        initParams(params);
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).useCdk(params), CodeBean.class)
                .subscribe(subscriber);
    }

    /**
     * 右侧封面页金币区间
    */
    public static void getMoneyFlowList(Map<String, String> params, HttpCallback<GoldEntity> subscriber) {
        initParams(params);
        // getMoneyFlowList and getSarkMoney both return GoldEntity.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getMoneyFlowList(params), GoldEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 获取签到信息
    */
    public static void getSarkMoney(Map<String, String> params, HttpCallback<GoldEntity> subscriber) {
        initParams(params);
        // Same GoldEntity reply as getMoneyFlowList, from getSarkMoney.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getSarkMoney(params), GoldEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 右侧金币排行榜
     */
    public static void getRankingListInfo(Map<String, String> params, HttpCallback<PartnerEntity> subscriber) {
        initParams(params);
        // Single PartnerEntity reply; the caller's map is signed in place.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getRankingListInfo(params), PartnerEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 分享晒单信息
     */
    public static void getShareImgInit(Map<String, String> params, HttpCallback<ShareImgEntity> subscriber) {
        initParams(params);
        // Single ShareImgEntity reply, signed and sent to getShareImgInit.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getShareImgInit(params), ShareImgEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 零级赏箱初始化
    */
    public static void getBoxZeroInit(HttpCallback<BoxZeroEntity> subscriber) {
        HashMap<String, String> params = new HashMap<>();
        initParams(params);
        // No caller parameters; a single BoxZeroEntity is returned.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getBoxZeroInit(params), BoxZeroEntity.class)
                .subscribe(subscriber);
    }

    /**
     * 零级赏箱抽奖
    */
    public static void getBoxZeroOpen(Map<String, String> params , HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        // Draw call that returns LuckEntity1, like the other open calls.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getBoxZeroOpen(params), LuckEntity1.class)
                .subscribe(subscriber);
    }

    /**
     * 零级赏箱分类id
     */
    public static void getBoxZeroGradeInit(Map<String, String> params, HttpCallback<RecommendEntity> subscriber) {
        initParams(params);
        // List decorator with RecommendEntity as the element class, so the zero-grade list fits
        // the same callback type as getBoxList.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getBoxZeroGradeInit(params), RecommendEntity.class)
                .subscribe(subscriber);
    }
    /**
     * 零级赏箱分类抽奖接口
     */
    public static void getBoxZeroGradeOpen(Map<String, String> params , HttpCallback<LuckEntity1> subscriber) {
        initParams(params);
        // Same LuckEntity1 reply as getBoxZeroOpen, sent to getBoxZeroGradeOpen.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getBoxZeroGradeOpen(params), LuckEntity1.class)
                .subscribe(subscriber);
    }







    /**
     * Writes into the map it receives rather than copying it, so callers see timestamp and sign in
     * their own map afterwards; the map must be non-null and mutable.
     */
    public static void initParams(Map<String, String> params) {
        // Whole seconds by integer division, e.g. 12345678 ms gives "12345"; put overwrites any
        // timestamp the map already held.
        params.put("timestamp", System.currentTimeMillis() / 1000 + "");
        // Runs after the timestamp is stored so the timestamp is covered, and before sign is
        // stored so the new sign is not part of its own input; it covers exactly the entries
        // present at this moment.
        String sign = EncryptionUtil.createLinkString(params);
        // put replaces any sign already in the map, so the map ends with a single sign entry.
        params.put("sign", sign);
    }

    /**
     * SimpleCallback overload of getAddUserShare; it calls the same service method as the
     * HttpCallback overload but expects no typed body.
     */
    public static void getAddUserShare(Map<String, String> map, SimpleCallback subscriber) {
        initParams(map);
        ObservableDecorator.decorate(RetrofitUtil.getApiService(ApiService.class).getAddUserShare(map))
                .subscribe(subscriber);
    }

    public static void getOrderSummary( HttpCallback<UserOrderNumEntity> subscriber) {
        HashMap<String, String> params = new HashMap<>();
        initParams(params);
        // No caller parameters; a single UserOrderNumEntity is returned.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getOrderSummary(params), UserOrderNumEntity.class)
                .subscribe(subscriber);
    }

    public static void getUserReferralInit( HttpCallback<UserReferralEntity> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        initParams(map);
        // Empty map plus signing, then a single UserReferralEntity.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getUserReferralInit(map), UserReferralEntity.class)
                .subscribe(subscriber);
    }

    public static void getFeedbackInfo(Map<String, String> map, HttpCallback<FeedBackEntity> subscriber) {
        initParams(map);
        // Single FeedBackEntity via decorateHttp; getFeedbackList uses the same class with the
        // list decorator.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getFeedbackInfo(map), FeedBackEntity.class)
                .subscribe(subscriber);
    }

    public static void getFeedbackList(Map<String, String> map, HttpCallback<FeedBackEntity> subscriber) {
        initParams(map);
        // List decorator with FeedBackEntity as the element class.
        ObservableDecorator.decorateHttpList(RetrofitUtil.getApiService(ApiService.class).getFeedbackList(map), FeedBackEntity.class)
                .subscribe(subscriber);
    }

    public static void getFeedbackUnread(HttpCallback<FeedBackEntity> subscriber) {
        HashMap<String, String> params = new HashMap<>();
        initParams(params);
        // No caller parameters; FeedBackEntity again, as a single entity.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getFeedbackUnread(params), FeedBackEntity.class)
                .subscribe(subscriber);
    }

    public static void getBannerList(HttpCallback<BannerEntity> subscriber) {
        HashMap<String, String> params = new HashMap<>();
        initParams(params);
        // No caller parameters; a single BannerEntity reaches the callback.
        ObservableDecorator.decorateHttp(RetrofitUtil.getApiService(ApiService.class).getBannerList(params), BannerEntity.class)
                .subscribe(subscriber);
    }


}
