/*
 * Lists box cabinet items for a type taken from the fragment arguments, and lets each row's
 * upgrade button open a popup built from that item. BaseListUtil drives paging and calls getData.
 * getData fetches the page the util reports, hands the result or null back through onLoadList, and
 * posts a BoxRefresh2 carrying an empty string when rows came back or the type when none did. The
 * list reloads on every resume and on every ExchangeExperienceEvent. Those events are received
 * once onStart has registered the fragment with EventBus, and unregistration waits until
 * onDestroy.
 */
package com.dortaza.guchuang.box.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.BoxCabinetEntity;
import com.dortaza.guchuang.bean.LuckEntity;
import com.dortaza.guchuang.bean.LuckEntity1;
import com.dortaza.guchuang.box.adapter.BoxCabinetAdapter;
import com.dortaza.guchuang.event.BoxRefresh2;
import com.dortaza.guchuang.event.ExchangeExperienceEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlainBoxFragment2 extends BaseFragment {


    private SmartRefreshLayout srf_loading;
    private BaseListUtil<BoxCabinetEntity> listUtil;
    private BoxCabinetAdapter boxAdapter;
    private String type = "";
    private RecyclerView rv_list;

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "1");
        map.put("type", type);
        map.put("page", "" + listUtil.getMPageNum());
        JavaHttpRequest.getSarklist(map, new HttpCallback<BoxCabinetEntity>() {
            @Override
            public void onFailed(int error_code, String msg) {
                listUtil.onLoadList(null);
            }

            @Override
            public void onSuccess(BaseResponse<BoxCabinetEntity> response) {
                // Both checks gate the same case. A non-empty page loads and posts
                // BoxRefresh2(""); anything else posts BoxRefresh2(type) and then passes null to
                // onLoadList.
                if (ObjectUtils.isNotEmpty(response.getPagerEntity().getPagerList()) && response.getPagerEntity().getPagerList().size() != 0) {
                    listUtil.onLoadList(response.getPagerEntity().getPagerList());
                    EventBus.getDefault().post(new BoxRefresh2(""));
                } else {
                    EventBus.getDefault().post(new BoxRefresh2(type));
                    listUtil.onLoadList(null);
                }
                // Runs in both branches, after onLoadList, so the adapter redraws whatever data it
                // now holds.
                boxAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Delivered on the main thread, so refreshList can touch the views directly. It only arrives
     * while the fragment is registered, which lasts from onStart until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExchangeExperienceEvent event) {
        listUtil.refreshList();
    }


    public static PlainBoxFragment2 newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        PlainBoxFragment2 boxFragment = new PlainBoxFragment2();
        boxFragment.setArguments(bundle);
        return boxFragment;
    }


    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        if (ObjectUtils.isNotEmpty(arguments)) {
            type = arguments.getString("type");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        srf_loading = view.findViewById(R.id.srf_loading);
        rv_list = view.findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        super.initData();
        boxAdapter = new BoxCabinetAdapter(null);
        boxAdapter.setSelect("Voucher");
        listUtil = new BaseListUtil<BoxCabinetEntity>(activity, srf_loading, rv_list, boxAdapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
        rv_list.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the upgrade child view reacts. Example: a row with id 42 yields a
                // LuckEntity1 whose recover_sarkids is "42". Its list holds one LuckEntity copying
                // that row's image, name and price, and the whole object is passed to the popup
                // with an empty final argument.
                if (view.getId() == R.id.upgrade) {
                    BoxCabinetEntity entity = boxAdapter.getData().get(position);
                    LuckEntity1 luckEntity1 = new LuckEntity1();
                    luckEntity1.setRecover_sarkids(entity.getId() + "");
                    LuckEntity luckEntity = new LuckEntity();
                    luckEntity.setImg(entity.getGoods_img());
                    luckEntity.setName(entity.getGoods_name());
                    luckEntity.setPrice(entity.getGoods_price());
                    List<LuckEntity> list = new ArrayList<>();
                    list.add(luckEntity);
                    luckEntity1.setList(list);
                    RxPopupManager.showDiYongQuan(activity, getFragmentManager(), luckEntity1, "");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onStop keeps the subscription alive while the fragment
        // is stopped but not destroyed, so exchange events still trigger refreshList then.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, in addition to the reloads triggered by exchange
        // events.
        listUtil.refreshList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible, and EventBus throws on a second
        // registration of the same subscriber, so the isRegistered check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_chiler;
    }
}
