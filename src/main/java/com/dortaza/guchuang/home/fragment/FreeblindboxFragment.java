/*
 * Shows the free blind box screen: a two-column grid of boxes filled by one request, and a counts
 * panel plus a horizontal goods strip filled by another. initView finds the views and wires the
 * buttons, and initData builds the grid and starts both requests. getZeroInit runs again whenever
 * a FreeNumberEvent arrives, which the fragment receives while registered between onStart and
 * onDestroy. Because the subscription is sticky, an event posted before registration still causes
 * a refresh once the fragment registers.
 */
package com.dortaza.guchuang.home.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.BoxZeroEntity;
import com.dortaza.guchuang.bean.RecommendEntity;
import com.dortaza.guchuang.bean.ScrollListEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.UserReferralEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.FreeNumberEvent;
import com.dortaza.guchuang.event.TabEvent;
import com.dortaza.guchuang.home.activity.FreeRulesActivity;
import com.dortaza.guchuang.home.adapter.FreeMyBoxAdapter;
import com.dortaza.guchuang.home.adapter.HomeBoxAdapter;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.utils.AutoPollRecyclerViewTime;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener only so that the two rules buttons share one handler in onClick.
 */
public class FreeblindboxFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Grid of free boxes; its adapter exists only inside initData and is held by the click
     * listener and request callback there.
     */
    private RecyclerView rvlist;
    /**
     * After getZeroInit succeeds, exactly one of these two panels is visible: no_number when all
     * three counts are zero, have_number otherwise.
     */
    private RelativeLayout no_number;
    private RelativeLayout have_number;
    /**
     * Looked up in initView and stopped in onDestroy; nothing in this class starts it or gives it
     * data.
     */
    private AutoPollRecyclerViewTime scroll_recycle;
    /**
     * free_number, extract and surplus receive the free, used and remaining counts in getZeroInit.
     */
    private TextView free_number;
    private TextView extract;
    private TextView surplus;
    private TextView expire_str;
    /**
     * Horizontal strip of sarkGoods; it gets a new adapter and layout manager on every getZeroInit
     * success.
     */
    private RecyclerView goods_box;

    /**
     * The arguments bundle is empty because the fragment needs no parameters.
     */
    public static FreeblindboxFragment newInstance() {
        Bundle args = new Bundle();
        FreeblindboxFragment fragment = new FreeblindboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_free_blind_box;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setRelativeStatusBarMargin(view.findViewById(R.id.toolbar1));
        setRelativeStatusBarMargin(view.findViewById(R.id.toolbar));
        view.findViewById(R.id.back).setOnClickListener(v -> getActivity().finish());
        view.findViewById(R.id.back1).setOnClickListener(v -> getActivity().finish());
        // Posts TabEvent(3) for whatever listens for tab changes, then removes this fragment.
        view.findViewById(R.id.gobox).setOnClickListener(v -> {
            EventBus.getDefault().post(new TabEvent(3));
            removeFragment2();
        });
        // Sharing is a chain of calls: wait for user data, fetch the referral code, then build the
        // link from the share copy URL plus platform, invitation code and user id, e.g.
        // base?platform=android&invcode=ABC&id=42.
        view.findViewById(R.id.go_new).setOnClickListener(v -> {
            UserDataFactory.subscribe(new EventObserver<UserEntity>() {
                @Override
                public void onSuccess(UserEntity bean) {
                    JavaHttpRequest.getUserReferralInit(new HttpCallback<UserReferralEntity>() {
                        @Override
                        public void onSuccess(BaseResponse<UserReferralEntity> response) {
                            UserReferralEntity object = response.getObject();
                            String web = InitDataFactory.getInitEntity().getShare_the_copy()
                                    + "?platform=android"
                                    + "&invcode=" + object.getCode()
                                    + "&id=" + bean.getId();
                            RxPopupManager.showShare(activity, getFragmentManager(),
                                    InitDataFactory.getInitEntity().getShare_title(), web, "");
                        }
                    });
                }
            });
        });
        rvlist = view.findViewById(R.id.rvlist);
        scroll_recycle = view.findViewById(R.id.scroll_recycle);
        no_number = view.findViewById(R.id.no_number);
        have_number = view.findViewById(R.id.have_number);
        // tv1 to tv3 stay local because they only receive the number typeface and are never
        // updated later.
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        view.findViewById(R.id.guize).setOnClickListener(this);
        view.findViewById(R.id.guize1).setOnClickListener(this);
        free_number = view.findViewById(R.id.free_number);
        extract = view.findViewById(R.id.extract);
        surplus = view.findViewById(R.id.surplus);
        expire_str = view.findViewById(R.id.expire_str);
        goods_box = view.findViewById(R.id.goods_box);

        // The font is loaded from assets each time the view is created and applied to six labels;
        // expire_str keeps the default typeface.
        Typeface numberTypeface = Typeface.createFromAsset(
                activity.getAssets(), "font/字魂5号-无外润黑体.ttf");
        tv1.setTypeface(numberTypeface);
        tv2.setTypeface(numberTypeface);
        tv3.setTypeface(numberTypeface);
        free_number.setTypeface(numberTypeface);
        extract.setTypeface(numberTypeface);
        surplus.setTypeface(numberTypeface);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts with no data; the grid request either fills it or clears it.
        HomeBoxAdapter boxAdapter = new HomeBoxAdapter(null);
        boxAdapter.setType("FREE");
        // The grid sits inside an outer scrolling container, so it does not scroll itself
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Auto-measure together with disabled nested scrolling lets the grid take the full height
        // of its content and leave scrolling to the parent.
        layoutManager.setAutoMeasureEnabled(true);
        rvlist.setLayoutManager(layoutManager);
        rvlist.setAdapter(boxAdapter);
        rvlist.setHasFixedSize(true);
        rvlist.setNestedScrollingEnabled(false);
        // Opens the detail page for the tapped box, passing its id as a string together with a
        // fixed label.
        rvlist.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UIHelper.goHomePage(activity, TypeContent.BOXDETAIL,
                        "" + boxAdapter.getData().get(position).getId(),
                        "0元盲盒");
            }
        });
        // The request sends an empty parameter map; on failure the grid is set to null, so no
        // stale items remain.
        JavaHttpRequest.getBoxZeroGradeInit(new HashMap<>(), new HttpCallback<RecommendEntity>() {

            @Override
            public void onFailed(int errorCode, String msg) {
                boxAdapter.setNewData(null);
            }

            @Override
            public void onSuccess(BaseResponse<RecommendEntity> response) {
                boxAdapter.setNewData(response.getPagerEntity().getPagerList());
            }
        });
        // The counts request runs independently of the grid request, so the two can complete in
        // either order.
        getZeroInit();
    }

    /**
     * Called from initData and from the FreeNumberEvent handler, so each success replaces the
     * goods strip's adapter instead of updating the old one.
     */
    private void getZeroInit() {
        JavaHttpRequest.getBoxZeroInit(new HttpCallback<BoxZeroEntity>() {
            @Override
            public void onSuccess(BaseResponse<BoxZeroEntity> response) {
                BoxZeroEntity object = response.getObject();
                // Example: free 0, remaining 0 and used 0 shows the empty panel; free 0, remaining
                // 2 and used 1 shows the counts 0, 1 and 2 in the free, used and remaining labels.
                if (object.getFree_num() == 0
                        && object.getRemain_num() == 0
                        && object.getUse_num() == 0) {
                    no_number.setVisibility(View.VISIBLE);
                    have_number.setVisibility(View.GONE);
                } else {
                    no_number.setVisibility(View.GONE);
                    have_number.setVisibility(View.VISIBLE);
                    free_number.setText(object.getFree_num() + "");
                    extract.setText(object.getUse_num() + "");
                    surplus.setText(object.getRemain_num() + "");
                    expire_str.setText(object.getExpire_str());
                }
                // The goods strip is rebuilt after either branch, so it appears even when the
                // empty panel is shown.
                List<ScrollListEntity> sarkGoods = object.getSarkGoods();
                FreeMyBoxAdapter myBoxAdapter = new FreeMyBoxAdapter(sarkGoods);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                goods_box.setLayoutManager(linearLayoutManager);
                goods_box.setAdapter(myBoxAdapter);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guize:
            case R.id.guize1:
                startActivity(new Intent(getActivity(), FreeRulesActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Matches the guarded register in onStart; this happens before super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The null check is needed because scroll_recycle is set only once initView has run.
        if (scroll_recycle != null) {
            scroll_recycle.stop();
        }
    }

    /**
     * The event's contents are ignored; any FreeNumberEvent simply reloads the counts and the
     * goods strip on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FreeNumberEvent event) {
        getZeroInit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible again, and EventBus throws if a
        // subscriber registers twice, so the registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
