/*
 * Shows a paged list of box items that the user can select and then recover, exchange for balance,
 * or send to delivery, depending on the "content" argument. That argument is a comma-separated
 * string: segment 0 picks the title and the branch, and segment 1 picks the request type and which
 * total is shown. BaseListUtil calls getData for each page. Select-all, item clicks and page loads
 * each rebuild the shared selection list and the price and gold coin totals from the adapter's
 * items. The action button reads that selection and calls one of three endpoints; after a success
 * it reloads the list and the balance.
 */
package com.dortaza.guchuang.box.fragment;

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
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.box.adapter.BoxCabinetRecycleAdapter;
import com.dortaza.guchuang.event.CheckoutSuccessEvent;
import com.dortaza.guchuang.event.TabEvent;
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
import com.dortaza.guchuang.utils.BaseListUtil;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.TextUtil;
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
 * 1.不想要了
 * 2.确认发货
 * 3.回收
 */
public class No_DeliverGoods_RecycleFrgment extends BaseTitleFragment {

    /**
     * Both views are handed to BaseListUtil in initData, which handles refresh and paging for
     * them.
     */
    private SmartRefreshLayout srf_loading;
    private RecyclerView rv_list;
    /**
     * tv_money is not in the layout; initView takes it from the title bar's right menu so the
     * balance appears in the header.
     */
    private TextView all_select, num, all_price, tv_no_fahuo, tv_money;
    private MarqueeView goods_num;

    /**
     * Selection is kept as a flag on each BoxCabinetEntity in the adapter's data, so the totals
     * are always recomputed by scanning that data.
     */
    private BoxCabinetRecycleAdapter boxAdapter;
    private BaseListUtil<BoxCabinetEntity> listUtil;//列表数据
    /**
     * Must hold at least two comma-separated segments, because getData, initView and initData read
     * split(",")[1]; it stays "" when no arguments arrive.
     */
    private String type = "";//集合类型
    /**
     * Rebuilt from scratch on every selection change and set to null on a first-page load; the
     * action button rejects null or empty.
     */
    private List<BoxCabinetEntity> list;//被选中的集合
    private double price = 0;//总价格
    /**
     * Sum of recover prices, or of box prices for items counted within cardNum on item click;
     * shown instead of price outside the shipment modes.
     */
    private double gold_coin = 0;//总金币
    private int cardNum = 0;//开包卡数量

    /**
     * Loader that BaseListUtil calls. On page 1 it clears the selection display, then requests one
     * page of items with status "1".
     */
    private void getData() {
        if (listUtil.getMPageNum() == 1) {
            //默认值
            num.setText("0 selected,");
            all_select.setSelected(false);
            all_price.setText("0");
            list = null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("status", "1");
        map.put("page", "" + listUtil.getMPageNum());
        // Maps segment 1 to the server type: "0" sends "2", "1" sends "0", and anything else sends
        // "4". For example, "不想要了,1,钻石" requests type "0".
        if (type.split(",")[1].equals("0")) {
            //不想要了
            map.put("type", "2");
        } else if (type.split(",")[1].equals("1")) {
            map.put("type", "0");
        } else {
            //确认发货
            map.put("type", "4");
        }

        JavaHttpRequest.getSarklist(map, new HttpCallback<BoxCabinetEntity>() {
            @Override
            public void onFailed(int code, String msg) {
                // Passing null instead of a page lets listUtil handle the failed load.
                listUtil.onLoadList(null);
            }

            @Override
            public void onSuccess(BaseResponse<BoxCabinetEntity> response) {
                listUtil.onLoadList(response.getPagerEntity().getPagerList());
                // When select-all is on, rows from a newly loaded page must also join the
                // selection. Every loaded item is marked, and the list and totals are rebuilt over
                // all of them.
                if (all_select.isSelected()) {
                    for (BoxCabinetEntity item : boxAdapter.getData()) {
                        item.setSelect(true);
                    }
                    boxAdapter.notifyDataSetChanged();

                    //总价
                    list = new ArrayList<>();
                    price = 0;
                    gold_coin = 0;
                    for (BoxCabinetEntity item : boxAdapter.getData()) {
                        if (item.isSelect()) {
                            list.add(item);
                            price += item.getGoods_price();
                            gold_coin += item.getRecover_price();
                        }
                    }
                    num.setText(list.size() + " selected,");
                    // Shows the goods price total when segment 1 is "2" or the type contains
                    // "确认发货", and the gold coin total otherwise. For example, two items at 1.5 and
                    // 2 give "3.50" before FormatNumber.
                    if (type.split(",")[1].equals("2") ||
                            type.contains("确认发货")) {
                        all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", price)));
                    } else {
                        all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", gold_coin)));
                    }
                }
            }
        });
    }

    private RxPopup rxPopup;

    /**
     * Loads the current user and writes "Value: $<money>" into the title's right menu,
     * highlighting only the "$<money>" part. It runs at startup and after each successful action
     * so the balance stays current.
     */
    private void getUserInfo() {
        //余额
        UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity entity) {
                List<String> list = new ArrayList<>();
                String money = DoubleTrans.doubleTrans(entity.getMoney());
                String text = "Value: $" + money;
                list.add("$" + money);
                tv_money.setText(TextUtil.changeText(activity, text, list, R.color.color_fabf00));
            }
        });
    }

    /**
     * The content string is stored under "content" and read back by initArguments into type.
     */
    public static No_DeliverGoods_RecycleFrgment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        No_DeliverGoods_RecycleFrgment fragment = new No_DeliverGoods_RecycleFrgment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_no_delivergoods_recycle;
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        if (ObjectUtils.isNotEmpty(arguments))
            type = arguments.getString("content");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Sets a light status bar font and a black title, and hides the base background. The title
        // from segment 0 is replaced later in initData.
        ImmersionBar.with(activity).statusBarDarkFont(false).init();
        setTitleBlack();
        getViewBg().setVisibility(View.GONE);
        setTitle(type.split(",")[0]);
        srf_loading = view.findViewById(R.id.srf_loading);
        rv_list = view.findViewById(R.id.rv_list);
        num = view.findViewById(R.id.num);
        all_price = view.findViewById(R.id.all_price);
        tv_no_fahuo = view.findViewById(R.id.tv_no_fahuo);
        goods_num = view.findViewById(R.id.goods_num);
        tv_money = getTvRightMenu();
        //全选
        all_select = view.findViewById(R.id.all_select);
        // Toggles select-all and applies the new state to every loaded item. It then recomputes
        // the selection and both totals; with no loaded items this yields "0 selected,".
        all_select.setOnClickListener(v -> {
            all_select.setSelected(!all_select.isSelected());
            list = new ArrayList<>();
            price = 0;
            gold_coin = 0;
            for (BoxCabinetEntity item : boxAdapter.getData()) {
                item.setSelect(all_select.isSelected());
                boxAdapter.notifyDataSetChanged();
                if (item.isSelect()) {
                    list.add(item);
                    price += item.getGoods_price();
                    gold_coin += item.getRecover_price();
                }
            }
            num.setText(list.size() + " selected,");
            if (type.split(",")[1].equals("2") ||
                    type.contains("确认发货")) {
                all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", price)));
            } else {
                all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", gold_coin)));
            }
        });
        // Only the shipment modes load the init configuration. It is stored in entity, and the
        // delivery branch of the action button reads its limits.
        if (type.contains("确认发货")) {
            //初始数据
            InitDataFactory.subscribe(new EventObserver<InitEntity>() {
                @Override
                public void onSuccess(InitEntity entity) {
                    No_DeliverGoods_RecycleFrgment.this.entity = entity;
                    List<String> list = new ArrayList<>();
                    // A limit of "0" adds no message. When both limits are "0" the marquee is
                    // hidden.
                    if (!entity.getMin_send_limit().equals("0"))
                        list.add("Shipping Instructions：" + entity.getMin_send_limit() + "items are shipped");
                    if (!entity.getMin_free_post_limit().equals("0"))
                        list.add("Reminder: Free shipping for more than" + entity.getMin_free_post_limit() + "items");
                    if (list.size() != 0) {
                        goods_num.setVisibility(View.VISIBLE);
                        goods_num.startWithList(list);
                        // The second call restarts the marquee with right-in and left-out
                        // animations.
                        goods_num.startWithList(list, R.anim.anim_right_in, R.anim.anim_left_out);
                    } else {
                        goods_num.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            tv_no_fahuo.setText("不想要了");
            all_price.setText("0");
            goods_num.setVisibility(View.GONE);
        }
        // Needs at least one selected item. The branch is then chosen by substrings of type:
        // diamond recovery, exchange to balance, or delivery.
        tv_no_fahuo.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(list)) {
                ToastUtil.showToastCenter("Please select an item");
                return;
            }
            // Diamond recovery sends the selected item ids joined by commas. For example, ids 5
            // and 9 become "5,9", sent as sark_ids with type "0".
            if (type.contains("不想要了,0,钻石") ||
                    type.contains("不想要了,1,钻石")) {//钻石
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    buffer.append(list.get(i).getId() + ",");
                }
                // Drops the trailing comma. This is safe only because the empty-list check above
                // guarantees at least one id was appended.
                String ids = buffer.substring(0, buffer.length() - 1);
                Map<String, String> map = new HashMap<>();
                map.put("sark_ids", ids);
                map.put("type", "0");
                JavaHttpRequest.getConfirmRecoverNew(map, new SimpleCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtil.showToastCenter(msg);
                    }

                    @Override
                    public void onSuccess(SimpleResponseEntity simpleEntity) {
                        // Resets the counters and reloads from page 1, which clears stale
                        // selection, then refreshes the balance.
                        ToastUtil.showToastCenter(simpleEntity.getMsg());
                        //默认值
                        num.setText("0 selected,");
                        all_price.setText("0");
                        listUtil.refreshList();
                        getUserInfo();
                    }
                });
            } else if (type.contains("确认发货,2")) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    buffer.append(list.get(i).getId() + ",");
                }
                String ids = buffer.substring(0, buffer.length() - 1);
                Map<String, String> map = new HashMap<>();
                map.put("sark_id", ids);
                JavaHttpRequest.geVoucherExchangeBalance(map, new SimpleCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtil.showToastCenter(msg);
                    }

                    @Override
                    public void onSuccess(SimpleResponseEntity simpleEntity) {
                        ToastUtil.showToastCenter(simpleEntity.getMsg());
                        listUtil.refreshList();
                        getUserInfo();
                    }
                });
            } else {
                // Delivery joins goods_id values rather than item ids, and first asks the server
                // whether the items can be sent and what postage costs.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    buffer.append(list.get(i).getGoods_id() + ",");
                }
                String ids = buffer.substring(0, buffer.length() - 1);
                Map<String, String> map = new HashMap<>();
                map.put("goods_ids", ids);
                JavaHttpRequest.getPostPrice(map, new HttpCallback<CabinetEntity>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtil.showToastCenter(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<CabinetEntity> response) {
                        if (response.getObject().getCan_send() == 0) {
                            // A can_send of 0 means too few items were selected. The toast reads
                            // the minimum from the init configuration stored in entity.
                            ToastUtil.showToastCenter("Starting from " + entity.getMin_send_limit() + " physical goods");
                        } else {
                            // Fewer items than the free-post limit triggers a tips dialog;
                            // otherwise the order page opens directly. For example, with a limit
                            // of "3", two items show the dialog and three go straight to the order
                            // page.
                            if (list.size() < Integer.parseInt(entity.getMin_free_post_limit())) {//不免运费给提示
                                // The dialog is dismissed first. "goods" posts TabEvent(0) and
                                // removes this fragment, while "go_box" continues to the order
                                // page with the selection and post price.
                                rxPopup = RxPopupManager.showTips(v1 -> {
                                    rxPopup.dismiss();
                                    switch (v1.getId()) {
                                        case R.id.goods://back home
                                            EventBus.getDefault().post(new TabEvent(0));
                                            removeFragment2();
                                            break;
                                        case R.id.go_box://placeOrder
                                            UIHelper.goHomePage(activity, TypeContent.PLACORDER,
                                                    new CabinetEntity(list, response.getObject().getPost_price()));
                                            break;
                                    }
                                });
                                rxPopup.showFragment(getFragmentManager(), R.layout.dialog_tishi);
                            } else {
                                UIHelper.goHomePage(activity, TypeContent.PLACORDER,
                                        new CabinetEntity(list, response.getObject().getPost_price()));
                            }
                            getUserInfo();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Starts empty; listUtil fills it through getData.
        boxAdapter = new BoxCabinetRecycleAdapter(null);
        // Segment 0 sets the title and button label. In shipment mode, segment 1 "2" labels the
        // button for exchanging to balance.
        if (type.split(",")[0].equals("确认发货")) {
            setTitle("Confirm shipment");
            tv_no_fahuo.setText(type.split(",")[1].equals("2") ? "Exchange balance" : "Deliver");
        } else {
            setTitle("Recovery");
            tv_no_fahuo.setText("Recovery");
        }
        // The loader lambda returns Unit.INSTANCE because BaseListUtil expects a Kotlin function
        // that returns Unit.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, boxAdapter, 0,
                () -> {
                    getData();
                    return Unit.INSTANCE;
                });
        // Triggers the first page load, which resets the selection display.
        listUtil.refreshList();
        rv_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped item, then rebuilds the selection and totals across all
                // loaded items.
                boxAdapter.getData().get(position).setSelect(!boxAdapter.getData().get(position).isSelect());
                boxAdapter.notifyDataSetChanged();

                //总价
                list = new ArrayList<>();
                price = 0;
                gold_coin = 0;
                for (BoxCabinetEntity item : boxAdapter.getData()) {
                    if (item.isSelect()) {
                        list.add(item);
                        price += item.getGoods_price();
                        // While the running selected count is at most cardNum, the item adds its
                        // box price to gold_coin; after that it adds its recover price.
                        if (list.size() <= cardNum) {
                            gold_coin += item.getBox_price();
                        } else {
                            gold_coin += item.getRecover_price();
                        }
                    }
                }
                num.setText(list.size() + " selected,");
                if (type.split(",")[1].equals("2") ||
                        type.contains("确认发货")) {
                    all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", price)));
                } else {
                    all_price.setText(DoubleTrans.FormatNumber(String.format("%.2f", gold_coin)));
                }
                // Select-all turns on only when every loaded item is selected, so deselecting one
                // item clears it.
                all_select.setSelected(list.size() == boxAdapter.getData().size());
            }
        });
        getUserInfo();
    }

    /**
     * Sticky, so a checkout event posted before this fragment registered is still delivered. It
     * closes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CheckoutSuccessEvent event) {
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once; the guard stops a second register call.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onStart, so the fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Holds the shipping limits from the init configuration. It is set only when type contains
     * "确认发货", and the delivery branch reads it.
     */
    private InitEntity entity;
}
