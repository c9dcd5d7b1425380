/*
 * Hosts the user's order screen: a ViewPager with five tabs and two money totals in the header.
 * Four tabs are OrderAllFragment instances for statuses "0" to "3", and the fifth is a
 * RecoveryFragment with "4". The "type" argument chooses which tab is open at start. loadData
 * builds the tabs and requests the totals, which are written into the money and price views once
 * the server answers.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.AllGoodsEntrity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class MyOrderFragment extends BaseFragment {

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private TextView price;
    private TextView money;

    /**
     * The tab index to open at start. It stays 0 when no arguments are present, and Bundle.getInt
     * also returns 0 when the key is missing.
     */
    private int type = 0;

    public static MyOrderFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MyOrderFragment myOrderFragment = new MyOrderFragment();
        myOrderFragment.setArguments(bundle);
        return myOrderFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        if (ObjectUtils.isNotEmpty(arguments)) {
            type = arguments.getInt("type");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setLinearStatusBarMargin(view.findViewById(R.id.toolbar));
        view.findViewById(R.id.iv_back).setOnClickListener(view1 -> {
            removeFragment2();
        });
        price = view.findViewById(R.id.price);
        money = view.findViewById(R.id.money);

        slidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        viewPager = view.findViewById(R.id.viewpager);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The position of each fragment must match the title at the same index. For example, type
        // 2 opens "Delivered", which lists orders with status "2".
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(OrderAllFragment.newInstance("0"));
        fragments.add(OrderAllFragment.newInstance("1"));
        fragments.add(OrderAllFragment.newInstance("2"));
        fragments.add(OrderAllFragment.newInstance("3"));
        fragments.add(RecoveryFragment.newInstance("4"));
        slidingTabLayout.setViewPager(viewPager, new String[]{"All", "Pending", "Delivered", "Received", "Sold"}, activity, fragments);
        // The pager is set to index 0 first and then to type. When type is 0, the second call
        // changes nothing.
        viewPager.setCurrentItem(0);
        viewPager.setCurrentItem(type);

        JavaHttpRequest.getMoneyPrice(new HttpCallback<AllGoodsEntrity>() {
            @Override
            public void onSuccess(BaseResponse<AllGoodsEntrity> response) {
                // goods_money is parsed with Double.valueOf and formatted to two decimals, so
                // 1234.5 becomes "1234.50". That string is then passed to DoubleTrans.FormatNumber
                // and shown after the "Total value" prefix.
                money.setText("Total value ：$ " + DoubleTrans.FormatNumber(String.format("%.2f", Double.valueOf(response.getObject().getGoods_money()))));
                // The price view gets the money field in the same two-decimal format, with no
                // prefix.
                price.setText(DoubleTrans.FormatNumber(String.format("%.2f", Double.valueOf(response.getObject().getMoney()))));
            }
        });
    }

    /**
     * Returns null until initView has run.
     */
    public static TextView getMoney(MyOrderFragment fragment) {
        return fragment.money;
    }

    public static TextView getPrice(MyOrderFragment fragment) {
        return fragment.price;
    }
}
