/*
 * Shows the shipment confirmation screen for the items carried in a CabinetEntity, and lets the
 * user pick a delivery address and submit. The default address comes from the address list
 * request, and a sticky AddressSelectEvent can replace it. Both set the areaId field, which submit
 * requires. On submit, a post price of -1 takes the single-box purchase path. That path opens an
 * order and then goes either to a web checkout page or to Google Pay, depending on the init
 * config. Any other post price sends all listed cabinet items to getConfirmSend. order_num keeps
 * the latest order number so the PayPalEvent handler can look up the order's result.
 */
package com.dortaza.guchuang.box.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.AreaListEntity;
import com.dortaza.guchuang.bean.BoxCabinetEntity;
import com.dortaza.guchuang.bean.CabinetEntity;
import com.dortaza.guchuang.bean.LuckEntity1;
import com.dortaza.guchuang.bean.SizeEntity;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.box.adapter.BoxCabinetAdapter;
import com.dortaza.guchuang.event.AddRefreshEvent;
import com.dortaza.guchuang.event.AddressSelectEvent;
import com.dortaza.guchuang.event.CheckoutSuccessEvent;
import com.dortaza.guchuang.event.PayPalEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopup;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.utils.GooglePayUtil;
import com.dortaza.guchuang.utils.ToastUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaceOrderFragment extends BaseTitleFragment implements View.OnClickListener {

    private RecyclerView rvlist;
    private TextView num;
    private TextView no_area;
    private RelativeLayout ll_area;
    private TextView name;
    private TextView phone;
    private TextView area;
    private BoxCabinetAdapter boxAdapter;
    private CabinetEntity entity;
    /**
     * -1 means no address is chosen yet; submit refuses to proceed while it holds this value.
     */
    private int areaId = -1;
    private RxPopup rxPopup;
    /**
     * Set by the purchase callbacks and read later by the PayPalEvent handler, so it must be
     * assigned before the payment page or Google Pay flow returns.
     */
    private String order_num = "";

    /**
     * The entity is read back in initArguments under the same "entity" key and cast to
     * CabinetEntity, so callers must pass a CabinetEntity.
     */
    public static PlaceOrderFragment newInstance(Serializable entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        PlaceOrderFragment fragment = new PlaceOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (ObjectUtils.isNotEmpty(bundle)) {
            entity = (CabinetEntity) bundle.getSerializable("entity");
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_placorder;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("Confirm shipment");
        getTitleBg().setBackgroundColor(getResources().getColor(R.color.color_0d0d0d));
        getViewBg().setBackgroundColor(getResources().getColor(R.color.color_26292f));
        getLeftBack().setImageResource(R.mipmap.ic_back_white);
        getTvTitleColor().setTextColor(getResources().getColor(R.color.white));
        ImmersionBar.with(activity).statusBarDarkFont(false).init();

        rvlist = view.findViewById(R.id.rvlist);
        num = view.findViewById(R.id.num);
        no_area = view.findViewById(R.id.no_area);
        ll_area = view.findViewById(R.id.ll_area);

        name = view.findViewById(R.id.name);
        phone = view.findViewById(R.id.phone);
        area = view.findViewById(R.id.area);

        view.findViewById(R.id.rl_content).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();

        // Assumes initArguments has already set entity; both the adapter and the price display
        // read entity.getList().
        boxAdapter = new BoxCabinetAdapter(entity.getList());
        boxAdapter.setSelect("Confirm shipment");
        boxAdapter.setType("Confirm shipment");
        boxAdapter.setContent("PlaceOrderFragment");
        rvlist.setLayoutManager(new LinearLayoutManager(activity));
        rvlist.setAdapter(boxAdapter);

        // Post price -1 marks the single-box purchase flow, where the first item's goods price is
        // shown instead. For example, a first goods price of 9.9 displays "$9.9".
        if (entity.getPost_price() == -1) {
            num.setText("$" + entity.getList().get(0).getGoods_price());
        } else {
            num.setText("$" + entity.getPost_price());
        }

        getAreaInfo();

    }

    /**
     * Fills the address panel from the user's saved list. If several entries are flagged default,
     * the last one wins. A non-empty list with no default entry leaves the views and areaId as
     * they were. An empty list shows the no-address prompt.
     */
    private void getAreaInfo() {
        JavaHttpRequest.getMyAreaList(new HttpCallback<AreaListEntity>() {
            @Override
            public void onSuccess(BaseResponse<AreaListEntity> response) {
                if (ObjectUtils.isNotEmpty(response.getList())) {
                    for (AreaListEntity entity : response.getList()) {
                        if (entity.getIs_default() == 1) {
                            no_area.setVisibility(View.GONE);
                            ll_area.setVisibility(View.VISIBLE);
                            areaId = entity.getId();
                            name.setText(entity.getLast_name());
                            phone.setText(entity.getPhone());
                            area.setText(entity.getProvince_name() + entity.getCity_name() + entity.getCounty_name() + entity.getDetail());
                        }
                    }
                } else {
                    no_area.setVisibility(View.VISIBLE);
                    ll_area.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_content:
                // Opens the receiving-address screen; a chosen address comes back through the
                // sticky AddressSelectEvent subscriber below.
                UIHelper.goHomePage(activity, TypeContent.RECEIVADDRESS);
                break;

            case R.id.submit:
                if (areaId == -1) {
                    ToastUtil.showToastCenter("Please select the delivery address");
                    return;
                }

                // Same -1 check as in initData: buy one box with the first item's goods id and
                // optional balance, instead of shipping stored cabinet items.
                if (entity.getPost_price() == -1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("address_id", areaId + "");//收货地址ID
                    map.put("buy_box_type", "2");
                    map.put("open_num", "1");//购买头数
                    map.put("use_money", entity.getList().get(0).getUserMoney());//使用余额
                    map.put("id", entity.getList().get(0).getGoods_id() + "");  // 宝箱id

                    // The Android_up config value picks the payment route: "0" goes through a
                    // PayPal web order page, and any other value creates a charge order and hands
                    // it to GooglePayUtil.
                    if (InitDataFactory.getInitEntity().getAndroid_up().equals("0")) {
                        JavaHttpRequest.getBoxPayOpenNew(map, new HttpCallback<LuckEntity1>() {
                            @Override
                            public void onFailed(int code, String message) {
                                // Any failure opening the order shows the balance dialog, whose
                                // button opens the H5 pay page with the user's token appended as a
                                // query parameter.
                                rxPopup = RxPopupManager.showBalance(v -> {
                                    UIHelper.goUserPage(activity,
                                            TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken(), "个人中心");
                                    rxPopup.dismiss();
                                });
                                rxPopup.showFragment(getFragmentManager(), R.layout.dialog_balance);
                            }

                            @Override
                            public void onSuccess(BaseResponse<LuckEntity1> response) {
                                LuckEntity1 entity = response.getObject();
                                // An empty order number in a successful response is treated as a
                                // refusal: the server message is shown and the screen closes.
                                if (ObjectUtils.isNotEmpty(entity.getOrder_num())) {
                                    order_num = entity.getOrder_num();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("order_num", entity.getOrder_num());
                                    // Converts the box order into a PayPal app order; the returned
                                    // URL opens in a web page tagged with the same type string the
                                    // PayPalEvent handler checks.
                                    JavaHttpRequest.getPaypalAppOrder(map, new HttpCallback<LuckEntity1>() {
                                        @Override
                                        public void onSuccess(BaseResponse<LuckEntity1> response) {
                                            UIHelper.goUserPage(activity,
                                                    TypeContent.WEB, response.getObject().getUrl(), "下单");
                                        }
                                    });
                                } else {
                                    ToastUtil.showToastCenter(response.getMsg());
                                    pop();
                                }
                            }
                        });
                    } else {
                        JavaHttpRequest.getBoxPayOpenNew(map, new HttpCallback<LuckEntity1>() {
                            @Override
                            public void onFailed(int code, String message) {
                                rxPopup = RxPopupManager.showBalance(v -> {
                                    UIHelper.goUserPage(activity,
                                            TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken(), "个人中心");
                                    rxPopup.dismiss();
                                });
                                rxPopup.showFragment(getFragmentManager(), R.layout.dialog_balance);
                            }

                            @Override
                            public void onSuccess(BaseResponse<LuckEntity1> response) {
                                LuckEntity1 entity = response.getObject();
                                if (ObjectUtils.isNotEmpty(entity.getOrder_num())) {
                                    order_num = entity.getOrder_num();
                                    // Named map1 because the outer map is still in scope inside
                                    // this anonymous class.
                                    Map<String, String> map1 = new HashMap<>();
                                    // The qualified PlaceOrderFragment.this.entity is needed
                                    // because the local entity above shadows the field.
                                    map1.put("id", PlaceOrderFragment.this.entity.getList().get(0).getGoods_id()+"");//商品id
                                    map1.put("buy_box_type", "1");
                                    JavaHttpRequest.getCreateChargeOrder(map1, new HttpCallback<LuckEntity1>() {
                                        @Override
                                        public void onSuccess(BaseResponse<LuckEntity1> response) {
                                            // Overwrites the order number from getBoxPayOpenNew,
                                            // so the later PayPalEvent lookup queries this charge
                                            // order instead.
                                            order_num = response.getObject().getOrder_num();
                                            GooglePayUtil.setPay(PlaceOrderFragment.this.entity.getList().get(0).getBoxId_up() + "", response.getObject().getOrder_num(),
                                                    activity, "下单");
                                        }
                                    });

                                } else {
                                    ToastUtil.showToastCenter(response.getMsg());
                                    pop();
                                }
                            }
                        });
                    }
                } else {
                    // Builds a comma-joined list of cabinet item ids. For ids 3 and 7 the buffer
                    // holds "3,7," and the substring trims it to "3,7".
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < entity.getList().size(); i++) {
                        buffer.append(entity.getList().get(i).getId() + ",");//盒柜购物id
                    }
                    String sark_ids = buffer.substring(0, buffer.length() - 1);


                    // Only items whose real_type is not 0 report a chosen specification. The
                    // adapter's data is read so that selections made in the list are included.
                    List<SizeEntity> sizeEntityList = new ArrayList<>();
                    List<BoxCabinetEntity> boxCabinetEntityList = boxAdapter.getData();
                    for (BoxCabinetEntity entity : boxCabinetEntityList) {
                        if (entity.getReal_type() != 0) {
                            SizeEntity sizeEntity = new SizeEntity(entity.getGoods_id(), entity.getSpecification());
                            sizeEntityList.add(sizeEntity);
                        }
                    }

                    Map<String, String> map = new HashMap<>();
                    map.put("address_id", areaId + "");//收货地址ID
                    map.put("sark_ids", sark_ids);//盒柜购物id
                    // An empty size list is sent as an empty string rather than "[]".
                    map.put("size_info", !ObjectUtils.isEmpty(sizeEntityList) ? new Gson().toJson(sizeEntityList) : "");
                    JavaHttpRequest.getConfirmSend(map, new SimpleCallback() {
                        @Override
                        public void onFailed(int code, String message) {
                            rxPopup = RxPopupManager.showBalance(v -> {
                                UIHelper.goUserPage(activity,
                                        TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken(), "个人中心");
                                rxPopup.dismiss();
                            });
                            rxPopup.showFragment(getFragmentManager(), R.layout.dialog_balance);
                        }

                        @Override
                        public void onSuccess(SimpleResponseEntity simpleEntity) {
                            ToastUtil.showToastCenter(simpleEntity.getMsg());
                            // Announces the completed shipment to other subscribers before closing
                            // this screen.
                            EventBus.getDefault().post(new CheckoutSuccessEvent());
                            pop();


                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onStart so no events are delivered to this fragment after
        // its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Sticky, so an address picked while this fragment was unregistered is still delivered as soon
     * as onStart registers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(AddressSelectEvent event) {
        no_area.setVisibility(View.GONE);
        ll_area.setVisibility(View.VISIBLE);

        areaId = event.getAreaListEntity().getId();

        name.setText(event.getAreaListEntity().getLast_name());
        phone.setText(event.getAreaListEntity().getPhone());
        area.setText(event.getAreaListEntity().getProvince_name() + event.getAreaListEntity().getCity_name() + event.getAreaListEntity().getCounty_name() + event.getAreaListEntity().getDetail());
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so the check keeps onStart safe
        // to run again after the fragment stops and restarts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sticky as well; a pending refresh event reloads the address list on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(AddRefreshEvent event) {
        getAreaInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayPalEvent event) {

        // Only events tagged with the same type string passed to the payment pages and
        // GooglePayUtil are handled here.
        if (event.getType().equals("下单")) {
            Map<String, String> map = new HashMap<>();
            map.put("order_num", order_num);
            JavaHttpRequest.getBoxOrderInfo1(map, new HttpCallback<LuckEntity1>() {
                @Override
                public void onFailed(int code, String message) {
                    // On failure the order lookup is tried exactly once more. A second failure
                    // only shows the message and keeps the screen open.
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("order_num", order_num);
                    JavaHttpRequest.getBoxOrderInfo1(map1, new HttpCallback<LuckEntity1>() {
                        @Override
                        public void onFailed(int code, String message) {
                            ToastUtil.showToastCenter(message);
                        }

                        @Override
                        public void onSuccess(BaseResponse<LuckEntity1> response) {
                            ToastUtil.showToastCenter(response.getMsg());
                            pop();
                        }
                    });
                }

                @Override
                public void onSuccess(BaseResponse<LuckEntity1> response1) {
                    ToastUtil.showToastCenter(response1.getMsg());
                    pop();
                }
            });
        }
    }
}
