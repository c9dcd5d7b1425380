/*
 * Shows an order confirmation for one product passed in as the serializable extra "bean", then
 * submits a purchase with a delivery address and an optional size. initView reads the extra first,
 * because setData, getSize and submit all use bean. It then starts two server requests whose
 * callbacks can arrive in either order. The address id is set by getAreaInfo's default entry or by
 * an AddressSelectEvent from the address screen, and the size id comes from the first size
 * returned or a tapped row. Submitting checks the total (price plus postage) against a fresh user
 * balance before the order request is sent.
 */
package com.dortaza.guchuang.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseActivity;
import com.dortaza.guchuang.bean.AreaListEntity;
import com.dortaza.guchuang.bean.GoodsInfoNewBean;
import com.dortaza.guchuang.bean.SizeEntity;
import com.dortaza.guchuang.bean.SpecificationsEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.AddressSelectEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.store.adapter.GoodSizeAdapter;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideImageLoader;
import com.dortaza.guchuang.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单
 */
public class ConfirmShipmentActivity extends BaseActivity implements View.OnClickListener {

    private TextView no_area;
    private RelativeLayout ll_area;
    private TextView name;
    private TextView phone;
    private TextView area;
    private ImageView img_detail;
    private TextView tv_name;
    private TextView tv_price;
    private TextView shipping_free;
    private TextView submit;
    /**
     * Stays 0 until an address is applied; the submit branch of onClick refuses to continue while
     * it is 0.
     */
    private int areaId;
    private GoodsInfoNewBean bean;
    /**
     * Total charge computed in setData, compared in onClick against the user's balance.
     */
    private double money;
    private TextView num;
    private LinearLayout ll_size;
    private TextView tv_size;
    private RecyclerView rv_size;
    private GoodSizeAdapter goodSizeAdapter;
    /**
     * Stays 0 when no size list is loaded or it comes back empty; submit then leaves out
     * "size_info".
     */
    private int size_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_shipment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onMessageEvent receive address picks; onDestroy unregisters so events
        // stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // Must be non-null, since setData and getSize dereference it straight away.
        bean = (GoodsInfoNewBean) getIntent().getSerializableExtra("bean");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_content).setOnClickListener(this);
        num = findViewById(R.id.num);
        no_area = findViewById(R.id.no_area);
        ll_area = findViewById(R.id.ll_area);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        area = findViewById(R.id.area);
        img_detail = findViewById(R.id.img_detail);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        shipping_free = findViewById(R.id.shipping_free);
        ll_size = findViewById(R.id.ll_size);
        tv_size = findViewById(R.id.tv_size);
        tv_size.setOnClickListener(this);
        rv_size = findViewById(R.id.rv_size);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_size.setLayoutManager(manager);
        // Starts with no rows; getSize fills it with setNewData once the server answers.
        goodSizeAdapter = new GoodSizeAdapter(null);
        rv_size.setAdapter(goodSizeAdapter);
        goodSizeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps at most one size marked
                // as selected.
                for (SpecificationsEntity specificationsEntity : goodSizeAdapter.getData()) {
                    specificationsEntity.setSelect(false);
                }
                goodSizeAdapter.getData().get(position).setSelect(true);
                tv_size.setText(goodSizeAdapter.getData().get(position).getSize());
                size_id = goodSizeAdapter.getData().get(position).getId();
                goodSizeAdapter.notifyDataSetChanged();
                // Collapsing the list and clearing tv_size's selected state keeps them in step, so
                // the next tap on tv_size opens the list again.
                tv_size.setSelected(false);
                rv_size.setVisibility(View.GONE);
            }
        });
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        // setData runs at once, but the two requests finish asynchronously, so the address card
        // and size row fill in later.
        getAreaInfo();
        setData();
        getSize();
    }

    /**
     * 获取收货地址
     */
    private void getAreaInfo() {
        JavaHttpRequest.getMyAreaList(new HttpCallback<AreaListEntity>() {
            @Override
            public void onSuccess(BaseResponse<AreaListEntity> response) {
                if (ObjectUtils.isNotEmpty(response.getList())) {
                    for (AreaListEntity entity : response.getList()) {
                        // Only an entry flagged 1 fills the card, and with several flagged the
                        // last one wins; with none flagged, areaId stays 0 and the views are left
                        // as they are.
                        if (entity.getIs_default() == 1) {
                            no_area.setVisibility(View.GONE);
                            ll_area.setVisibility(View.VISIBLE);
                            areaId = entity.getId();
                            name.setText(entity.getLast_name());
                            phone.setText(entity.getPhone());
                            // The address parts are joined with no separator between them.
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

    private void setData() {
        GlideImageLoader.displayImage(this, bean.getImg(), img_detail);
        tv_name.setText(bean.getName());
        tv_price.setText("$" + DoubleTrans.doubleTrans(bean.getPrice()));
        // post_price is a string from the app's init data; Double.parseDouble throws
        // NumberFormatException if it is not numeric.
        shipping_free.setText("$" + DoubleTrans.doubleTrans(Double.parseDouble(InitDataFactory.getInitEntity().getPost_price())));
        // Example: price 12.5 and post_price "3" give money = 15.5, which is shown with a "$"
        // prefix after DoubleTrans formatting.
        money = bean.getPrice() + Double.parseDouble(InitDataFactory.getInitEntity().getPost_price());
        num.setText("$" + DoubleTrans.doubleTrans(money));
    }

    /**
     * 物品规格信息
     */
    private void getSize() {
        Map<String, String> params = new HashMap<>();
        // The size list is requested by the product's real type, not by its id.
        params.put("type", "" + bean.getReal_type());
        JavaHttpRequest.getGoodsSizeNew(params, new HttpCallback<SpecificationsEntity>() {
            @Override
            public void onFailed(int code, String error) {
                ll_size.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BaseResponse<SpecificationsEntity> response) {
                if (ObjectUtils.isNotEmpty(response.getList())) {
                    ll_size.setVisibility(View.VISIBLE);
                    // The first size is preselected. For example, [S (id 4), M (id 5)] shows "S"
                    // and sets size_id to 4, so a size is sent even if the user never opens the
                    // list.
                    response.getList().get(0).setSelect(true);
                    tv_size.setText(response.getList().get(0).getSize());
                    size_id = response.getList().get(0).getId();
                    goodSizeAdapter.setNewData(response.getList());
                } else {
                    ll_size.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_content:
                UIHelper.goHomePage(this, TypeContent.RECEIVADDRESS);
                break;
            case R.id.tv_size:
                // tv_size's selected state records whether the size list is open, and each tap
                // flips both together.
                if (tv_size.isSelected()) {
                    tv_size.setSelected(false);
                    rv_size.setVisibility(View.GONE);
                } else {
                    tv_size.setSelected(true);
                    rv_size.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.submit:
                // no address has been chosen yet
                if (areaId == 0) {
                    ToastUtil.showToastCenter("Please select the delivery address");
                    return;
                }
                // The balance is read from fresh user data, so the comparison and any order
                // request happen later in this callback.
                UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        // Example: money 15.5 with a balance of 10 opens the recharge popup and
                        // sends no order; a balance of exactly 15.5 goes on to submit.
                        if (money > userEntity.getMoney()) {
                            FragmentActivity activity = ConfirmShipmentActivity.this;
                            RxPopupManager.toRecharge(activity, activity.getSupportFragmentManager());
                        } else {
                            submit();
                        }
                    }
                });
                break;
        }
    }

    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", "" + bean.getId());
        params.put("address_id", "" + areaId);
        // size_info is sent only when a size id was set, as the JSON form of a SizeEntity built
        // from the goods id and that size id.
        if (size_id != 0) {
            SizeEntity size = new SizeEntity(bean.getId(), size_id);
            params.put("size_info", new Gson().toJson(size));
        }
        JavaHttpRequest.chargeOrderShop(params, new SimpleCallback() {
            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showShort(error);
            }

            @Override
            public void onSuccess(SimpleResponseEntity simpleEntity) {
                ToastUtils.showShort(simpleEntity.getMsg());
                // The screen closes only on success; on failure the error is toasted and the
                // screen stays open for another try.
                finish();
            }
        });
    }

    /**
     * Runs on the main thread so it can touch views. Because it is sticky, an event posted before
     * registration is delivered when onCreate registers. A later default-address response from
     * getAreaInfo can then overwrite the choice.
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
}
