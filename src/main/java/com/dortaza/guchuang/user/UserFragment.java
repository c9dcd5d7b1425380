/*
 * Drives the user-profile tab: it wires the profile, order, ranking, banner and avatar controls in
 * initView, fills the lists and banner in initData, and refreshes the profile and order-count
 * badges on every onResume. Profile data reaches setUser from four sources: UserDataFactory
 * subscriptions, the sticky UserEvent, an ExchangeExperienceEvent with an empty type, and the
 * profile re-read after an avatar upload. quit() resets every profile widget when a QuitEvent
 * arrives. Avatar upload has two entry paths that meet in JavaHttpRequest.uploadImages: the camera
 * returns through a result listener, and the gallery returns through onActivityResult with
 * PictureConfig.CHOOSE_REQUEST. EventBus registration starts in onStart and ends in onDestroy.
 */
package com.dortaza.guchuang.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dortaza.guchuang.MainActivity;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseApplication;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.BannerEntity;
import com.dortaza.guchuang.bean.InitEntity;
import com.dortaza.guchuang.bean.MyCouponEntity;
import com.dortaza.guchuang.bean.PartnerEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.UserOrderNumEntity;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.ExchangeExperienceEvent;
import com.dortaza.guchuang.event.QuitEvent;
import com.dortaza.guchuang.event.TabEvent;
import com.dortaza.guchuang.event.UserEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopup;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.user.adapter.PartnerAdapter;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideEngine;
import com.dortaza.guchuang.utils.GlideImageLoader;
import com.dortaza.guchuang.utils.ToastUtil;
import com.jaygoo.widget.RangeSeekBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each view click passes through the single onClick below, which first requires isLogin(). The
 * customer-service row uses its own lambda, so it skips that check.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rv_partner, rv_ranking, rv_goods;
    private TextView login, usetId, money, redeem_gift, wait_send_num, has_receive_num, wait_receive_num, recover_num, next_num, tv_seek, progress, grade, open_box;
    private SeekBar seekBar;
    private RangeSeekBar rangeseekbar;
    private PartnerAdapter rankingAdapter;
    private XBanner xBanner;
    private TextView day, month;
    private View day_view, month_view;
    /**
     * Ranking period sent as the selectType request parameter. The value is "1" for the day tab
     * and "2" for the month tab, and it starts on the day tab.
     */
    private String selectType = "1";
    /**
     * Holds the open popup so the popup's own click lambdas can dismiss it. It is reassigned each
     * time a camera or balance popup is shown.
     */
    private RxPopup rxPopup;
    /**
     * Local image paths for the upload in progress. Both the camera and the gallery paths replace
     * the list before they upload, so it never collects entries across uploads.
     */
    private ArrayList<String> images;

    private ImageView touxiang, img_edit;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        rootView.findViewById(R.id.ll_login).setOnClickListener(this);
        rootView.findViewById(R.id.ll_touxiang).setOnClickListener(this);
        touxiang = rootView.findViewById(R.id.touxiang);
        img_edit = rootView.findViewById(R.id.img_edit);
        open_box = rootView.findViewById(R.id.open_box);
        open_box.setOnClickListener(this);
        rootView.findViewById(R.id.orderall).setOnClickListener(this);
        rootView.findViewById(R.id.Unshipped).setOnClickListener(this);
        rootView.findViewById(R.id.Delivered).setOnClickListener(this);
        rootView.findViewById(R.id.Got).setOnClickListener(this);
        rootView.findViewById(R.id.Sold).setOnClickListener(this);
        rootView.findViewById(R.id.Transactions).setOnClickListener(this);
        rootView.findViewById(R.id.experience).setOnClickListener(this);
        // Set as a lambda instead of through onClick, so it opens the service URL from the init
        // data without the login check.
        rootView.findViewById(R.id.kefu).setOnClickListener(v -> {
            UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getService_url(), "Customer Service");
        });
        rootView.findViewById(R.id.set).setOnClickListener(this);
        rootView.findViewById(R.id.rank_more).setOnClickListener(this);
        rootView.findViewById(R.id.coupon).setOnClickListener(this);
        rootView.findViewById(R.id.coupon1).setOnClickListener(this);
        rootView.findViewById(R.id.address).setOnClickListener(this);
        rootView.findViewById(R.id.Feedback).setOnClickListener(this);

        login = rootView.findViewById(R.id.login);
        usetId = rootView.findViewById(R.id.usetId);
        money = rootView.findViewById(R.id.money);
        rv_partner = rootView.findViewById(R.id.rv_partner);
        rv_ranking = rootView.findViewById(R.id.rv_ranking);
        rv_goods = rootView.findViewById(R.id.rv_goods);
        rootView.findViewById(R.id.ll_day).setOnClickListener(this);
        rootView.findViewById(R.id.ll_month).setOnClickListener(this);
        day = rootView.findViewById(R.id.day);
        day_view = rootView.findViewById(R.id.day_view);
        month = rootView.findViewById(R.id.month);
        month_view = rootView.findViewById(R.id.month_view);
        wait_send_num = rootView.findViewById(R.id.wait_send_num);
        has_receive_num = rootView.findViewById(R.id.has_receive_num);
        wait_receive_num = rootView.findViewById(R.id.wait_receive_num);
        recover_num = rootView.findViewById(R.id.recover_num);
        redeem_gift = rootView.findViewById(R.id.redeem_gift);
        redeem_gift.setOnClickListener(this);
        // The gift button appears only when the init data's is_charge_cards equals 1. Any other
        // value hides it for the life of this view.
        redeem_gift.setVisibility(InitDataFactory.getInitEntity().getIs_charge_cards() == 1 ? View.VISIBLE : View.GONE);

        progress = rootView.findViewById(R.id.progress);
        next_num = rootView.findViewById(R.id.next_num);
        seekBar = rootView.findViewById(R.id.tide_seekbar);
        // Both progress bars are disabled because they only display experience; setUser and quit
        // set their values in code.
        seekBar.setEnabled(false);

        rangeseekbar = rootView.findViewById(R.id.rangeseekbar);
        tv_seek = rootView.findViewById(R.id.tv_seek);
        rangeseekbar.setEnabled(false);

        rootView.findViewById(R.id.buy_xp).setOnClickListener(this);

        grade = rootView.findViewById(R.id.grade);

        xBanner = rootView.findViewById(R.id.xBanner);
    }

    @Override
    public void initData() {
        super.initData();
        // The partner list is filled with five empty PartnerEntity objects, so it always shows
        // five rows whatever data PartnerAdapter reads from them.
        List<PartnerEntity> list = new ArrayList<>();
        list.add(new PartnerEntity());
        list.add(new PartnerEntity());
        list.add(new PartnerEntity());
        list.add(new PartnerEntity());
        list.add(new PartnerEntity());

        PartnerAdapter adapter = new PartnerAdapter(list);
        rv_partner.setLayoutManager(new LinearLayoutManager(activity));
        rv_partner.setAdapter(adapter);

        // Starts with no data. getRankInfo later replaces the contents through setNewData when the
        // day or month tab is clicked.
        rankingAdapter = new PartnerAdapter(null);
        rv_ranking.setLayoutManager(new LinearLayoutManager(activity));
        rv_ranking.setAdapter(rankingAdapter);

        // The open-box label is set when the init data arrives. onClick later compares against
        // this exact text to choose between switching to the home tab and opening the pay page.
        InitDataFactory.subscribe(new EventObserver<InitEntity>() {
            @Override
            public void onSuccess(InitEntity initEntity) {
                // Only android_up equal to "1" gives the open-box wording. Any other value,
                // including "0", shows "Recharge".
                if (initEntity.getAndroid_up().equals("1")) {//修改打开盲盒的文字
                    open_box.setText("Open the box now");
                } else {
                    open_box.setText("Recharge");
                }
            }
        });
        getBanner();
    }


    /**
     * banner
     **/
    private void getBanner() {
        // The banner hides itself on a network error or an empty list, so a failed load leaves no
        // blank slider.
        JavaHttpRequest.getBannerList(new HttpCallback<BannerEntity>() {
            @Override
            public void onError(Throwable e) {
                xBanner.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BaseResponse<BannerEntity> t) {
                // An empty or missing list goes to the else branch below and hides the banner.
                List<BannerEntity> list = t.getObject().getList();
                if (ObjectUtils.isNotEmpty(list)) {
                    xBanner.setVisibility(View.VISIBLE);
                    List<BannerEntity> shownBanners = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // Only banners with loc below 8 are kept. shownBanners feeds both setData()
                        // and the image adapter, so item positions line up with it.
                        if (list.get(i).getLoc() < 8) {
                            shownBanners.add(list.get(i));
                        }
                    }
                    // positions refer to the shown (filtered) banners
                    xBanner.setOnItemClickListener((xBanner, position) -> {
                        // The click switches on the banner's type_val. Types not listed here, such
                        // as 4 or 7, do nothing when tapped.
                        switch (shownBanners.get(position).getType_val()) {
                            // For type 1 the only action is the login gate: isLogin() handles a
                            // logged-out user, and a logged-in user gets no navigation.
                            case 1://首次点击：登陆 已登陆：留空
                                if (!isLogin()) {
                                    return;
                                }
                                break;
                            case 2://首次点击：注册  已登陆：留空
                                // This case checks UserDataFactory.isLogin() directly instead of
                                // isLogin(), so a logged-out user goes straight to registration
                                // without any handling inside isLogin().
                                if (!UserDataFactory.isLogin()) {
                                    UIHelper.goUserPage(activity, TypeContent.REGIST);
                                }
                                break;
                            case 3://首次点击：首页  已登陆：首页
                                EventBus.getDefault().post(new TabEvent(0));
                                break;
                            case 5://盲盒市场
                                EventBus.getDefault().post(new TabEvent(1));
                                break;
                            case 6://未登陆：登陆  已登陆：首页
                                // Types 6 and 8 both require login before they navigate. A
                                // logged-out tap stops here after isLogin() has run.
                                if (!isLogin()) {
                                    return;
                                }
                                UIHelper.goHomePage(activity, TypeContent.FREE);
                                break;
                            case 8://个人中心
                                if (!isLogin()) {
                                    return;
                                }
                                // The pay page URL is built by adding the platform and the current
                                // login token as query parameters to the configured h5_pay_url.
                                UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken(), "个人中心");
                                break;
                            case 9://普通盲盒
                                // box_cate is turned into a string with + "" because goHomePage
                                // takes it as a text argument.
                                UIHelper.goHomePage(activity, TypeContent.BOXDETAIL, shownBanners.get(position).getBox_cate() + "", "普通盲盒");
                                break;
                            case 10://自定义
                                // For type 10 the banner's own value field is opened as the web
                                // address, with an empty title.
                                UIHelper.goUserPage(activity, TypeContent.WEB, shownBanners.get(position).getValue(), "");
                                break;
                        }
                    });
                    // Set before the image adapter so that the adapter's position index refers to
                    // the same filtered list as the click handler.
                    xBanner.setData(shownBanners, null);
                    // Each page loads the banner image into its view through Glide with rounded
                    // corners of radius 20. The image is read from shownBanners, not from the
                    // model argument.
                    xBanner.setmAdapter((banner, model, view, position) -> {
                        GlideImageLoader.displayByRoundCornerRes(BaseApplication.getInstance(), shownBanners.get(position).getImg(), (ImageView) view, 20);
                    });
                    xBanner.setPageTransformer(Transformer.Alpha);
                } else {
                    xBanner.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 我的邀请列表
     **/
    private void getPartnerList() {
        JavaHttpRequest.getPartnerInviteList(new HttpCallback<MyCouponEntity>() {
            @Override
            public void onSuccess(BaseResponse<MyCouponEntity> t) {

            }
        });
    }

    /**
     * 合伙人列表
     **/
    private void getRankInfo() {
        // Always requests page 1 with page size 5 for the currently selected period, so a
        // day/month switch refetches from the top.
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "5");
        map.put("selectType", selectType);
        JavaHttpRequest.getRankingListInfo(map, new HttpCallback<PartnerEntity>() {
            @Override
            public void onFailed(int statusCode, String errMsg) {
                super.onFailed(statusCode, errMsg);
            }

            @Override
            public void onSuccess(BaseResponse<PartnerEntity> t) {
                List<PartnerEntity> list = t.getList();
                List<PartnerEntity> topRanks = new ArrayList<>();
                // The result always has at most four entries. A list of 3 is copied whole. A list
                // of 5 or more keeps indices 0 to 3, because i runs from 1 and only i values 1 to
                // 4 pass the i < 5 check.
                if (list.size() < 5) {
                    topRanks.addAll(list);
                } else {
                    for (int i = 1; i <= list.size(); i++) {
                        if (i < 5) {
                            topRanks.add(list.get(i - 1));
                        }
                    }
                }
                // setNewData replaces the whole ranking adapter content, so switching between day
                // and month does not keep rows from the previous period.
                rankingAdapter.setNewData(topRanks);
            }
        });
    }

    private void getUserInfo() {
        // subscribeNew asks UserDataFactory for a fresh profile. The result is shown through
        // setUser, the same path used by UserEvent and the upload refresh.
        UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity userEntity) {
                setUser(userEntity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The login gate covers every button handled here. A logged-out tap returns before the
        // switch, so no order, coupon, ranking or avatar action runs.
        if (!isLogin()) {
            return;
        }
        switch (v.getId()) {
            case R.id.open_box://打开盲盒跳转
                // The choice depends on the label set in initData. "Open the box now" switches to
                // the home tab through TabEvent(0), and any other text, such as "Recharge" or the
                // layout default when init data never arrived, opens the pay page.
                if (open_box.getText().toString().equals("Open the box now")) {
                    EventBus.getDefault().post(new TabEvent(0));//0 是首页
                } else {
                    UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken(), "个人中心");
                }
                break;
            case R.id.orderall:
                UIHelper.goUserPage(activity, TypeContent.ORDER, 0);
                break;
            case R.id.Unshipped:
                UIHelper.goUserPage(activity, TypeContent.ORDER, 1);
                break;
            case R.id.Delivered:
                UIHelper.goUserPage(activity, TypeContent.ORDER, 2);
                break;
            case R.id.Got:
                UIHelper.goUserPage(activity, TypeContent.ORDER, 3);
                break;
            case R.id.Sold:
                UIHelper.goUserPage(activity, TypeContent.ORDER, 4);
                break;
            case R.id.Transactions:
                UIHelper.goUserPage(activity, TypeContent.GOLDCOINS);
                break;
            case R.id.experience:
                UIHelper.goUserPage(activity, TypeContent.VIEWXP);
                break;
            case R.id.buy_xp:
                RxPopupManager.showBuyXP(activity, getFragmentManager());
                break;
            case R.id.Feedback:
                UIHelper.goUserPage(activity, TypeContent.FEEDBACK);
                break;
            case R.id.set:
                UIHelper.goUserPage(activity, TypeContent.SET);
                break;
            case R.id.rank_more:
                UIHelper.goUserPage(activity, TypeContent.RANKMORE);
                break;
            case R.id.address:
                UIHelper.goHomePage(activity, TypeContent.RECEIVADDRESS, "设置跳转");
                break;
            case R.id.coupon:
                UIHelper.goUserPage(activity, TypeContent.COUPON);
                break;
            case R.id.coupon1:
                UIHelper.goUserPage(activity, TypeContent.COUPON1);
                break;
            // Switching to the day tab marks the day label selected, shows only the day underline,
            // stores "1" as the period and reloads the ranking.
            case R.id.ll_day:
                day.setSelected(true);
                month.setSelected(false);
                day_view.setVisibility(View.VISIBLE);
                month_view.setVisibility(View.INVISIBLE);
                selectType = "1";
                getRankInfo();
                break;
            case R.id.ll_month:
                day.setSelected(false);
                month.setSelected(true);
                day_view.setVisibility(View.INVISIBLE);
                month_view.setVisibility(View.VISIBLE);
                // "2" selects the month period for the next getRankInfo request.
                selectType = "2";
                getRankInfo();
                break;
            case R.id.redeem_gift://礼品赠送
                // The gift page reuses the pay URL with an extra tp=2 parameter.
                UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken() + "&tp=2", "个人中心");
                break;
            case R.id.ll_touxiang:
                // The popup's click lambda runs after rxPopup has been assigned, so
                // rxPopup.dismiss() inside it refers to this popup.
                rxPopup = RxPopupManager.showCamera(view -> {
                    switch (view.getId()) {
                        case R.id.paizhao:
                            rxPopup.dismiss();
                            // The camera needs storage and camera permissions. If any is refused
                            // the subscriber gets false and nothing opens.
                            RxPermissions cameraPermissions = new RxPermissions(this);
                            cameraPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(aBoolean -> {
                                if (aBoolean) {
                                    PictureSelector.create(this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .enableCrop(false)
                                            .compress(false)
                                            .loadImageEngine(GlideEngine.createGlideEngine())
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(List<LocalMedia> result) {
                                                    // The camera result is read only at index 0. The
                                                    // real path is used when it is non-empty, otherwise
                                                    // the path field, and the list is rebuilt each time.
                                                    images = new ArrayList<>();
                                                    if (ObjectUtils.isNotEmpty(result.get(0).getRealPath())) {
                                                        images.add(result.get(0).getRealPath());
                                                    } else {
                                                        images.add(result.get(0).getPath());
                                                    }
                                                    // Upload success shows a toast and then fetches the
                                                    // profile again, so the new avatar reaches touxiang
                                                    // through setUser. A failure only runs the default
                                                    // SimpleCallback handling.
                                                    JavaHttpRequest.uploadImages(images, new SimpleCallback() {

                                                        @Override
                                                        public void onFailed(int statusCode, String errMsg) {
                                                            super.onFailed(statusCode, errMsg);
                                                        }

                                                        @Override
                                                        public void onSuccess(SimpleResponseEntity t) {
                                                            ToastUtil.showToastCenter("success");
                                                            UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {
                                                                @Override
                                                                public void onSuccess(UserEntity userEntity) {
                                                                    setUser(userEntity);
                                                                }
                                                            });
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }
                            });


                            break;
                        case R.id.xiangce:
                            rxPopup.dismiss();
                            // The gallery path asks only for the two storage permissions. Its
                            // result comes back through onActivityResult, not through a listener.
                            RxPermissions galleryPermissions = new RxPermissions(this);
                            galleryPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                                if (aBoolean) {
                                    // Single selection with at most one image, shown as a
                                    // four-column grid, with no cropping or compression. The
                                    // request code must match the case in onActivityResult.
                                    PictureSelector.create(this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .loadImageEngine(GlideEngine.createGlideEngine())
                                            .maxSelectNum(1)
                                            .imageSpanCount(4)
                                            .enableCrop(false)
                                            .compress(false)
                                            .selectionMode(PictureConfig.SINGLE)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                }
                            });
                            break;
                    }
                });
                rxPopup.showFragment(getFragmentManager(), R.layout.dialog_paizhao);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed picker results are dropped before any request code is checked.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST must match the request code passed to forResult() for the gallery
                // picker. Results with another code or a non-OK result are ignored.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> shareResult = PictureSelector.obtainMultipleResult(data);
                    upLoadImages(shareResult);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids a second register call when onStart runs again after
        // onStop, because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sticky subscription, so the last UserEvent posted before registration is delivered as soon
     * as onStart registers, and the profile shows without waiting for a request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserEvent event) {
        setUser(event.getUserEntity());
    }

    /**
     * Also sticky, so a QuitEvent posted while this fragment was not registered still resets the
     * view when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuitEvent event) {
        quit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExchangeExperienceEvent event) {
        // A non-empty type means the experience exchange needs more balance. An empty type means
        // the exchange went through, and the profile is reloaded.
        if (ObjectUtils.isNotEmpty(event.getType())) {
            // to exchange experience
            //余额不足，点击确认跳转余额，取消取消Payment按钮
            if (InitDataFactory.getInitEntity().getAndroid_up().equals("0")) {
                // The balance prompt appears only when android_up is "0". Confirming opens the pay
                // page and then dismisses the popup through the rxPopup field.
                rxPopup = RxPopupManager.showBalance(view -> {
                    UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken(), "个人中心");
                    rxPopup.dismiss();
                });
                rxPopup.showFragment(getFragmentManager(), R.layout.dialog_balance);
            }
        } else {
            // Reloads the profile so the experience bar and balance reflect the exchange.
            getUserInfo();
        }
    }


    /**
     * 退出登录
     */
    private void quit() {
        // All four order badges are hidden, with the same effect as a failed order-summary
        // request.
        wait_send_num.setVisibility(View.GONE);
        has_receive_num.setVisibility(View.GONE);
        wait_receive_num.setVisibility(View.GONE);
        recover_num.setVisibility(View.GONE);

        login.setText("LOGIN");
        usetId.setVisibility(View.GONE);
        money.setText("0.00");

        seekBar.setProgress(0);
        progress.setText("0/0 XP");
        next_num.setText("0 left to the full score");
        rangeseekbar.setProgress(0);
        // The bar is indented by 4dp and given the empty thumb, matching what setUser does for
        // zero experience.
        setMargins(rangeseekbar, SizeUtils.dp2px(4), 0, 0, 0);
        rangeseekbar.setVisibility(View.VISIBLE);
        rangeseekbar.getLeftSeekBar().setThumbDrawableId(R.drawable.seekbar_thumb_null);
        tv_seek.setText("");
        // Setting the left padding back to 0 is the signal that lets the next setUser recompute
        // the label position.
        tv_seek.setPadding(0, 0, 0, 0);

        grade.setVisibility(View.GONE);
        img_edit.setVisibility(View.GONE);

        touxiang.setImageResource(R.mipmap.ic_user_touxiang);

        ((MainActivity) getBaseActivity()).openCard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume refreshes both the profile and the order badges, so values changed on
        // other screens appear on return.
        getUserInfo();

        // A failed request hides all four badges instead of leaving counts from an earlier load.
        JavaHttpRequest.getOrderSummary(new HttpCallback<UserOrderNumEntity>() {
            @Override
            public void onFailed(int statusCode, String errMsg) {
                wait_send_num.setVisibility(View.GONE);
                has_receive_num.setVisibility(View.GONE);
                wait_receive_num.setVisibility(View.GONE);
                recover_num.setVisibility(View.GONE);
            }
            @Override
            public void onSuccess(BaseResponse<UserOrderNumEntity> t) {
                UserOrderNumEntity object = t.getObject();
                // Counts above 99 show as "99+", and a count of 0 hides its badge. For example 120
                // shows "99+", 7 shows "7", and 0 hides the badge.
                wait_send_num.setText(object.getWait_send_num() > 99 ? "99+" : object.getWait_send_num() + "");
                wait_send_num.setVisibility(object.getWait_send_num() == 0 ? View.GONE : View.VISIBLE);
                has_receive_num.setText(object.getHas_receive_num() > 99 ? "99+" : object.getHas_receive_num() + "");
                has_receive_num.setVisibility(object.getHas_receive_num() == 0 ? View.GONE : View.VISIBLE);
                wait_receive_num.setText(object.getWait_receive_num() > 99 ? "99+" : object.getWait_receive_num() + "");
                wait_receive_num.setVisibility(object.getWait_receive_num() == 0 ? View.GONE : View.VISIBLE);
                recover_num.setText(object.getRecover_num() > 99 ? "99+" : object.getRecover_num() + "");
                recover_num.setVisibility(object.getRecover_num() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistration happens only here, paired with the guarded registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params are MarginLayoutParams are changed. For any other params
        // the call does nothing, and no layout pass is requested.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    /**
     * Fills every profile widget from one UserEntity. It is the shared sink for the subscription,
     * event and upload-refresh paths, and it reverses the resets made in quit().
     */
    private void setUser(UserEntity userEntity) {
        rangeseekbar.setVisibility(View.VISIBLE);
        login.setText(userEntity.getAdvert_email());
        usetId.setText("ID：" + userEntity.getId());
        usetId.setVisibility(View.VISIBLE);
        money.setText(DoubleTrans.doubleTrans(userEntity.getMoney()));

        // The plain seek bar uses raw experience values: max is the next level's threshold and
        // progress is the current experience as an int.
        seekBar.setMax(userEntity.getNext_empirical_value());
        seekBar.setProgress(userEntity.getEmpirical_value().intValue());

        // The multiplication and division are done in int before the float assignment, so the
        // percentage is truncated. For example 37 and 150 give 3700 / 150 = 24, stored as 24.0. A
        // next_empirical_value of 0 makes this int division throw ArithmeticException.
        float percent = userEntity.getEmpirical_value().intValue() * 100 / userEntity.getNext_empirical_value();
        rangeseekbar.setProgress(percent);

        tv_seek.setText(userEntity.getEmpirical_value().intValue() + "/" + userEntity.getNext_empirical_value());

        // The label is positioned only while its left padding is 0, which is the initial state and
        // the state after quit(). Later calls keep the first computed padding even when the
        // percentage changes.
        if (tv_seek.getPaddingLeft() == 0) {
            rangeseekbar.getLeftSeekBar().setThumbDrawableId(R.drawable.seekbar_thumb);
            int tv_select_width = SizeUtils.getMeasuredWidth(tv_seek);
            // The label offset is the percentage of the bar's current pixel width. For 24% of a
            // 500px bar it is 120px. Before the bar is laid out getWidth() is 0, so the offset is
            // 0.
            int margin = (int) (percent * rangeseekbar.getWidth() / 100);

            // When the thumb offset exceeds the label width, the label is placed to the left of
            // the thumb with a 6dp gap. For example, a 120px offset and an 80px label give 40px
            // minus 6dp. Otherwise the label sits 12dp past the offset.
            if (margin > tv_select_width) {
                tv_seek.setPadding(margin - tv_select_width - SizeUtils.dp2px(6), 0, 0, 0);
            } else {
                tv_seek.setPadding(margin + SizeUtils.dp2px(12), 0, 0, 0);
            }
            // With zero experience the bar gets the 4dp indent and the empty thumb drawable, the
            // same look quit() sets. Any other value removes the indent and keeps the visible
            // thumb set above.
            if (userEntity.getEmpirical_value().intValue() == 0) {
                setMargins(rangeseekbar, SizeUtils.dp2px(4), 0, 0, 0);
                rangeseekbar.getLeftSeekBar().setThumbDrawableId(R.drawable.seekbar_thumb_null);
            } else {
                setMargins(rangeseekbar, 0, 0, 0, 0);
            }
        }
        progress.setText(userEntity.getEmpirical_value() + "XP");
        // Shows the experience still needed for the next level, computed as the next threshold
        // minus the current int experience. For example 150 minus 37 gives "113 left to the full
        // score".
        next_num.setText(userEntity.getNext_empirical_value() - userEntity.getEmpirical_value().intValue() + " left to the full score");

        // The level badge is hidden for grade 0 or below, but its text is still set to "Lv" plus
        // the grade.
        grade.setVisibility(userEntity.getGrade() > 0 ? View.VISIBLE : View.GONE);
        grade.setText("Lv" + userEntity.getGrade());
        GlideImageLoader.displayByCircleRes(getActivity(), userEntity.getHead_img(), touxiang);
        img_edit.setVisibility(View.VISIBLE);
    }

    private void upLoadImages(List<LocalMedia> list) {
        // Returns at once for an empty selection, so no upload request and no profile refresh
        // happen.
        if (list.isEmpty()) {
            return;
        }
        images = new ArrayList<>();
        for (LocalMedia localMedia : list) {
            LogUtils.e(localMedia);
            // Each selected item gives its real path when it is non-empty, otherwise its path,
            // using the same rule as the camera result.
            if (ObjectUtils.isNotEmpty(localMedia.getRealPath())) {
                images.add(localMedia.getRealPath());
            } else {
                images.add(localMedia.getPath());
            }

        }
        // Every collected path is sent in one uploadImages call. On success a fresh profile is
        // fetched so setUser shows the new avatar.
        JavaHttpRequest.uploadImages(images, new SimpleCallback() {

            @Override
            public void onFailed(int statusCode, String errMsg) {
                super.onFailed(statusCode, errMsg);
            }

            @Override
            public void onSuccess(SimpleResponseEntity t) {
                ToastUtil.showToastCenter("success");
                UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        setUser(userEntity);
                    }
                });
            }
        });
    }
}
