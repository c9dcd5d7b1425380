package com.dortaza.guchuang;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortaza.guchuang.bean.AreaListEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.home.HomeFragment;
import com.dortaza.guchuang.home.activity.HomeActivity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.store.StoreFragment;
import com.dortaza.guchuang.store.activity.ConfirmShipmentActivity;
import com.dortaza.guchuang.store.activity.GoodsDetailActivity;
import com.dortaza.guchuang.user.UserFragment;
import com.dortaza.guchuang.user.activity.UserActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Store tab: banners, goods by class, search and sort, goods detail and checkout. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() throws Exception {
        Screens.boot();
    }

    @Test
    public void bannerTapsFollowTheirType() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            StoreFragment store = openTab(main, "Store", StoreFragment.class);
            XBanner banner = store.getView().findViewById(R.id.xBanner);
            assertTrue(banner.isShown());
            ViewPager pager = (ViewPager) banner.getChildAt(0);
            assertEquals(9, pager.getAdapter().getCount());
            // loc 8 banners in catalogue order: type_val 9, 8, 1, 2, 3, 5, 6, 7, 10
            tapBanner(pager, 0);
            Intent box = shadowOf(main).getNextStartedActivity();
            assertEquals(TypeContent.BOXDETAIL, box.getSerializableExtra("type"));
            assertEquals("105", box.getStringExtra("ID"));
            for (int i : new int[]{1, 2, 6}) {
                tapBanner(pager, i);
                assertEquals(TypeContent.LOGIN, shadowOf(main).getNextStartedActivity().getSerializableExtra("type"));
            }
            tapBanner(pager, 3);
            assertEquals(TypeContent.REGIST, shadowOf(main).getNextStartedActivity().getSerializableExtra("type"));
            tapBanner(pager, 8);
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(TypeContent.WEB, web.getSerializableExtra("type"));
            assertEquals(Screens.server.baseUrl() + "h5/whatsapp", web.getStringExtra("content"));
            tapBanner(pager, 4);
            assertTrue(shown(main, HomeFragment.class));
            openTab(main, "Store", StoreFragment.class);
            tapBanner(pager, 5);
            assertTrue(shown(main, UserFragment.class));
            openTab(main, "Store", StoreFragment.class);
            tapBanner(pager, 7);
            assertTrue(shown(main, StoreFragment.class));
            shadowOf(main).clearNextStartedActivities();

            Screens.login("store-banner@example.com");
            tapBanner(pager, 2);
            tapBanner(pager, 3);
            assertNull(shadowOf(main).getNextStartedActivity());
            tapBanner(pager, 6);
            assertEquals(TypeContent.FREE, shadowOf(main).getNextStartedActivity().getSerializableExtra("type"));
            tapBanner(pager, 1);
            Intent pay = shadowOf(main).getNextStartedActivity();
            assertEquals(TypeContent.WEB, pay.getSerializableExtra("type"));
            assertTrue(pay.getStringExtra("content").startsWith(Screens.server.baseUrl() + "h5/pay?platform=android&token="));
        }
    }

    @Test
    public void goodsByClassWithPagingSearchAndSort() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            View store = openTab(c.get(), "Store", StoreFragment.class).getView();
            RecyclerView types = store.findViewById(R.id.rv_type);
            RecyclerView goods = store.findViewById(R.id.rv_goods);
            assertEquals("All Shoes Clothing Gadgets", rowTexts(types));
            assertEquals(10, goods.getAdapter().getItemCount());
            assertTrue(((com.scwang.smartrefresh.layout.SmartRefreshLayout) store.findViewById(R.id.srf_loading)).autoLoadMore());
            Screens.settle();
            assertEquals(12 + 1, goods.getAdapter().getItemCount()); // and the "no more" footer

            row(types, 2).performClick();
            Screens.settle();
            assertEquals("Classic Hoodie $49 Graphic T-Shirt $19 Rain Jacket $69", rowTexts(goods));

            store.findViewById(R.id.ll_price).performClick();
            Screens.settle();
            assertTrue(store.findViewById(R.id.img_up).isSelected());
            assertEquals("Graphic T-Shirt $19 Classic Hoodie $49 Rain Jacket $69", rowTexts(goods));
            store.findViewById(R.id.ll_price).performClick();
            Screens.settle();
            assertTrue(store.findViewById(R.id.img_down).isSelected());
            assertEquals("Rain Jacket $69 Classic Hoodie $49 Graphic T-Shirt $19", rowTexts(goods));

            row(types, 0).performClick();
            Screens.settle();
            EditText search = store.findViewById(R.id.et_search);
            search.setText("running");
            assertTrue(store.findViewById(R.id.img_delete).isShown());
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Screens.settle();
            assertEquals("Trail Running Shoes $89", rowTexts(goods));
            CharSequence name = ((TextView) row(goods, 0).findViewById(R.id.tv_name)).getText();
            ForegroundColorSpan[] red = ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class);
            assertTrue(red.length > 0);
            assertEquals("Running", name.subSequence(((Spanned) name).getSpanStart(red[0]), ((Spanned) name).getSpanEnd(red[0])).toString());

            store.findViewById(R.id.img_delete).performClick();
            assertEquals("", search.getText().toString());
            assertFalse(store.findViewById(R.id.img_delete).isShown());
        }
    }

    @Test
    public void goodsDetailShowsTheItem() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            View store = openTab(c.get(), "Store", StoreFragment.class).getView();
            row(store.findViewById(R.id.rv_goods), 1).performClick();
            Intent intent = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
            try (ActivityController<GoodsDetailActivity> d = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup()) {
                Screens.settle();
                String text = Screens.shownText(d.get().getWindow().getDecorView());
                assertTrue(text, text.contains("Trail Running Shoes") && text.contains("$89") && text.contains("$8")
                        && text.contains("Grippy trail shoes for any weather."));
                d.get().findViewById(R.id.ll_checkout).performClick();
                assertEquals(TypeContent.LOGIN, shadowOf(d.get()).getNextStartedActivity().getSerializableExtra("type"));
            }
        }
    }

    @Test
    public void checkoutOrdersTheGoodsInTheChosenSizeToThePickedAddress() {
        String email = "store-checkout@example.com";
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            Screens.login(email);
            Screens.server.state().credit(email, 100);
            View store = openTab(main, "Store", StoreFragment.class).getView();
            row(store.findViewById(R.id.rv_goods), 1).performClick();
            try (ActivityController<GoodsDetailActivity> d = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup()) {
                Screens.settle();
                d.get().findViewById(R.id.ll_checkout).performClick();
                Intent intent = shadowOf(d.get()).getNextStartedActivity();
                try (ActivityController<ConfirmShipmentActivity> s = Robolectric.buildActivity(ConfirmShipmentActivity.class, intent).setup()) {
                    ConfirmShipmentActivity confirm = s.get();
                    Screens.settle();
                    assertTrue(confirm.findViewById(R.id.no_area).isShown());
                    assertEquals("$89 $8 $97", text(confirm, R.id.tv_price) + " " + text(confirm, R.id.shipping_free) + " " + text(confirm, R.id.num));
                    assertEquals("US 7", text(confirm, R.id.tv_size));

                    addAddress("Ada");
                    confirm.findViewById(R.id.rl_content).performClick();
                    try (ActivityController<HomeActivity> a = Robolectric.buildActivity(HomeActivity.class, shadowOf(confirm).getNextStartedActivity()).setup()) {
                        Screens.settle();
                        row(a.get().findViewById(R.id.rv_list), 0).performClick();
                        Screens.settle();
                    }
                    assertFalse(confirm.findViewById(R.id.no_area).isShown());
                    assertEquals("Lovelace", text(confirm, R.id.name));

                    confirm.findViewById(R.id.tv_size).performClick();
                    RecyclerView sizes = confirm.findViewById(R.id.rv_size);
                    Screens.settle();
                    row(sizes, 2).performClick();
                    assertEquals("US 9", text(confirm, R.id.tv_size));
                    assertFalse(sizes.isShown());

                    confirm.findViewById(R.id.submit).performClick();
                    Screens.settle();
                    assertEquals("Your order has been placed", Screens.lastToast());
                    assertTrue(confirm.isFinishing());
                }
            }
            assertEquals(3.0, Screens.server.state().balance(email), 0.001);
            String num = Screens.server.state().lastOrderNum(email);
            assertEquals("US 9", Screens.server.state().order(num).getJSONArray("items").getJSONObject(0).getString("size"));

            View account = openTab(main, "Account", UserFragment.class).getView();
            account.findViewById(R.id.orderall).performClick();
            try (ActivityController<UserActivity> o = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup()) {
                Screens.settle();
                String orders = Screens.shownText(o.get().getWindow().getDecorView());
                assertTrue(orders, orders.contains("Trail Running Shoes"));
            }
        }
    }

    @Test
    public void checkoutWithoutAddressOrBalanceStops() {
        String email = "store-poor@example.com";
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            Screens.login(email);
            Screens.server.state().credit(email, 30);
            View store = openTab(main, "Store", StoreFragment.class).getView();
            RecyclerView goods = store.findViewById(R.id.rv_goods);
            row(goods, 5).performClick(); // Wireless Charger $25, no sizes
            try (ActivityController<GoodsDetailActivity> d = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup()) {
                Screens.settle();
                d.get().findViewById(R.id.ll_checkout).performClick();
                try (ActivityController<ConfirmShipmentActivity> s = Robolectric.buildActivity(ConfirmShipmentActivity.class, shadowOf(d.get()).getNextStartedActivity()).setup()) {
                    ConfirmShipmentActivity confirm = s.get();
                    Screens.settle();
                    assertFalse(confirm.findViewById(R.id.ll_size).isShown());
                    confirm.findViewById(R.id.submit).performClick();
                    Screens.settle();
                    assertEquals("Please select the delivery address", Screens.lastToast());
                }
                addAddress("Bob");
                Screens.server.state().credit(email, -10);
                d.get().findViewById(R.id.ll_checkout).performClick();
                try (ActivityController<ConfirmShipmentActivity> s = Robolectric.buildActivity(ConfirmShipmentActivity.class, shadowOf(d.get()).getNextStartedActivity()).setup()) {
                    ConfirmShipmentActivity confirm = s.get();
                    Screens.settle();
                    assertEquals("Lovelace", text(confirm, R.id.name));
                    confirm.findViewById(R.id.submit).performClick();
                    Screens.settle();
                    boolean popup = false;
                    for (Fragment f : confirm.getSupportFragmentManager().getFragments())
                        popup |= f.getView() != null && f.getView().findViewById(R.id.tv_to_recharge) != null;
                    assertTrue(popup);
                    assertFalse(confirm.isFinishing());
                }
            }
            assertEquals(20.0, Screens.server.state().balance(email), 0.001);
            assertNull(Screens.server.state().lastOrderNum(email));
        }
    }

    @Test
    public void failedShopRequestsStillLoadTheGoodsAndEndTheRefresh() throws Exception {
        int closedPort = Screens.closedPort();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            Screens.settle();
            // the tab opens and asks for its categories while offline; the goods are asked for once back online
            Screens.pointedAt(closedPort, () -> {
                ((View) findText(main.findViewById(R.id.bottomtabbar), "Store").getParent()).performClick();
                main.getSupportFragmentManager().executePendingTransactions();
            });
            View store = openTab(main, "Store", StoreFragment.class).getView();
            assertEquals(10, ((RecyclerView) store.findViewById(R.id.rv_goods)).getAdapter().getItemCount());

            SmartRefreshLayout refresh = store.findViewById(R.id.srf_loading);
            Screens.pointedAt(closedPort, () -> {
                assertTrue(refresh.autoRefresh());
                Screens.settle();
            });
            String toast = Screens.lastToast();
            assertTrue(toast, toast != null && toast.contains(String.valueOf(closedPort)));
            assertTrue(refresh.autoRefresh());
            Screens.settle();
            assertEquals(10, ((RecyclerView) store.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Adds an address through the app's own add-address call, as the address page does. */
    private static void addAddress(String first) {
        Map<String, String> p = new HashMap<>();
        p.put("name", first);
        p.put("last_name", "Lovelace");
        p.put("address", "2");
        p.put("city", "London");
        p.put("detail", "12 Analytical St");
        p.put("provice", "Greater London");
        p.put("postal_code", "N1 1AA");
        p.put("phone", "5550100");
        JavaHttpRequest.getAddArea(p, new HttpCallback<AreaListEntity>() {
            @Override
            public void onSuccess(BaseResponse<AreaListEntity> response) {
            }
        });
        Screens.settle();
    }

    private static <F extends Fragment> F openTab(MainActivity main, String label, Class<F> type) {
        Screens.settle();
        View tab = findText(main.findViewById(R.id.bottomtabbar), label);
        ((View) tab.getParent()).performClick();
        Screens.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        Screens.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.isVisible();
        return false;
    }

    /** Turns the banner to page i and taps it. */
    private static void tapBanner(ViewPager pager, int i) {
        pager.setCurrentItem(i, false);
        Screens.settle();
        for (int k = 0; k < pager.getChildCount(); k++) {
            View page = pager.getChildAt(k);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no banner page " + i);
    }

    private static View row(RecyclerView rv, int i) {
        Screens.settle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.getChildAt(i);
    }

    /** The texts of the list's rows, footers left out. */
    private static String rowTexts(RecyclerView rv) {
        row(rv, 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            String t = Screens.shownText(rv.getChildAt(i)).trim().replaceAll("\\s+", " ");
            if (!t.isEmpty() && i < ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size()) out.add(t);
        }
        return String.join(" ", out);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
