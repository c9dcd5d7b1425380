/*
 * Shows one mystery box and lets the user open it, in one of three modes picked by the content
 * label. The box id and label come in through the arguments, and BoxInfoData then loads the box's
 * odds, goods, best drops and recent drops, plus the free-open state for the free box. Tapping
 * unbox goes through openOrPay. For the paid box with enough balance, it opens from balance. With
 * too little balance it shows a pay dialog that creates an order and hands off to a web page or an
 * in-app billing helper. The trial and free boxes open directly. EventBus events from popups set
 * the coupon, cards, money use and pay type, and a payment event checks the order and shows the
 * open-box result; registration happens in onStart and unregistration in onDestroyView.
 */
package com.dortaza.guchuang.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseApplication;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.AllGoodsEntrity;
import com.dortaza.guchuang.bean.BoxClickEntity;
import com.dortaza.guchuang.bean.BoxTwoBean;
import com.dortaza.guchuang.bean.BoxZeroEntity;
import com.dortaza.guchuang.bean.CouponContentEntity;
import com.dortaza.guchuang.bean.GoodsInfoNewBean;
import com.dortaza.guchuang.bean.LuckEntity1;
import com.dortaza.guchuang.bean.RecommendEntity;
import com.dortaza.guchuang.bean.TryBoxEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.UserReferralEntity;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.box.adapter.BoxAllGoodAdapter1;
import com.dortaza.guchuang.event.AgainEvent;
import com.dortaza.guchuang.event.BoxIdEvent;
import com.dortaza.guchuang.event.CodeEvent;
import com.dortaza.guchuang.event.CouponIdEvent;
import com.dortaza.guchuang.event.FreeNumberEvent;
import com.dortaza.guchuang.event.JewelSelectEvent;
import com.dortaza.guchuang.event.LuckSuccessEvent;
import com.dortaza.guchuang.event.PayPalEvent;
import com.dortaza.guchuang.event.PayTypeEvent;
import com.dortaza.guchuang.event.RedBagIdEvent;
import com.dortaza.guchuang.event.ShareFriendEvent;
import com.dortaza.guchuang.event.ShareSuccessEvent;
import com.dortaza.guchuang.home.activity.BoxRulesActivity;
import com.dortaza.guchuang.home.activity.FreeRulesActivity;
import com.dortaza.guchuang.home.adapter.BestAdapter;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopup;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GooglePayUtil;
import com.dortaza.guchuang.utils.SPUtils;
import com.dortaza.guchuang.utils.TimeTools;
import com.dortaza.guchuang.utils.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:盲盒详情
 */
public class BoxDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These three views show the one, two and three level rates of the loaded box as percentages,
     * filled in BoxInfoData.
     */
    private TextView one;
    private TextView two;
    private TextView three;
    private ImageView music;
    /**
     * The box id from the arguments, replaced by BoxIdEvent. When it is empty, BoxInfoData loads
     * the try box id from the init data instead, and a LuckSuccessEvent closes the fragment.
     */
    private String id;
    /**
     * The box kind label passed by the caller. It is compared with equals in initData, onClick,
     * BoxInfoData and openOrPay to pick the flow.
     */
    private String content;
    /**
     * Sent as use_money on the balance-paid and trial opens. It starts as "1" and is replaced by
     * the type carried by a JewelSelectEvent; the pay dialog path always sends "0" instead.
     */
    private String use_money = "1";
    /**
     * The animated box view. Its animation is stopped and cleared in onDestroyView.
     */
    private SVGAImageView box;
    /**
     * For the free box, shows the opens left, the XP still needed, or a countdown to the next
     * open. Tapping it shares only while free opens remain.
     */
    private TextView number;
    private ImageView tye_box;
    private TextView unbox;
    private TextView title;
    private TextView share;
    private RecyclerView rvlist;
    private TextView tv_select;
    private RecyclerView rv_best_unboxing;
    private RecyclerView rv_recently_unboxing;
    /**
     * Drives the slide-up panel; its callback keeps the tv_select label in step with the panel
     * state.
     */
    private BottomSheetBehavior behavior;
    private BestAdapter bestAdapter, recentlyAdapter;
    private BoxAllGoodAdapter1 allGoodAdapter;
    /**
     * The red bag id sent only by the trial open. It is set by RedBagIdEvent and starts at 0.
     */
    private int cards_id = 0;
    /**
     * The order number of the latest paid open or charge order. The PayPalEvent handler queries
     * it, so it stays empty until a paid open has returned.
     */
    private String order_num = "";
    /**
     * The box info from the last successful getBoxInfo. It is null before that, so the item clicks
     * and openOrPay depend on the load having finished.
     */
    private RecommendEntity index;
    /**
     * The free-box display state. It is copied from show_status, or forced to 2 when opens remain,
     * and it picks the unbox style in BoxInfoData.
     */
    private int status = 3;
    /**
     * Holds running countdowns so cancelAllTimers can stop them on reload and on destroy.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();
    /**
     * The background music player, created only inside the user callback in initData.
     */
    private MediaPlayer box_bg;
    private WeakReference<SVGAImageView> svgaimg;
    private TextView tv_my_money;
    private UserEntity userInfo;
    /**
     * The free-open state from getBoxZeroInit, loaded only for the "0元盲盒" box. It is null until
     * that reply arrives.
     */
    private BoxZeroEntity zeroBoxInfo;
    /**
     * The result of the latest open, handed to the open-box popups.
     */
    private LuckEntity1 luckEntity;
    /**
     * Set to "1" once the music player has prepared; until then the music button only shows a
     * toast.
     */
    private String musicType;
    /**
     * The share channel from the last ShareFriendEvent, reported when a ShareSuccessEvent arrives.
     */
    private String shareType;
    /**
     * The pay dialog last shown. It is dismissed by the payment event handler and by the default
     * branch of getStripePay.
     */
    private RxPopup rxPopup;
    /**
     * The chosen pay method, filled by the sticky PayTypeEvent. An empty string falls to the
     * default branch of getStripePay.
     */
    private String payType = "";
    /**
     * The selected coupon id. An empty value sends an empty coupon_id, meaning no coupon.
     */
    private String couponId = "";
    /**
     * use_cards and cardsid come from CodeEvent and are sent only by the pay dialog opens.
     */
    private String use_cards = "0";
    private String cardsid = "";

    /**
     * @return returns the instance of the fragment
     */
    public static BoxDetailFragment newInstance(String ID, String content) {
        // The keys "ID" and "content" must match the ones read back in initArguments.
        Bundle args = new Bundle();
        args.putString("ID", ID);
        args.putString("content", content);
        BoxDetailFragment fragment = new BoxDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // With empty arguments, id and content stay null. A null content then fails at the first
        // equals call in initData.
        if (ObjectUtils.isNotEmpty(arguments)) {
            id = arguments.getString("ID");
            content = arguments.getString("content");


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box_detail;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Pushes the toolbar below the status bar.
        setRelativeStatusBarMargin(view.findViewById(R.id.toolbar));
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.rules).setOnClickListener(this);
        view.findViewById(R.id.guaranteed).setOnClickListener(this);
        svgaimg = new WeakReference<SVGAImageView>(view.findViewById(R.id.box));
        box = svgaimg.get();
        tye_box = view.findViewById(R.id.tye_box);
        tye_box.setOnClickListener(this);
        unbox = view.findViewById(R.id.unbox);
        unbox.setOnClickListener(this);
        title = view.findViewById(R.id.title);
        share = view.findViewById(R.id.share);
        share.setOnClickListener(this);
        one = view.findViewById(R.id.one);
        two = view.findViewById(R.id.two);
        three = view.findViewById(R.id.three);
        rvlist = view.findViewById(R.id.rvlist);
        tv_select = view.findViewById(R.id.tv_select);
        // The open/close label uses toggleBottomSheet instead of the shared onClick switch.
        tv_select.setOnClickListener(this::toggleBottomSheet);
        number = view.findViewById(R.id.number);
        number.setOnClickListener(this);
        behavior = BottomSheetBehavior.from(view.findViewById(R.id.slide));
        // Keeps the label correct when the user drags the panel by hand, not only when the label
        // is tapped.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    tv_select.setSelected(true);
                    tv_select.setText("Close");
                }

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    tv_select.setSelected(false);
                    tv_select.setText("Open");

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // This must come after setOnClickListener on unbox, because setting a listener makes a
        // view clickable again. It keeps unbox inert until BoxInfoData succeeds, so openOrPay
        // never runs with index still null.
        unbox.setClickable(false);

        rv_best_unboxing = view.findViewById(R.id.rv_best_unboxing);
        rv_recently_unboxing = view.findViewById(R.id.rv_recently_unboxing);

        music = view.findViewById(R.id.music);
        music.setOnClickListener(this);
        tv_my_money = view.findViewById(R.id.tv_my_money);
        tv_my_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the web wallet page. The URL is the H5 pay url with
                // "?platform=android&token=" plus the login token appended.
                UIHelper.goUserPage(getActivity(), TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url()
                        + "?platform=android&token=" + LoginModel.getInstance().getToken(), "个人中心");
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        // content must be non-null because equals is called on it. "普通盲盒" is the paid box, "新手试玩"
        // the trial, and any other value, such as "0元盲盒", uses the free-open flow.
        if (content.equals("普通盲盒")) {
            share.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            number.setVisibility(View.GONE);
        } else if (content.equals("新手试玩")) {
            tye_box.setVisibility(View.GONE);
            number.setVisibility(View.GONE);
            unbox.setText("Have a Try");
        } else {
            share.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            number.setVisibility(View.VISIBLE);
        }

        // Each adapter starts with no data; BoxInfoData and its follow-up requests fill them.
        allGoodAdapter = new BoxAllGoodAdapter1(null);
        rvlist.setLayoutManager(new GridLayoutManager(activity, 3));
        rvlist.setAdapter(allGoodAdapter);
        // Tapping a goods tile stamps the shown box's id and type onto that list item before
        // opening its detail page. This reads index, so it assumes the box has loaded.
        rvlist.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfoNewBean item = allGoodAdapter.getData().get(position);
                item.setBox_id(index.getId());
                item.setType(index.getType());
                startFragment(GoodsDetailFragment.newInstance(item));
            }

        });


        // The best and recent lists share one click shape: a fresh GoodsInfoNewBean is built from
        // the row's goods_id and voucher flag plus the box id and type.
        bestAdapter = new BestAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_best_unboxing.setLayoutManager(manager);
        rv_best_unboxing.setAdapter(bestAdapter);
        bestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfoNewBean entity = new GoodsInfoNewBean();
                entity.setBox_id(index.getId());
                entity.setType(index.getType());
                entity.setIs_voucher(bestAdapter.getData().get(position).getIs_voucher());
                entity.setId(bestAdapter.getData().get(position).getGoods_id());
                startFragment(GoodsDetailFragment.newInstance(entity));
            }
        });


        recentlyAdapter = new BestAdapter(null);
        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_recently_unboxing.setLayoutManager(manager1);
        rv_recently_unboxing.setAdapter(recentlyAdapter);
        recentlyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfoNewBean entity = new GoodsInfoNewBean();
                entity.setBox_id(index.getId());
                entity.setType(index.getType());
                entity.setIs_voucher(recentlyAdapter.getData().get(position).getIs_voucher());
                entity.setId(recentlyAdapter.getData().get(position).getGoods_id());
                startFragment(GoodsDetailFragment.newInstance(entity));
            }
        });
        // Starts the async box load; every list and label below is filled from its reply.
        BoxInfoData();
        music.setVisibility(View.GONE);

        if (music.getVisibility() == View.VISIBLE) {
            UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {

                @Override
                public void onSuccess(UserEntity userEntity) {
                    userInfo = userEntity;
                    if (userEntity.getIs_music() == 1) {
                        //打开音乐
                        music.setSelected(true);
                    } else {
                        music.setSelected(false);
                    }
                    try {
                        box_bg = new MediaPlayer();
                        box_bg.setDataSource(InitDataFactory.getInitEntity().getApp_background_music());
                        box_bg.prepareAsync();
                        //设置屏幕唤醒
                        box_bg.setScreenOnWhilePlaying(true);
                        //循环播放
                        box_bg.setLooping(true);
                        box_bg.setOnPreparedListener(mp -> {
                            musicType = "1";
                            LogUtils.e("Voice异步文件准备完成");
                            LogUtils.e("Voice异步文件时长", "" + mp.getDuration() / 1000);
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Set only by the rules branch, which starts it; the other branches don't use it.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rules:
                // The free box opens the free-open rules page; every other kind opens the general
                // box rules page.
                if (content.equals("0元盲盒")) {
                    intent = new Intent(getActivity(), FreeRulesActivity.class);
                } else {
                    intent = new Intent(getActivity(), BoxRulesActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.share:
                // When isLogin returns false, the tap does nothing further here.
                if (!isLogin()) {
                    return;
                }
                // Loads the user, then the referral code, then opens the share sheet. The link is
                // the share copy URL plus "?platform=android&invcode=" plus the code and "&id="
                // plus the user id, for example "...?platform=android&invcode=AB12&id=42".
                UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {

                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        JavaHttpRequest.getUserReferralInit(new HttpCallback<UserReferralEntity>() {
                            @Override
                            public void onSuccess(BaseResponse<UserReferralEntity> response) {
                                UserReferralEntity object = response.getObject();

                                RxPopupManager.showShare(activity, getFragmentManager(), InitDataFactory.getInitEntity().getShare_title(), InitDataFactory.getInitEntity().getShare_the_copy() + "?platform=android&invcode="
                                        + object.getCode() + "&id=" + userEntity.getId(), "");
                            }
                        });

                    }
                });

                break;
            case R.id.iv_back:
                removeFragment2();
                break;
            case R.id.music:
                // Refuses until the player has prepared. start and pause run only when a music URL
                // is configured, and they follow the newly toggled selection.
                if (!ObjectUtils.isNotEmpty(musicType)) {
                    ToastUtil.showToastCenter("Music not loaded");
                    return;
                }
                music.setSelected(!music.isSelected());
                if (ObjectUtils.isNotEmpty(InitDataFactory.getInitEntity().getApp_background_music())) {
                    if (music.isSelected()) {
                        box_bg.start();
                    } else {
                        box_bg.pause();
                    }
                }

                break;
            case R.id.tye_box:
                // Opens another detail page in trial mode with an empty id, so its BoxInfoData
                // falls back to the try box id from the init data.
                UIHelper.goHomePage(activity, TypeContent.BOXDETAIL, "", "新手试玩");
                break;
            case R.id.unbox:
                if (!isLogin()) {
                    return;
                }
                // Collapses the panel and resets the label by hand before starting the open or pay
                // flow.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                tv_select.setText("Open");
                openOrPay();
                break;
            case R.id.guaranteed:
                RxPopupManager.showGuaranteed(getFragmentManager());
                break;
            case R.id.number:
                if (!isLogin()) {
                    return;
                } else {
                    // Sharing is offered only once getBoxZeroInit has answered with a non-zero
                    // remain_num. Before that reply, zeroBoxInfo is null and the user sees "No
                    // free times".
                    if (ObjectUtils.isNotEmpty(zeroBoxInfo) && zeroBoxInfo.getRemain_num() != 0) {
                        UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {

                            @Override
                            public void onSuccess(UserEntity userEntity) {
                                JavaHttpRequest.getUserReferralInit(new HttpCallback<UserReferralEntity>() {
                                    @Override
                                    public void onSuccess(BaseResponse<UserReferralEntity> response) {
                                        UserReferralEntity object = response.getObject();
                                        RxPopupManager.showShare(activity, getFragmentManager(), InitDataFactory.getInitEntity().getShare_title(), InitDataFactory.getInitEntity().getShare_the_copy() + "?platform=android&invcode="
                                                + object.getCode() + "&id=" + userEntity.getId(), "");
                                    }
                                });
                            }
                        });


                    } else {
                        ToastUtil.showToastCenter("No free times");
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    //盲盒Info
    private void BoxInfoData() {
        Map<String, String> map = new HashMap<>();
        // An empty or null id falls back to the trial box id from the init data.
        map.put("id", ObjectUtils.isNotEmpty(id) ? id : InitDataFactory.getInitEntity().getTry_box());
        JavaHttpRequest.getBoxInfo(map, new HttpCallback<TryBoxEntity>() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtil.showToastCenter(message);
            }

            @Override
            public void onSuccess(BaseResponse<TryBoxEntity> response) {
                // A reload replaces the countdown of the box shown before.
                cancelAllTimers();
                // From here on index is non-null, which the click handlers and openOrPay rely on.
                index = response.getObject().getInfo();

                if (content.equals("普通盲盒")) {
                    // Only the paid box shows its price on the button; the trial text is set in
                    // initData, and the free box keeps the layout text.
                    unbox.setText("Unbox For $" + index.getPrice() + " Now!");
                }
                one.setText(index.getOne_level() + "%");
                two.setText(index.getTwo_level() + "%");
                three.setText(index.getThree_level() + "%");

                // Replaces the grid with this box's goods, so a box switch through BoxIdEvent
                // refreshes the grid.
                allGoodAdapter.setNewData(index.getGoods_info_new());
                title.setText(index.getName());
                unbox.setClickable(true);

                //最佳开盒
                Map<String, String> map = new HashMap<>();

                // The best and recent requests run independently and may finish in either order;
                // each fills only its own list.
                map.put("box_id", index.getId() + "");
                JavaHttpRequest.getRightBastGoods(map, new HttpCallback<BoxClickEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<BoxClickEntity> response) {
                        bestAdapter.setNewData(response.getList());
                    }

                });

                //最近掉落
                Map<String, String> map1 = new HashMap<>();
                map1.put("box_id", index.getId() + "");
                JavaHttpRequest.getLiveDropGoods(map1, new HttpCallback<BoxClickEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<BoxClickEntity> response) {
                        recentlyAdapter.setNewData(response.getList());
                    }
                });

                if (content.equals("0元盲盒")) {
                    // The free opens left, read when "Get more" is tapped.
                    JavaHttpRequest.getBoxZeroInit(new HttpCallback<BoxZeroEntity>() {
                        @Override
                        public void onSuccess(BaseResponse<BoxZeroEntity> response) {
                            zeroBoxInfo = response.getObject();
                        }
                    });

                    // A type 2 free box always shows the enabled style and the opens left, and
                    // skips the status, XP and countdown checks below.
                    if (index.getType() == 2) {

                        unbox.setBackgroundResource(R.drawable.shape_corners_solid_2267b8_8);
                        number.setVisibility(View.VISIBLE);
                        number.setText(index.getRemain_open_num() + " times left | Get more");
                    } else {

                        // Remaining opens override the server state. For example, show_status 3
                        // with remain_open_num 2 gives status 2, so the button turns blue and
                        // number reads "2 times left | Get more".
                        status = index.getShow_status();
                        if (index.getRemain_open_num() != 0) {
                            status = 2;
                        }
                        // Statuses 1, 3 and 4 grey out and disable unbox. Statuses 0 and 2 style
                        // it as enabled, but do not by themselves make it clickable again. Any
                        // other value leaves the style as it was.
                        if (status == 1 || status == 4 || status == 3) {
                            unbox.setBackgroundResource(R.drawable.shape_corners_solid_76797b_8);
                            number.setVisibility(View.GONE);
                            unbox.setClickable(false);
                        } else if (status == 2 || status == 0) {
                            unbox.setBackgroundResource(R.drawable.shape_corners_solid_2267b8_8);
                            number.setVisibility(View.VISIBLE);
                            number.setText(index.getRemain_open_num() + " times left | Get more");
                        }
                        // Needed XP takes priority over the countdown and overwrites the text set
                        // above. For example, 12.5 shows "  GAIN 12.50XP TO OPEN  ", formatted
                        // with the default locale.
                        if (index.getNext_experience() != 0) {
                            number.setVisibility(View.VISIBLE);
                            number.setText("  GAIN " + String.format("%.2f", index.getNext_experience()) + "XP TO OPEN  ");
                        } else {
                            // next_open_time is in seconds. For example, 90 starts a 90000 ms
                            // timer that ticks every 1000 ms, and onFinish only hides number.
                            if (index.getNext_open_time() > 0) {
                                long seconds = index.getNext_open_time();
                                number.setVisibility(View.VISIBLE);
                                CountDownTimer countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Each tick shows the remaining milliseconds, formatted by
                                        // TimeTools, in red after "OPEN BOX IN".
                                        number.setText(Html.fromHtml("OPEN BOX IN <font color='#db3232'>" + TimeTools.getCountTimeByLong(millisUntilFinished) + "</font>"));
                                    }

                                    @Override
                                    public void onFinish() {
                                        number.setVisibility(View.GONE);
                                    }
                                }.start();
                                // The key is always number's hash, so a new timer replaces the
                                // previous entry. cancelAllTimers at the start of onSuccess stops
                                // the old timer before that happens.
                                countDownMap.put(number.hashCode(), countDownTimer);
                            }
                        }
                    }
                }

            }
        });
    }

    //盲盒兑换创建订单
    private void boxOpen() {
        Map<String, String> map = new HashMap<>();
        // The free open sends only the box id. On success it posts FreeNumberEvent so other
        // subscribers can refresh free counts, then shows the result with the current order_num.
        map.put("id", index.getId() + "");
        JavaHttpRequest.getBoxZeroGradeOpen(map, new HttpCallback<LuckEntity1>() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtil.showToastCenter(message);
            }

            @Override
            public void onSuccess(BaseResponse<LuckEntity1> response) {
                luckEntity = response.getObject();
                EventBus.getDefault().post(new FreeNumberEvent());
                RxPopupManager.showOpenBox(activity, getFragmentManager(), luckEntity, id, content, order_num);
            }
        });
    }

    //盲盒購買創建訂單
    private void openOrPay() {

        // Three flows: the paid box checks the balance first, the trial opens with the red bag id,
        // and any other label uses boxOpen.
        if (content.equals("普通盲盒")) {
            UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {

                @Override
                public void onSuccess(UserEntity userEntity) {
                    // The balance must cover the price. For example, money 5.0 against price 9.99
                    // skips the open and goes to payWithNoMoney.
                    if (userEntity.getMoney() >= index.getPrice()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", index.getId() + "");
                        // One open, buy_box_type 1, the current use_money choice, and the selected
                        // coupon if there is one.
                        map.put("open_num", "1");
                        map.put("buy_box_type", "1");
                        map.put("use_money", use_money);
                        map.put("coupon_id", ObjectUtils.isNotEmpty(couponId) ? couponId : "");
                        JavaHttpRequest.getBoxPayOpenNew(map, new HttpCallback<LuckEntity1>() {
                            @Override
                            public void onFailed(int code, String message) {
                                ToastUtil.showToastCenter(message);
                            }

                            @Override
                            public void onSuccess(BaseResponse<LuckEntity1> response) {
                                LogUtils.e(response);
                                luckEntity = response.getObject();
                                // The order number is kept before openTry, because every popup it
                                // can show is passed order_num.
                                order_num = luckEntity.getOrder_num();
                                openTry();
                            }
                        });
                    } else {
                        payWithNoMoney();
                    }
                }
            });

        } else if (content.equals("新手试玩")) {
            Map<String, String> map = new HashMap<>();
            map.put("id", index.getId() + "");
            map.put("open_num", "1");
            map.put("use_money", use_money);
            // Sends the red bag id picked through RedBagIdEvent, as a string.
            map.put("cards_id", ObjectUtils.isNotEmpty(cards_id) ? cards_id + "" : "");
            JavaHttpRequest.getBoxPayOpenNew(map, new HttpCallback<LuckEntity1>() {
                @Override
                public void onFailed(int code, String message) {
                    ToastUtil.showToastCenter(message);
                }

                @Override
                public void onSuccess(BaseResponse<LuckEntity1> response) {
                    luckEntity = response.getObject();
                    // The trial result is shown with whatever order_num is stored at that moment.
                    RxPopupManager.showOpenBox(activity, getFragmentManager(), luckEntity, id, content, order_num);
                }
            });
        } else {
            boxOpen();
        }


    }

    private void openTry() {
        Map<String, String> map = new HashMap<>();
        // Queries with the fragment's id field rather than index's id.
        map.put("box_id", id);
        JavaHttpRequest.getBoxTryInfo(map, new HttpCallback<BoxTwoBean>() {
            @Override
            public void onFailed(int code, String message) {
                // A failed follow-up still shows the plain result, since the open itself has
                // already succeeded.
                RxPopupManager.showOpenBox(activity, getFragmentManager(), luckEntity, id, content, order_num);
            }

            @Override
            public void onSuccess(BaseResponse<BoxTwoBean> response) {
                // A non-empty data string is parsed as a JSON array of BoxTwoBean for the try
                // popup; an empty one falls back to the plain result popup.
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    List<BoxTwoBean> data = JSON.parseArray(response.getData(), BoxTwoBean.class);
                    RxPopupManager.showTryOpenBox(activity, getFragmentManager(), luckEntity, id, content, order_num, data);
                } else {
                    RxPopupManager.showOpenBox(activity, getFragmentManager(), luckEntity, id, content, order_num);
                }
            }
        });
    }

    //充值
    private void payWithNoMoney() {
        //获取优惠券列表
        Map<String, String> map = new HashMap<>();
        // Loads the first 50 coupons with status 1 for the pay dialog.
        map.put("page", "1");
        map.put("size", "50");
        map.put("status", "1");
        JavaHttpRequest.getCouponList(map, new HttpCallback<CouponContentEntity>() {
            @Override
            public void onFailed(int code, String message) {
                // When the coupon list fails, the same pay dialog opens with no coupons, so the
                // purchase can still go ahead.
                rxPopup = RxPopupManager.showPay(activity, getFragmentManager(), index, InitDataFactory.getInitEntity().getAndroid_up(), null, view -> {
                    switch (view.getId()) {
                        case R.id.pay:
                            Map<String, String> map = new HashMap<>();
                            map.put("id", index.getId() + "");
                            map.put("open_num", "1");
                            map.put("buy_box_type", "1");
                            // The dialog path pays externally, so no balance is used; it sends the
                            // card choice from CodeEvent and the selected coupon.
                            map.put("use_money", "0");
                            map.put("use_cards", use_cards);
                            map.put("cards_id", cardsid);
                            map.put("coupon_id", ObjectUtils.isNotEmpty(couponId) ? couponId : "");
                            JavaHttpRequest.getBoxPayOpenNew(map, new HttpCallback<LuckEntity1>() {
                                @Override
                                public void onFailed(int code, String message) {
                                    ToastUtil.showToastCenter(message);
                                }

                                @Override
                                public void onSuccess(BaseResponse<LuckEntity1> response) {
                                    LogUtils.e(response);
                                    luckEntity = response.getObject();
                                    order_num = luckEntity.getOrder_num();
                                    // An android_up value of "0" sends the user to a web pay page
                                    // for the order; any other value creates a charge order and
                                    // pays through the in-app billing helper. A null android_up
                                    // would throw here.
                                    if (InitDataFactory.getInitEntity().getAndroid_up().equals("0")) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("order_num", order_num);
                                        JavaHttpRequest.getAppStripePay(payType, map, new HttpCallback<LuckEntity1>() {
                                            @Override
                                            public void onFailed(int code, String message) {
                                                LogUtils.d("123");
                                                ToastUtil.showToastCenter(message);
                                            }

                                            @Override
                                            public void onSuccess(BaseResponse<LuckEntity1> response) {
                                                UIHelper.goUserPage(activity, TypeContent.WEB, response.getObject().getUrl(), "盲盒");
                                            }
                                        });

                                    } else {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("id", index.getId() + "");
                                        map.put("buy_box_type", "1");
                                        JavaHttpRequest.getCreateChargeOrder(map, new HttpCallback<LuckEntity1>() {
                                            @Override
                                            public void onSuccess(BaseResponse<LuckEntity1> response) {
                                                // order_num is replaced by the charge order's
                                                // number, which the PayPalEvent handler later
                                                // checks.
                                                order_num = response.getObject().getOrder_num();
                                                GooglePayUtil.setPay(index.getOpen_google_code(), response.getObject().getOrder_num(), activity, "盲盒");
                                            }
                                        });
                                    }

                                }
                            });
                            break;
                    }
                });
                // Shows the dialog built above with the pay layout; the lambda handles only the
                // pay button.
                rxPopup.showFragment(getFragmentManager(), R.layout.dialog_pay);
            }

            @Override
            public void onSuccess(BaseResponse<CouponContentEntity> response) {
                // Same as the failure branch, but the dialog gets the loaded coupon page so the
                // user can pick a coupon before paying.
                rxPopup = RxPopupManager.showPay(activity, getFragmentManager(), index, InitDataFactory.getInitEntity().getAndroid_up(), response.getPagerEntity().getPagerList(), view -> {
                    switch (view.getId()) {
                        case R.id.pay:

                            Map<String, String> map = new HashMap<>();
                            map.put("id", index.getId() + "");
                            map.put("open_num", "1");
                            map.put("buy_box_type", "1");
                            map.put("use_money", "0");
                            map.put("coupon_id", ObjectUtils.isNotEmpty(couponId) ? couponId : "");
                            map.put("use_cards", use_cards);
                            map.put("cards_id", cardsid);
                            JavaHttpRequest.getBoxPayOpenNew(map, new HttpCallback<LuckEntity1>() {
                                @Override
                                public void onFailed(int code, String message) {
                                    ToastUtil.showToastCenter(message);
                                }

                                @Override
                                public void onSuccess(BaseResponse<LuckEntity1> response) {
                                    LogUtils.e(response);
                                    luckEntity = response.getObject();
                                    order_num = luckEntity.getOrder_num();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("order_num", order_num);
                                    // As in the failure branch, "0" means web pay and any other
                                    // value means a charge order through the in-app billing
                                    // helper; this branch adds no toast on failure.
                                    if (InitDataFactory.getInitEntity().getAndroid_up().equals("0")) {
                                        JavaHttpRequest.getAppStripePay(payType, map, new HttpCallback<LuckEntity1>() {
                                            @Override
                                            public void onSuccess(BaseResponse<LuckEntity1> response) {
                                                UIHelper.goUserPage(activity, TypeContent.WEB, response.getObject().getUrl(), "盲盒");
                                            }
                                        });
                                    } else {
                                        Map<String, String> map1 = new HashMap<>();
                                        map1.put("id", index.getId() + "");
                                        map1.put("buy_box_type", "1");
                                        JavaHttpRequest.getCreateChargeOrder(map1, new HttpCallback<LuckEntity1>() {
                                            @Override
                                            public void onSuccess(BaseResponse<LuckEntity1> response) {
                                                order_num = response.getObject().getOrder_num();
                                                GooglePayUtil.setPay(index.getOpen_google_code(), response.getObject().getOrder_num(), activity, "盲盒");
                                            }
                                        });
                                    }


                                }
                            });
                            break;

                    }
                });

                rxPopup.showFragment(getFragmentManager(), R.layout.dialog_pay);
            }
        });
    }

    private void getStripePay(String order_num) {
        Map<String, String> map = new HashMap<>();
        map.put("order_num", order_num);
        // Three named pay types each fetch a pay URL for the order and open it in the web page.
        // Any other value, including the empty default, dismisses the pay dialog, so rxPopup must
        // already be set, and opens the H5 pay page with the token and the saved "Country" locale.
        switch (payType) {
            case "superxpay":
                JavaHttpRequest.getAppStripePay(map, new HttpCallback<LuckEntity1>() {
                    @Override
                    public void onSuccess(BaseResponse<LuckEntity1> response) {
                        UIHelper.goUserPage(activity, TypeContent.WEB,
                                response.getObject().getUrl(), "盲盒");
                    }
                });
                break;
            case "厦门国际银行":
                JavaHttpRequest.getGcUrl(map, new HttpCallback<LuckEntity1>() {
                    @Override
                    public void onSuccess(BaseResponse<LuckEntity1> response) {
                        UIHelper.goUserPage(activity, TypeContent.WEB, response.getObject().getUrl(), "盲盒");
                    }
                });
                break;
            case "paypal":
                JavaHttpRequest.getPaypalAppOrder(map, new HttpCallback<LuckEntity1>() {
                    @Override
                    public void onSuccess(BaseResponse<LuckEntity1> response) {
                        UIHelper.goUserPage(activity, TypeContent.WEB, response.getObject().getUrl(), "盲盒");
                    }
                });
                break;
            default:
                rxPopup.dismiss();
                UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url()
                        + "?platform=android&token=" + LoginModel.getInstance().getToken() + "&locale=" + SPUtils.get(activity, "Country", ""), "盲盒");
                break;
        }
    }


    @Override
    @SuppressLint("NewApi")
    public void onDestroyView() {
        // Unregisters before teardown so no event handler runs against views being destroyed; this
        // pairs with register in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Stops countdowns so no tick writes to number after the view is gone.
        cancelAllTimers();
        // Stops any animation or pending input on the box view and releases its content.
        box.cancelDragAndDrop();
        box.cancelLongPress();
        box.cancelPendingInputEvents();
        box.animate().cancel();
        box.stopAnimation();
        box.clear();

    }

    public void cancelAllTimers() {
        // countDownMap is created when its field is declared, so this guard only matters if that
        // field is ever cleared.
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        // Walks the sparse array by position, using keyAt to fetch each timer.
        for (int i = 0, size = countDownMap.size(); i < size; i++) {
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    private void toggleBottomSheet(View v) {
        //这个是选择按钮
        tv_select.setSelected(!tv_select.isSelected());
        // The new selection picks the state. The panel callback then sets the same label, so both
        // paths agree.
        if (tv_select.isSelected()) {
            //弹开
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            tv_select.setText("Close");
        } else {
            //缩起
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            tv_select.setText("Open");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareFriendEvent shareFriendEvent) {
        // Only records the channel; ShareSuccessEvent reports it later.
        shareType = shareFriendEvent.getType();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance each time the page resumes, for example after returning from the
        // web wallet; a failure shows "$0.00".
        UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity userEntity) {
                double money = userEntity.getMoney();
                tv_my_money.setText("$" + DoubleTrans.doubleTrans(money));
            }

            @Override
            public void onFailed(String msg) {
                tv_my_money.setText("$0.00");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LuckSuccessEvent luckSuccessEvent) {
        // A result with no box id, which is the trial fallback, closes this page; the reload below
        // still runs.
        if (ObjectUtils.isEmpty(id)) {
            removeFragment2();
        }
        BoxInfoData();
        // After an open, if the server reports a recharge coupon, it loads type 2 coupons and
        // shows them only when the list is non-empty.
        JavaHttpRequest.getIfReceive(new HttpCallback<CouponContentEntity>() {
            @Override
            public void onSuccess(BaseResponse<CouponContentEntity> response) {
                if (response.getObject().getIs_coupon_recharge() != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("coupon_type", "2");
                    JavaHttpRequest.getCouponQualification(map, new HttpCallback<CouponContentEntity>() {
                        @Override
                        public void onSuccess(BaseResponse<CouponContentEntity> response) {
                            if (ObjectUtils.isNotEmpty(response.getList())) {
                                RxPopupManager.showCouponUsed(response.getList(), activity, getFragmentManager(), "2");

                            }
                        }
                    });


                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AgainEvent againEvent) {
        // Opens again with the current coupon, money and card choices.
        openOrPay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CodeEvent codeEvent) {
        // Both values are later sent as-is by the pay dialog opens.
        cardsid = codeEvent.getCards_id();
        use_cards = codeEvent.getUse_cards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CouponIdEvent couponIdEvent) {
        // Stored as a string so the pay maps can send it directly.
        couponId = couponIdEvent.getId() + "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JewelSelectEvent jewelSelectEvent) {
        // The event's type string becomes the use_money value sent on the next balance or trial
        // open.
        use_money = jewelSelectEvent.getType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RedBagIdEvent redBagIdEvent) {
        if (ObjectUtils.isNotEmpty(redBagIdEvent)) {
            // Only events whose type is "红包id" change the red bag id; others are ignored.
            if (redBagIdEvent.getType().equals("红包id")) {
                cards_id = redBagIdEvent.getId();
            }

        }
    }

    /**
     * Sticky, so a pay type posted before this page registered is still delivered on register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayTypeEvent payTypeEvent) {
        payType = payTypeEvent.getType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoxIdEvent boxIdEvent) {
        // Switches to another box: reloads its data, which also cancels the old countdown, and
        // closes the panel.
        id = boxIdEvent.getId() + "";
        //请求网络数据后需要更新相关数据
        BoxInfoData();
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareSuccessEvent shareSuccessEvent) {
        Map<String, String> map = new HashMap<>();
        // Reports the last share channel; it is null if no ShareFriendEvent has arrived. The reply
        // is ignored.
        map.put("shareType", shareType);
        JavaHttpRequest.getAddUserShare(map, new HttpCallback<AllGoodsEntrity>() {
            @Override
            public void onSuccess(BaseResponse<AllGoodsEntrity> response) {

            }
        });


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayPalEvent payPalEvent) {
        // Only payments tagged "盲盒" are handled, so events meant for other screens are ignored.
        if (payPalEvent.getType().equals("盲盒")) {
            if (ObjectUtils.isNotEmpty(rxPopup)) {
                rxPopup.dismiss();
            }
            Map<String, String> map = new HashMap<>();
            map.put("order_num", order_num);
            // Checks the order once, retries once on failure, and shows the pay-fail popup only if
            // the second check also fails.
            JavaHttpRequest.getBoxOrderInfo1(map, new HttpCallback<LuckEntity1>() {
                @Override
                public void onFailed(int code, String message) {
                    Map<String, String> map = new HashMap<>();
                    map.put("order_num", order_num);
                    JavaHttpRequest.getBoxOrderInfo1(map, new HttpCallback<LuckEntity1>() {
                        @Override
                        public void onFailed(int code, String message) {
                            //失败弹框
                            RxPopupManager.showPayFail(activity, getFragmentManager());
                        }

                        @Override
                        public void onSuccess(BaseResponse<LuckEntity1> response) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("click_time", System.currentTimeMillis());
                            // Logs the purchase to AppsFlyer with the box price as revenue and the
                            // current time in milliseconds.
                            map.put("af_revenue", index.getPrice());
                            AppsFlyerLib.getInstance().logEvent(BaseApplication.getInstance(), "af_purchase", map);
                            ToastUtil.showToastCenter(response.getMsg());
                            if (rxPopup != null) rxPopup.dismiss();
                            luckEntity = response.getObject();
                            RxPopupManager.showOpenBox(activity, getFragmentManager(), luckEntity, id, content, order_num);
                        }
                    });
                }

                @Override
                public void onSuccess(BaseResponse<LuckEntity1> response) {
                    // Same success handling as the retry path: log the purchase, show the server
                    // message, close the dialog and show the opened result.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("click_time", System.currentTimeMillis());
                    map.put("af_revenue", index.getPrice());
                    AppsFlyerLib.getInstance().logEvent(BaseApplication.getInstance(), "af_purchase", map);
                    ToastUtil.showToastCenter(response.getMsg());
                    if (rxPopup != null) rxPopup.dismiss();
                    luckEntity = response.getObject();
                    RxPopupManager.showOpenBox(activity, getFragmentManager(), luckEntity, id, content, order_num);
                }
            });
        }
    }

}
