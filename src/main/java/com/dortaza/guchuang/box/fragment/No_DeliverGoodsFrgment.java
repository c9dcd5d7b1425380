/*
 * Lists the user's cabinet items from getSarklist in a paged list, lets the user pick single rows
 * or all rows, and shows the pick count and a running total. The "content" argument, split on
 * commas, sets the mode: its first part sets the title and button text, its second part sets the
 * request type and which total is shown, and substrings of it choose what the bottom button does.
 * The button recovers the picked items, exchanges them for balance, or asks for a shipping price
 * and then opens the order page. The selection lives in list, price and gold_coin, and is rebuilt
 * from the adapter's select flags after each change.
 */
package com.dortaza.guchuang.box.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.BoxCabinetEntity;
import com.dortaza.guchuang.bean.CabinetEntity;
import com.dortaza.guchuang.bean.InitEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.box.adapter.BoxCabinetAdapter;
import com.dortaza.guchuang.event.CheckoutSuccessEvent;
import com.dortaza.guchuang.event.TabEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopup;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 等待发货
 */
public class No_DeliverGoodsFrgment extends BaseTitleFragment {

    private TextView all_select, num, all_price, tv_no_fahuo;
    private RecyclerView rv_list;
    private SmartRefreshLayout srf_loading;
    private BaseListUtil<BoxCabinetEntity> listUtil;
    private BoxCabinetAdapter boxAdapter;

    private List<BoxCabinetEntity> list;//选中的集合
    /**
     * price sums goods_price and gold_coin sums recover_price or box_price over the current
     * selection; both are reset to 0 before each rebuild.
     */
    private double price = 0, gold_coin = 0;
    /**
     * With its initial 0, the size check in the item click never passes, because list already
     * holds at least one item when it runs.
     */
    private int cardNum = 0;//超过的卡牌数量

    private RxPopup rxPopup;
    private InitEntity entity = InitDataFactory.getInitEntity();//the app's loaded settings until this page's own answer

    private MarqueeView goods_num;

    /**
     * The mode string travels under the "content" key and is read back in initArguments.
     */
    public static No_DeliverGoodsFrgment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("content", type);
        No_DeliverGoodsFrgment fragment = new No_DeliverGoodsFrgment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must hold at least two comma-separated parts once the view is built, since several methods
     * index split(",")[1]; the default "" splits to a single part.
     */
    private String type = "";

    @Override
    public void initArguments(Bundle args) {
        super.initArguments(args);
        if (ObjectUtils.isNotEmpty(args)) {
            type = args.getString("content");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ImmersionBar.with(activity).statusBarDarkFont(false).init();
        setTitleBlack();
        getViewBg().setVisibility(View.GONE);
        // A placeholder title; initData sets the final one.
        setTitle(type.split(",")[0]);
        srf_loading = view.findViewById(R.id.srf_loading);
        rv_list = view.findViewById(R.id.rv_list);
        num = view.findViewById(R.id.num);
        all_price = view.findViewById(R.id.all_price);
        tv_no_fahuo = view.findViewById(R.id.tv_no_fahuo);
        goods_num = view.findViewById(R.id.goods_num);
        all_select = getTvRightMenu();
        Drawable drawable = activity.getResources().getDrawable(R.drawable.select_box_goods);
        drawable.setBounds(0, 0, drawable.getMinimumHeight(), drawable.getMinimumWidth());
        all_select.setCompoundDrawables(drawable, null, null, null);
        all_select.setText("All");
        // Select-all flips its own state, copies it onto every row, then collects every selected
        // row and its totals.
        all_select.setOnClickListener(v -> {
            all_select.setSelected(!all_select.isSelected());
            list = new ArrayList<>();
            price = 0;
            gold_coin = 0;
            for (BoxCabinetEntity entity : boxAdapter.getData()) {
                entity.setSelect(all_select.isSelected());
                boxAdapter.notifyDataSetChanged();
                if (entity.isSelect()) {
                    list.add(entity);
                    price += entity.getGoods_price();//钻石
                    gold_coin += entity.getRecover_price();//星币
                }
            }
            num.setText(list.size() + " selected,");
            // The goods_price total is shown when the second part is "2" or the mode is "确认发货";
            // otherwise the recover_price total is shown. For example, goods_price values 1.5 and
            // 2.25 format as "3.75" before going to DoubleTrans.
            if (type.split(",")[1].equals("2") || type.contains("确认发货"))
                all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", price)));
            else
                all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", gold_coin)));

        });

        if (type.contains("确认发货")) {
            // Only the shipping mode waits for the loaded settings. It stores them in entity so
            // the later shipping checks quote them, and each limit that is not "0" adds a line to
            // the marquee; with both at "0" the marquee is hidden.
            InitDataFactory.subscribe(new EventObserver<InitEntity>() {
                @Override
                public void onSuccess(InitEntity entity) {
                    No_DeliverGoodsFrgment.this.entity = entity;
                    List<String> list = new ArrayList<>();
                    if (!entity.getMin_send_limit().equals("0"))
                        list.add("Shipping Instructions：" + entity.getMin_send_limit() + "items are shipped");
                    if (!entity.getMin_free_post_limit().equals("0"))
                        list.add("Reminder: Free shipping for more than" + entity.getMin_free_post_limit() + "items");
                    if (list.size() != 0) {
                        goods_num.setVisibility(View.VISIBLE);
                        goods_num.startWithList(list);
                        goods_num.startWithList(list, R.anim.anim_right_in, R.anim.anim_left_out);
                    } else
                        goods_num.setVisibility(View.GONE);
                }
            });
        } else {
            tv_no_fahuo.setText("不想要了");
            all_price.setText("0");
            goods_num.setVisibility(View.GONE);
        }
        // Every branch needs a non-empty selection, so this guard also keeps the trailing-comma
        // trim below from running on an empty buffer.
        tv_no_fahuo.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(list)) {
                ToastUtil.showToastCenter("请选择商品");
                return;
            }
            // Recovery sends the cabinet ids of the picked rows with type "0".
            if (type.contains("不想要了,0,钻石") || type.contains("不想要了,1,钻石")) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    buffer.append(list.get(i).getId() + ",");
                }
                // Drops the last comma, so ids 5 and 9 give "5,9," and then "5,9".
                String sark_ids = buffer.substring(0, buffer.length() - 1);
                Map<String, String> map = new HashMap<>();
                map.put("sark_ids", sark_ids);
                map.put("type", "0");
                JavaHttpRequest.getConfirmRecoverNew(map, new SimpleCallback() {
                    @Override
                    public void onSuccess(SimpleResponseEntity entity) {
                        ToastUtil.showToastCenter(entity.getMsg());
                        num.setText("0 selected,");
                        all_price.setText("0");
                        // The summary is cleared at once, and the reload then runs getData through
                        // the lambda given to listUtil.
                        listUtil.refreshList();
                    }
                });
            } else if (type.contains("确认发货,2")) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    buffer.append(list.get(i).getId() + ",");
                }
                String sark_ids = buffer.substring(0, buffer.length() - 1);
                Map<String, String> map = new HashMap<>();
                map.put("sark_id", sark_ids);
                JavaHttpRequest.geVoucherExchangeBalance(map, new SimpleCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtil.showToastCenter(msg);
                    }

                    @Override
                    public void onSuccess(SimpleResponseEntity entity) {
                        ToastUtil.showToastCenter(entity.getMsg());
                        listUtil.refreshList();
                    }
                });
            } else {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    buffer.append(list.get(i).getGoods_id() + ",");
                }
                String goods_ids = buffer.substring(0, buffer.length() - 1);
                Map<String, String> map = new HashMap<>();
                map.put("goods_ids", goods_ids);
                JavaHttpRequest.getPostPrice(map, new HttpCallback<CabinetEntity>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtil.showToastCenter(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<CabinetEntity> response) {
                        // A can_send of 0 means the selection is below the minimum to ship. The
                        // toast quotes min_send_limit from the InitEntity loaded in initView, or
                        // the one the app loaded before while that request has not answered.
                        if (response.getObject().getCan_send() == 0) {
                            ToastUtil.showToastCenter("Starting from " + entity.getMin_send_limit() + " physical goods");
                        } else { //满足实物条件
                            //少于免邮数量
                            if (list.size() < Integer.parseInt(entity.getMin_free_post_limit())) {
                                // The click lambda reads rxPopup only after showTips has returned
                                // and the field is set, and it closes the dialog before acting on
                                // the choice.
                                rxPopup = RxPopupManager.showTips(view -> {
                                    rxPopup.dismiss();
                                    switch (view.getId()) {
                                        case R.id.go_box:
                                            // Goes to the order page anyway, carrying the picked
                                            // items and the quoted post_price.
                                            UIHelper.goHomePage(activity, TypeContent.PLACORDER, new CabinetEntity(list, response.getObject().getPost_price()));
                                            break;
                                        case R.id.goods:
                                            // Posts a TabEvent for tab 0 and reloads this list.
                                            EventBus.getDefault().post(new TabEvent(0));
                                            refreshData();
                                            break;
                                    }
                                });
                                rxPopup.showFragment(getFragmentManager(), R.layout.dialog_tishi);
                            } else {
                                UIHelper.goHomePage(activity, TypeContent.PLACORDER, new CabinetEntity(list, response.getObject().getPost_price()));
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * Uses tv_no_fahuo, srf_loading and rv_list, so it needs initView to have run first.
     */
    @Override
    public void initData() {
        super.initData();
        boxAdapter = new BoxCabinetAdapter(null);
        // A first part of "确认发货" selects shipping mode; any other value selects recovery mode, in
        // which the adapter gets the "详情" type.
        if (type.split(",")[0].equals("确认发货")) {
            setTitle("Confirm shipment");
            tv_no_fahuo.setText(type.split(",")[1].equals("2") ? "Exchange balance" : "Deliver");
        } else {
            boxAdapter.setType("详情");
            setTitle("Recovery");
            tv_no_fahuo.setText("Recovery");
        }

        // The reload callback is a Kotlin function type, so the lambda returns Unit.INSTANCE after
        // calling getData.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, boxAdapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
        listUtil.refreshList();

        rv_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Flips the tapped row, then rebuilds list and both totals from every row's flag,
                // so the summary always matches the adapter.
                boxAdapter.getData().get(position).setSelect(!boxAdapter.getData().get(position).isSelect());
                boxAdapter.notifyDataSetChanged();
                list = new ArrayList<>();
                price = 0;
                gold_coin = 0;
                for (BoxCabinetEntity entity : boxAdapter.getData()) {
                    if (entity.isSelect()) {
                        list.add(entity);
                        price += entity.getGoods_price();//钻石
                        // A selected item adds box_price while the selection size is within
                        // cardNum and recover_price after that. Select-all and the reload in
                        // getData always add recover_price.
                        if (list.size() <= cardNum)//未超过cardNum张的 金币
                            gold_coin += entity.getBox_price();
                        else //超过cardNum张的 回收价格
                            gold_coin += entity.getRecover_price();
                    }
                }
                num.setText(list.size() + " selected,");
                if (type.split(",")[1].equals("2") || type.contains("确认发货"))
                    all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", price)));
                else
                    all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", gold_coin)));
                // Select-all shows as on only when every row is picked, so with 3 rows and all 3
                // picked it turns on, and unpicking one turns it off.
                all_select.setSelected(list.size() == boxAdapter.getData().size());

            }
        });
    }

    public void refreshData() {
        listUtil.refreshList();
    }

    /**
     * Loads one page of cabinet items for the page number that listUtil keeps.
     */
    private void getData() {
        // Page 1 is a fresh load, so the selection, its summary and the select-all state start over.
        if (listUtil.getMPageNum() == 1) {
            num.setText("0 selected,");
            all_select.setSelected(false);
            all_price.setText("0");
            // Setting list to null makes the button's empty check refuse to act until the user
            // picks rows again.
            list = null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("status", "1");
        map.put("page", listUtil.getMPageNum() + "");
        // The second part picks the request type: "0" sends "2", "1" sends "0", and any other
        // value sends "4".
        if (type.split(",")[1].equals("0")) //钻石
            map.put("type", "2");
        else if (type.split(",")[1].equals("1")) //星币
            map.put("type", "0");
        else
            map.put("type", "4");
        JavaHttpRequest.getSarklist(map, new HttpCallback<BoxCabinetEntity>() {
            @Override
            public void onFailed(int code, String msg) {
                // Passing null lets listUtil end its loading state when the request fails.
                listUtil.onLoadList(null);
            }

            @Override
            public void onSuccess(BaseResponse<BoxCabinetEntity> response) {
                listUtil.onLoadList(response.getPagerEntity().getPagerList());
                // While select-all is on, every row in the adapter, newly loaded ones included, is
                // marked selected, and the totals are rebuilt over all of them.
                if (all_select.isSelected()) {
                    for (BoxCabinetEntity entity : boxAdapter.getData())
                        entity.setSelect(true);
                    boxAdapter.notifyDataSetChanged();

                    list = new ArrayList<>();
                    price =0;
                    gold_coin =0;
                    for (BoxCabinetEntity entity : boxAdapter.getData()) {
                        if (entity.isSelect()) {
                            list.add(entity);
                            price += entity.getGoods_price();//钻石
                            gold_coin += entity.getRecover_price();//星币
                        }
                    }
                    num.setText(list.size() + " selected,");
                    if (type.split(",")[1].equals("2") || type.contains("确认发货"))
                        all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", price)));
                    else
                        all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", gold_coin)));
                }
            }
        });
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_no_delivergoods;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times, and EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Being sticky, a CheckoutSuccessEvent posted before this fragment registered is still
     * delivered when it registers, and it closes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CheckoutSuccessEvent event) {
        getActivity().finish();
    }
}
