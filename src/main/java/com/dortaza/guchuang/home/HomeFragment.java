/*
 * Home screen fragment that fills site totals, a scrolling list and a category strip from the
 * server, and pages a box list for the chosen category. getCatTypeList loads the categories,
 * selects the first one and sets id. listUtil is built with loadDataLambda as its loader; that
 * loader runs getBoxList(id) with listUtil's page number and hands each page back through
 * onLoadList. Tapping a category changes id and reloads the same way. getTimer counts down to the
 * next 05:00 local time with chained CountDownTimers, which onDestroyView cancels, and EventBus
 * registration in onStart lets a ChatEvent open customer service.
 */
package com.dortaza.guchuang.home;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.MainActivity;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.CatListEntity;
import com.dortaza.guchuang.bean.HomeInfoEntity;
import com.dortaza.guchuang.bean.RecommendEntity;
import com.dortaza.guchuang.bean.ScrollListEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.ChatEvent;
import com.dortaza.guchuang.home.activity.AffiliatesActivity;
import com.dortaza.guchuang.home.adapter.HomeBoxAdapter;
import com.dortaza.guchuang.home.adapter.MoreTypeAdapter;
import com.dortaza.guchuang.home.adapter.NewUserAdapter;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.utils.AutoPollRecyclerViewTime;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private static boolean isLongClickModule;

    private RecyclerView rv_moreType;
    private SmartRefreshLayout srf_loading;
    private RecyclerView rv_box;
    private MoreTypeAdapter sortListAdapter;
    private TextView online;
    private TextView box_number;
    private TextView rewards;
    private AppBarLayout barLayout;
    private TextView hour;
    private TextView min;
    private TextView second;
    /**
     * Time left until the countdown target, split into whole hours, minutes and seconds. getTimer
     * sets all three; the timer callbacks then step nMin and nHour down, while nSec is read only
     * once, to size the first timer.
     */
    private int nHour;
    private int nMin;
    private int nSec;
    private AutoPollRecyclerViewTime rv_newuser;
    /**
     * Selected category id as text: "-1" selects the recommended list, "0" selects all boxes, and
     * any other value is a category id. It stays empty until the category list arrives.
     */
    private String id = "";
    /**
     * Paging helper for rv_box; getBoxList reads its page number and passes each page of results
     * back through onLoadList.
     */
    private BaseListUtil<RecommendEntity> listUtil;
    private Timer imgTimer = null;
    /**
     * timer covers the seconds left in the current minute, and minuteTimer then repeats one-minute
     * cycles; onDestroyView cancels both.
     */
    private CountDownTimer timer;
    private CountDownTimer minuteTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rv_newuser = view.findViewById(R.id.rv_newuser);
        rv_moreType = view.findViewById(R.id.rv_moreType);
        srf_loading = view.findViewById(R.id.srf_loading);
        rv_box = view.findViewById(R.id.rv_box);
        online = view.findViewById(R.id.online);
        box_number = view.findViewById(R.id.box_number);
        rewards = view.findViewById(R.id.rewards);
        hour = view.findViewById(R.id.hour);
        min = view.findViewById(R.id.min);
        second = view.findViewById(R.id.second);
        barLayout = view.findViewById(R.id.appbar_home);
        // Free boxes need a login: the handler stops early when isLogin() is false.
        view.findViewById(R.id.free).setOnClickListener((v) -> {
            if (!isLogin()) return;
            UIHelper.goHomePage(activity, TypeContent.FREE);
        });
        view.findViewById(R.id.new_demo).setOnClickListener(this);
        view.findViewById(R.id.rules).setOnClickListener(this);
        view.findViewById(R.id.go_try_box).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Each total is joined to an empty string, so setText always receives a string.
        JavaHttpRequest.getIndexHome(new HttpCallback<HomeInfoEntity>() {
            @Override
            public void onSuccess(BaseResponse<HomeInfoEntity> response) {
                HomeInfoEntity infoEntity = response.getObject();
                online.setText(infoEntity.getNumberOnline() + "");
                box_number.setText(infoEntity.getOutTotalNumber() + "");
                rewards.setText(infoEntity.getOutTotalNumberMoney() + "");
            }
        });
        JavaHttpRequest.getClickInfo(new HttpCallback<ScrollListEntity>() {
            @Override
            public void onSuccess(BaseResponse<ScrollListEntity> response) {
                // rv_newuser gets its layout manager and adapter, and start() is called, only when
                // the server sends a non-empty list; otherwise it stays empty.
                if (ObjectUtils.isNotEmpty(response.getList())) {
                    NewUserAdapter adapter = new NewUserAdapter(response.getList(), activity);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    rv_newuser.setLayoutManager(layoutManager);
                    rv_newuser.setAdapter(adapter);
                    rv_newuser.start();
                }
            }
        });

        // The adapter starts with no data; getCatTypeList fills it once the categories arrive.
        sortListAdapter = new MoreTypeAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_moreType.setLayoutManager(linearLayoutManager);
        rv_moreType.setAdapter(sortListAdapter);


        rv_moreType.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every category is cleared and then the tapped one is marked.
                // The strip is rebound, and the tapped category's id becomes the filter for a
                // fresh box list load.
                for (CatListEntity con : sortListAdapter.getData()) {
                    con.setSelect(false);
                }
                sortListAdapter.getData().get(position).setSelect(true);
                sortListAdapter.notifyDataSetChanged();
                id = "" + sortListAdapter.getData().get(position).getId();
                listUtil.refreshList();
            }
        });

        // The callbacks of getCatTypeList call listUtil.refreshList, but listUtil is only assigned
        // further down in this method, so they rely on the response arriving after that
        // assignment.
        getCatTypeList();

        // Box list adapter, also empty at first; listUtil fills it page by page.
        HomeBoxAdapter boxAdapter = new HomeBoxAdapter(null);

        rv_box.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the box detail page with the tapped box's id and a fixed label.
                UIHelper.goHomePage(activity, TypeContent.BOXDETAIL, "" + boxAdapter.getData().get(position).getId(), "普通盲盒");
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long-pressing a child view scales its img child from 1.0 to 1.2 around its
                // center over 1000 ms. Fill after is off, so the image returns to normal size when
                // the animation ends.
                ImageView imageView = view.findViewById(R.id.img);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1000);

                AnimationSet animationSet = new AnimationSet(false);
                animationSet.setFillAfter(false);
                animationSet.setFillBefore(false);
                animationSet.addAnimation(scaleAnimation);
                imageView.startAnimation(animationSet);
            }
        });


        // loadDataLambda is the loader, so each page request goes through getBoxList with the
        // current id.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_box, boxAdapter, 2, this::loadDataLambda);
        // For each UserEntity, openCard is called when getIs_charge_cards() is 1 and closeCard for
        // any other value. The cast requires the host activity to be MainActivity.
        UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity userEntity) {
                MainActivity activity = (MainActivity) getBaseActivity();
                if (userEntity.getIs_charge_cards() == 1) {
                    activity.openCard();
                } else {
                    activity.closeCard();
                }
            }
        });
        getTimer();
    }

    @Override
    public void onClick(View view) {
        // The trial box opens without a login check and with an empty box id. The new_demo and
        // rules buttons return early when isLogin() is false.
        switch (view.getId()) {
            case R.id.go_try_box:
                UIHelper.goHomePage(activity, TypeContent.BOXDETAIL, "", "新手试玩");
                break;
            case R.id.new_demo:
                if (!isLogin()) {
                    return;
                }
                startActivity(new Intent(getActivity(), AffiliatesActivity.class));
                break;
            case R.id.rules:
                if (!isLogin()) {
                    return;
                }
                // Appends platform=android, the login token and tp=2 to the H5 pay URL from the
                // init data. The "?" is added directly, so the base URL must not already carry a
                // query string.
                UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android&token=" + LoginModel.getInstance().getToken() + "&tp=2", "个人中心");
                break;
        }
    }

    /**
     * Returns Unit.INSTANCE so this method reference fits the loader parameter of BaseListUtil,
     * which expects a Unit result.
     */
    private Unit loadDataLambda() {
        getBoxList(id);
        return Unit.INSTANCE;
    }

    /**
     * Maps id to request parameters plus listUtil's current page n. For example, "-1" sends
     * is_recom=1; "0" sends cate_id=0 and composite=1; "7" sends only cate_id=7. An empty id,
     * before the categories load, falls to the last branch and sends an empty cate_id.
     */
    private void getBoxList(String id) {
        Map<String, String> params = new HashMap<>();
        if (id.equals("-1")) {
            params.put("is_recom", "1");
        } else if (id.equals("0")) {
            params.put("cate_id", id);
            params.put("composite", "1");
        } else {
            params.put("cate_id", id);
        }
        params.put("page", "" + listUtil.getMPageNum());
        // A failure sends one more request with the same params map, so the same page is
        // requested. A second failure passes null to onLoadList.
        JavaHttpRequest.getBoxListbyId(params, new HttpCallback<RecommendEntity>() {
            @Override
            public void onFailed(int code, String msg) {
                // retry once before giving up
                JavaHttpRequest.getBoxListbyId(params, new HttpCallback<RecommendEntity>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        listUtil.onLoadList(null);
                    }

                    @Override
                    public void onSuccess(BaseResponse<RecommendEntity> response) {
                        listUtil.onLoadList(response.getPagerEntity().getPagerList());
                    }
                });

            }

            @Override
            public void onSuccess(BaseResponse<RecommendEntity> response) {
                listUtil.onLoadList(response.getPagerEntity().getPagerList());
            }
        });
    }

    /**
     * Loads the categories for the strip and selects the first one, which sets id and reloads the
     * box list.
     */
    private void getCatTypeList() {
        JavaHttpRequest.getBoxCateList(new HttpCallback<CatListEntity>() {

            @Override
            public void onSuccess(BaseResponse<CatListEntity> response) {
                // On success the order becomes Top Boxes (-1), the server's categories, then All
                // (0). Selecting index 0 sets id to "-1", so the first load is the recommended
                // list.
                List<CatListEntity> data = response.getList();
                data.add(0, new CatListEntity(-1, "Top Boxes"));
                data.add(new CatListEntity(0, "All"));
                sortListAdapter.setNewData(response.getList());
                sortListAdapter.getData().get(0).setSelect(true);
                id = sortListAdapter.getData().get(0).getId() + "";
                listUtil.refreshList();
            }

            @Override
            public void onFailed(int code, String msg) {
                // retry once, with only the "All" category prepended
                JavaHttpRequest.getBoxCateList(new HttpCallback<CatListEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<CatListEntity> response) {
                        // Here All comes first, so the first load uses id "0" with composite=1.
                        response.getList().add(0, new CatListEntity(0, "All"));
                        sortListAdapter.setNewData(response.getList());
                        sortListAdapter.getData().get(0).setSelect(true);
                        id = sortListAdapter.getData().get(0).getId() + "";
                        listUtil.refreshList();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A second failure falls back to the callback's default handling; the
                        // strip stays empty and no box list load starts from here.
                        super.onFailed(code, msg);
                    }
                });
            }
        });
    }

    // Shows the time left until the next 05:00 and counts it down.
    private void getTimer() {
        // Formats now as today's date with a fixed 05:00:00 time, then parses that back to get
        // today's 05:00 in epoch seconds, in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 05:00:00", Locale.getDefault());
        long t = System.currentTimeMillis();
        String date = formatter.format(t);
        try {
            long bdTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").parse(date).getTime() / 1000;
            long nowTime = t / 1000;
            long time = 0L;
            // Before 05:00 the target is today; at or after 05:00, one day (86400 s) is added to
            // target tomorrow. Example: at 23:30:15, time is 29:00:00 minus 23:30:15, which is
            // 19785 s.
            if (nowTime < bdTime) {
                time = bdTime - nowTime;
                LogUtils.e((bdTime - t));
            } else {
                time = bdTime + 24 * 60 * 60 - nowTime;
                LogUtils.e(time);
            }
            // Splits the seconds, with nMin briefly holding the remainder below one hour. For
            // 19785 s: nHour is 5, the remainder is 1785, nSec is 45 and nMin is 29, shown as
            // 5:29:45.
            nHour = (int) (time / 3600);
            nMin = (int) (time % 3600);
            nSec = nMin % 60;
            nMin = nMin / 60;
            LogUtils.e("小时：" + nHour + "---分钟：" + nMin + "---秒：" + nSec);
            hour.setText(nHour + "");
            min.setText(nMin + "");
            second.setText(nSec + "");

            // The first timer runs the nSec seconds left in this minute, then one-minute timers
            // follow.
            timer = new CountDownTimer(nSec * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows the whole seconds left in the current minute.
                    second.setText(millisUntilFinished / 1000 + "");

                }

                @Override
                public void onFinish() {
                    // Runs once the nSec seconds are used up; with nSec 0 there is no time left,
                    // so CountDownTimer calls this at once. If no minutes or hours remain either,
                    // the deadline has come and getTimer starts over for the next 05:00.
                    if (nMin == 0 && nHour == 0) {
                        getTimer();
                        return;
                    }
                    minuteTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Subtracting 1 ms keeps the first tick from showing 60: 60000 gives
                            // 59, and the last second shows 0.
                            second.setText((millisUntilFinished - 1) / 1000 + "");
                        }

                        @Override
                        public void onFinish() {
                            // Each minute counts nMin and nHour down; at 0:00 the next 05:00 is
                            // worked out again.
                            if (nMin == 0) {
                                // When minutes and hours are both used up, the countdown is
                                // recomputed.
                                if (nHour == 0) {
                                    getTimer();
                                    return;
                                }
                                // Borrows an hour when the minutes are gone, so 2:00 becomes 1:59.
                                nMin = 59;
                                min.setText("59");
                                hour.setText(--nHour + "");
                            } else {
                                min.setText(--nMin + "");
                            }
                            // minuteTimer restarts itself each time it finishes, so the one-minute
                            // cycle repeats.
                            minuteTimer.start();
                        }
                    };
                    // The seconds countdown has just reached zero, so the minute now running is
                    // one less: 5:29:45 shows 5:28 here, and the seconds then count from 59. At 0
                    // minutes an hour is borrowed instead, so 3:00:10 shows 2:59.
                    minuteTimer.start();
                    if (nMin == 0) {
                        nMin = 59;
                        min.setText("59");
                        hour.setText(--nHour + "");
                    } else {
                        min.setText(--nMin + "");
                    }

                }
            }.start();

        } catch (ParseException e) {
            // Both strings come from this method's own format. A parse failure skips the labels
            // and the timers, so the previous text stays.
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData starts the countdown again when the view is created anew.
        if (timer != null) timer.cancel();
        if (minuteTimer != null) minuteTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart. onStart checks isRegistered first because
        // EventBus rejects registering the same subscriber twice, and onStart can run many times
        // before onDestroy.
        EventBus.getDefault().unregister(this);
        // Stopping it ends the auto-poll scrolling, which would bind rows for a destroyed activity.
        if (rv_newuser != null) {
            rv_newuser.stop();
        }
    }

    /**
     * Sticky: a ChatEvent posted with postSticky before this fragment registers is still delivered
     * on the main thread once onStart registers it, and it opens the service_url web page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ChatEvent event) {
        UIHelper.goUserPage(activity, TypeContent.WEB, InitDataFactory.getInitEntity().getService_url(), "Customer Service");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
