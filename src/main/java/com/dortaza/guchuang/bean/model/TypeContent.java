package com.dortaza.guchuang.bean.model;

/**
 * Screen or page kinds. Renaming a constant changes its name() and valueOf() lookup. Reordering
 * constants changes ordinal(), so add new values at the end.
 */
public enum TypeContent {
    LOGIN, //登录
    REGIST, //注册
    FORGET, //忘记密码
    WEB,//预约页ducuwebview
    ABOUT,//关于我们
    SET,//设置
    MYCOLLECT,//我的收藏
    ORDER,//换购中心
    GOLDCOINS,//金币  流水
    CARDVOUCHER,//流水详情
    SHARE,//分享页面
    WEBPAY, //打开activity
    FEEDBACK,//打开activity  意见反馈
    HISTORYFEED, //打开activity  历史反馈
    MESSAGE,//消息
    BINDPHONE,//绑定手机
    WALLET,   //钱包
    SHAREFRIEND,  //邀请好友
    SHAREFRIEND1,  //购买邢邦（推广码）
    REDEEM,    //邮币兑换
    MYREDEEM,  //我的兑换
    VIEWXP,    //数据币兑换
    FREE,      //开盒试玩
    BOXDETAIL,   //盲盒详情页
    RANKMORE,    // 更多排名
    DRAWDETAIL,
    BOXGOODSLIST,  //盒蛋详情页面 （开功详情/回收详情）
    PLACORDER, //兑换下单页面
    RECEIVADDRESS, //收货地址
    ADDAREA, //添加收货地址页
    BOXGOODSLISTRECYCLE,  //盒蛋详情页面 （回收详情）
    COUPON,  //优惠券模式
    EXCHANGERECORD,  //兑换记录
    MYCOUPON,  //我的优惠券
    LOGONTREATY,  //注册协议
    PRIVACYTREATY, //隐私政策
    VIDEO, //视频详情
    COUPON1 //优惠券兑换记录
}
