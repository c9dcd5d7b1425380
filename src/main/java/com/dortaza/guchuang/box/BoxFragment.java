/*
 * Hosts a three-tab pager of box lists (free, normal, voucher) under a dark title bar, with two
 * action buttons whose labels and visibility follow the selected tab. initView must run before
 * initData, since initData wires the pager and its listener into views found there. Sticky event
 * subscriptions fill type, type1 and type2 with one string per tab, and a non-empty string makes
 * the matching action show a toast instead of opening the goods list. Each resume reloads the
 * total value into the right-hand title text. The bus registration made in onStart lasts until
 * onDestroy.
 */
package com.dortaza.guchuang.box;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.GoldEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.box.fragment.PlainBoxFragment;
import com.dortaza.guchuang.box.fragment.PlainBoxFragment1;
import com.dortaza.guchuang.box.fragment.PlainBoxFragment2;
import com.dortaza.guchuang.event.BoxRefresh;
import com.dortaza.guchuang.event.BoxRefresh1;
import com.dortaza.guchuang.event.BoxRefresh2;
import com.dortaza.guchuang.event.TabEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopup;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.ToastUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赏盒
 */
public class BoxFragment extends BaseTitleFragment implements View.OnClickListener {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles by position. MyPagerAdapter reads them with the same index as the fragments list,
     * so both must keep the same length and order.
     */
    private String[] mTitles = {"Free Boxes", "Normal Boxes", "Voucher"};
    private ArrayList<Fragment> fragments;
    private TextView tvRightMenu;
    /**
     * Selected pager position, 0 to 2. onClick uses it to pick which per-tab string to check, and
     * it becomes the middle field of the string passed to the goods list.
     */
    private int index = 0;
    private TextView no_want, shouhuo;
    /**
     * Filled by the sticky BoxRefresh, BoxRefresh1 and BoxRefresh2 subscribers for tabs 0, 1 and
     * 2. The empty default lets both actions through for that tab.
     */
    private String type = "";
    private String type1 = "";
    private String type2 = "";
    private RxPopup rxPopup;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_box;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ImmersionBar.with(activity).statusBarDarkFont(false).init();
        hideBackButton();
        getTitleBg().setBackgroundColor(getResources().getColor(R.color.color_0d0d0d));
        getViewBg().setBackgroundColor(getResources().getColor(R.color.color_26292f));
        tvRightMenu = getTvRightMenu();
        tvRightMenu.setTextColor(getResources().getColor(R.color.white));
        getTvTitleColor().setTextColor(getResources().getColor(R.color.white));
        setTitle("Boxes");
        slidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        viewPager = view.findViewById(R.id.viewpager);
        no_want = view.findViewById(R.id.no_want);
        no_want.setOnClickListener(this);
        // The recover button is shown only when the init data's is_recover flag is 1.
        // onPageSelected reapplies this rule for tabs 0 and 1.
        no_want.setVisibility(InitDataFactory.getInitEntity().getIs_recover() == 1 ? View.VISIBLE : View.GONE);
        shouhuo = view.findViewById(R.id.shouhuo);
        shouhuo.setOnClickListener(this);
        view.findViewById(R.id.go_box).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        fragments = new ArrayList<>();
        // The list order sets the tab order, so tab 0 gets argument "2", tab 1 gets "0" and tab 2
        // gets "4".
        fragments.add(PlainBoxFragment.newInstance("2"));
        fragments.add(PlainBoxFragment1.newInstance("0"));
        fragments.add(PlainBoxFragment2.newInstance("4"));
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        slidingTabLayout.setViewPager(viewPager);
        // The page listener is attached only below, so these two calls leave index at 0 and the
        // button labels unchanged while the pager settles on the first tab.
        viewPager.setCurrentItem(1);
        viewPager.setCurrentItem(0);
        // A limit of 2 around page 0 covers pages 1 and 2, so all three child fragments stay
        // created while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                shouhuo.setText(index == 2 ? "Exchange balance" : "Deliver");
                if (index == 2) {
                    no_want.setVisibility(View.GONE);
                } else {
                    no_want.setVisibility(InitDataFactory.getInitEntity().getIs_recover() == 1 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the prebuilt fragments list instead of creating pages, so getItem returns the same
     * instance each time it is asked.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


    @Override
    public void onClick(View view) {
        // Both actions return early when isLogin() is false. The recover branch has no tab 2 check
        // because onPageSelected hides that button on tab 2. Example: on tab 1 with type1 empty,
        // delivery opens the goods list with a comma-joined string whose middle field is 1.
        switch (view.getId()) {
            case R.id.no_want:
                if (!isLogin()) return;
                if (index == 0 && !type.equals("")) {
                    ToastUtil.showToastCenter("No products, please go to the homepage to open the box!");
                    return;
                }
                if (index == 1 && !type1.equals("")) {
                    ToastUtil.showToastCenter("No products, please go to the homepage to open the box!");
                    return;
                }
                UIHelper.goHomePage(activity, TypeContent.BOXGOODSLISTRECYCLE, "不想要了," + index + "," + "钻石");
                break;
            case R.id.shouhuo:
                if (!isLogin()) return;
                if (index == 0 && !type.equals("")) {
                    ToastUtil.showToastCenter("No products, please go to the homepage to open the box!");
                    return;
                }
                if (index == 1 && !type1.equals("")) {
                    ToastUtil.showToastCenter("No products, please go to the homepage to open the box!");
                    return;
                }
                if (index == 2 && !type2.equals("")) {
                    ToastUtil.showToastCenter("No products, please go to the homepage to open the box!");
                    return;
                }
                UIHelper.goHomePage(activity, TypeContent.BOXGOODSLIST, "确认发货," + index + "," + "0");
                break;
            case R.id.go_box:
                // Posts TabEvent(0) on the default bus. This fragment has no subscriber for it.
                EventBus.getDefault().post(new TabEvent(0));
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering here pairs with the guarded register in onStart, where the guard stops a
        // second register on each restart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value is refreshed on every resume, so the figure updates after returning from other
        // screens.
        getMoney();
    }

    private void getMoney() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "1");
        JavaHttpRequest.getSarkMoney(map, new HttpCallback<GoldEntity>() {
            @Override
            public void onSuccess(BaseResponse<GoldEntity> response) {
                // Only success is handled. The total is parsed as a double, rounded to two
                // decimals and passed to DoubleTrans.FormatNumber. Example: a total of "12.5"
                // becomes "12.50" before formatting and is shown in gold after "$".
                tvRightMenu.setText(Html.fromHtml("Value:<font color=\'#fabf00\'>$" + DoubleTrans.FormatNumber(String.format("%.2f", Double.valueOf(response.getObject().getTotal()))) + "</font>"));
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sticky delivery means the last BoxRefresh posted before onStart's registration still
     * arrives, so the tab's string is current when the fragment appears.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoxRefresh event) {
        type = event.getType();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoxRefresh1 event) {
        type1 = event.getType();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoxRefresh2 event) {
        type2 = event.getType();
    }
}
