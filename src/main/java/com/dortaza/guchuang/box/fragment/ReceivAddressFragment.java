/*
 * Shows the user's delivery addresses and lets them pick, delete, set as default, edit or add one.
 * getAreaInfo fetches the whole list and either fills the adapter or shows an empty view. It runs
 * after initData, after a delete or default change succeeds, and whenever an AreaListRefreshEvent
 * arrives. The "content" argument switches modes: when it is empty, tapping a row posts that
 * address in an AddressSelectEvent and closes the fragment; otherwise row taps do nothing and only
 * the row buttons act.
 */
package com.dortaza.guchuang.box.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.AreaListEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.box.adapter.AreaListAdapter;
import com.dortaza.guchuang.event.AddRefreshEvent;
import com.dortaza.guchuang.event.AddressSelectEvent;
import com.dortaza.guchuang.event.AreaListRefreshEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopup;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceivAddressFragment extends BaseTitleFragment {


    /**
     * Empty means selection mode; any non-empty value turns plain row taps off.
     */
    private String content = "";
    private RecyclerView rv_list;
    private AreaListAdapter listAdapter;
    private RxPopup rxPopup;

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        if (ObjectUtils.isNotEmpty(arguments)) {
            content = arguments.getString("content");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("Delivery address");
        // Sets a dark title bar and page background with a white back icon and title. ImmersionBar
        // is told not to use dark status bar font, so the status bar contents stay light against
        // that background.
        getTitleBg().setBackgroundColor(getResources().getColor(R.color.color_0d0d0d));
        getViewBg().setBackgroundColor(getResources().getColor(R.color.color_26292f));
        getLeftBack().setImageResource(R.mipmap.ic_back_white);
        getTvTitleColor().setTextColor(getResources().getColor(R.color.white));
        ImmersionBar.with(activity).statusBarDarkFont(false).init();
        rv_list = view.findViewById(R.id.rv_list);
        view.findViewById(R.id.add_area).setOnClickListener(view1 -> {
            // An empty id opens the address form for a new address; the update button passes an
            // existing id instead.
            UIHelper.goHomePage(activity, TypeContent.ADDAREA, "");
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart repeats on each return to the foreground, and EventBus throws on a second
        // registration of the same subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Because the subscription is sticky, an AreaListRefreshEvent posted while the fragment was
     * unregistered is still delivered once onStart registers it. The sticky event is not removed
     * here, so it is delivered again on each later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AreaListRefreshEvent event) {
        getAreaInfo();
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onStart; after this, refresh events no longer reach
        // getAreaInfo once the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initData() {
        super.initData();
        listAdapter = new AreaListAdapter(null);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(listAdapter);
        listAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        listAdapter.setEnableLoadMore(true);
        rv_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: with content "", a tap on row 2 posts an AddressSelectEvent holding the
                // third address and removes this fragment. With content "1", the same tap does
                // nothing.
                if (ObjectUtils.isEmpty(content)) {
                    EventBus.getDefault().post(new AddressSelectEvent(listAdapter.getData().get(position)));
                    removeFragment2();
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.del:
                        // The confirm handler reads the rxPopup field, which holds the popup once
                        // showDelArea has returned. It dismisses the popup before sending the
                        // delete request, and the list reloads only when the delete succeeds.
                        rxPopup = RxPopupManager.showDelArea("Sure you want to delete this address？", "Delete", view1 -> {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", listAdapter.getData().get(position).getId() + "");
                            rxPopup.dismiss();
                            JavaHttpRequest.getAreaDel(map, new SimpleCallback() {
                                @Override
                                public void onSuccess(SimpleResponseEntity simpleEntity) {
                                    ToastUtil.showToastCenter("Successfully Deleted");
                                    getAreaInfo();
                                }
                            });
                        });
                        rxPopup.showFragment(getFragmentManager(), R.layout.dialog_delarea);
                        break;
                    case R.id.status:
                        Map<String, String> map = new HashMap<>();
                        map.put("id", listAdapter.getData().get(position).getId() + "");
                        // Marks this row's address as default. On success, AddRefreshEvent is
                        // posted for other subscribers and the list is reloaded.
                        map.put("is_default", "1");
                        JavaHttpRequest.getAreaUpdate(map, new SimpleCallback() {
                            @Override
                            public void onSuccess(SimpleResponseEntity simpleEntity) {
                                EventBus.getDefault().post(new AddRefreshEvent());
                                getAreaInfo();
                            }
                        });
                        break;
                    case R.id.update:
                        // Opens the same form as add_area, but passes this row's id for editing.
                        UIHelper.goHomePage(activity, TypeContent.ADDAREA, listAdapter.getData().get(position).getId() + "");
                        break;
                }
            }
        });
        getAreaInfo();
    }

    private void getAreaInfo() {
        // Fetches the full list with no paging parameters, so each call replaces the adapter
        // contents wholesale.
        JavaHttpRequest.getMyAreaList(new HttpCallback<AreaListEntity>() {
            @Override
            public void onSuccess(BaseResponse<AreaListEntity> response) {
                // A null or empty list clears the adapter and installs an empty view with the
                // no-address image and text. A new empty view is inflated on every such response.
                if (ObjectUtils.isEmpty(response.getList())) {
                    listAdapter.setNewData(null);
                    View emptyView = activity.getLayoutInflater().inflate(R.layout.item_no_data_view, null);
                    ImageView img = emptyView.findViewById(R.id.img);
                    img.setImageResource(R.mipmap.ic_no_address);
                    TextView title = emptyView.findViewById(R.id.title);
                    title.setText("No delivery address");
                    listAdapter.setEmptyView(emptyView);
                } else {
                    listAdapter.setNewData(response.getList());
                }
            }
        });
    }

    public static ReceivAddressFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        ReceivAddressFragment fragment = new ReceivAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_receiv_area;
    }

}
