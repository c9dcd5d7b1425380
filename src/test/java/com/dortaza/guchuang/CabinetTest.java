/*
 * Robolectric tests that drive the Boxes tab and the pages it opens through taps, then check the
 * toasts, started intents, shown text and the test server's stored state. Each test logs in a
 * fresh account and seeds its cabinet with Screens.server.state(). It then opens MainActivity or a
 * HomeActivity built from a TypeContent type plus a "content" string, taps views, and calls
 * Screens.settle() after every step that goes to the server, before asserting on the result. The
 * private helpers below lay out lists so rows exist as child views, find the newest popup, and add
 * or read addresses through JavaHttpRequest directly.
 */
package com.dortaza.guchuang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dortaza.guchuang.bean.AreaListEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.box.BoxFragment;
import com.dortaza.guchuang.home.activity.HomeActivity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupFragment;
import com.dortaza.guchuang.utils.ClickUtils;
import com.hjm.bottomtabbar.BottomTabBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Boxes tab: the cabinet pages, selling back, shipping, vouchers and the delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class CabinetTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the shared setup that Screens.boot()
        // provides.
        Screens.boot();
    }

    /**
     * Checks three things: a logged-out tap on the deliver button asks for login, the cabinet's
     * three pages split the prizes with one total, and the button's action and label follow the
     * current page.
     */
    @Test
    public void cabinetListsPagesAndTotalAndGuardsItsButtons() {
        // The first activity is built before any login, so tapping R.id.shouhuo has to start the
        // LOGIN screen instead of the deliver list.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            BoxFragment box = boxTab(main.get());
            main.get().findViewById(R.id.shouhuo).performClick();
            Intent login = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(TypeContent.LOGIN, login.getSerializableExtra("type"));
        }
        String email = Screens.login("cab-list@test.com");
        // Goods 3, 13 and 8 are seeded; together they make the $65.00 value checked below and fill
        // pages 1 and 2, while page 0 stays empty.
        Screens.server.state().addToCabinet(email, 3);
        Screens.server.state().addToCabinet(email, 13);
        Screens.server.state().addToCabinet(email, 8);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            BoxFragment box = boxTab(main.get());
            View root = main.get().getWindow().getDecorView();
            assertTrue(Screens.shownText(root).contains("Value:$65.00"));
            // Child fragments are read in pager order: index 0 is the page with no rows, 1 holds
            // the two physical prizes, 2 the voucher.
            List<Fragment> pages = box.getChildFragmentManager().getFragments();
            assertEquals("", rowNames(list(pages.get(0).getView())));
            assertEquals("Bluetooth Speaker|Wireless Earbuds", rowNames(list(pages.get(1).getView())));
            assertEquals("$5 Voucher", rowNames(list(pages.get(2).getView())));

            // Page 0 is still current and has no rows, so the tap only toasts and must start no
            // activity.
            root.findViewById(R.id.shouhuo).performClick();
            assertEquals("No products, please go to the homepage to open the box!", Screens.lastToast());
            assertNull(shadowOf(main.get()).getNextStartedActivity());

            ViewPager pager = root.findViewById(R.id.viewpager);
            // On page 1 the same button opens the deliver list, and the page index appears as the
            // middle field of the content string.
            pager.setCurrentItem(1);
            root.findViewById(R.id.shouhuo).performClick();
            assertEquals("确认发货,1,0", shadowOf(main.get()).getNextStartedActivity().getStringExtra("content"));
            pager.setCurrentItem(2);
            // The voucher page reuses the button with a different label, matching the exchange
            // mode of the list opened with ",2,".
            assertEquals("Exchange balance", ((TextView) root.findViewById(R.id.shouhuo)).getText().toString());
        }
    }

    /**
     * Sells two prizes back and traces the count and sum as rows are ticked. Goods 3 and 2 are
     * worth 3.00 and 17.50, so ticking one gives 3.00 and ticking all gives 20.50, which is then
     * credited.
     */
    @Test
    public void sellBackSelectsCountsAndCreditsRecoverPrices() {
        String email = Screens.login("cab-sell@test.com");
        Screens.server.state().addToCabinet(email, 3);
        Screens.server.state().addToCabinet(email, 2);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            BoxFragment box = boxTab(main.get());
            ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(1);
            // R.id.no_want on page 1 starts a HomeActivity, and the test opens it from the
            // recorded intent.
            main.get().findViewById(R.id.no_want).performClick();
            try (ActivityController<HomeActivity> page = open(shadowOf(main.get()).getNextStartedActivity())) {
                View v = page.get().getWindow().getDecorView();
                RecyclerView rv = list(v);
                TextView num = v.findViewById(R.id.num), sum = v.findViewById(R.id.all_price);
                // Submitting with nothing ticked is refused with a toast before any request is
                // sent.
                v.findViewById(R.id.tv_no_fahuo).performClick();
                assertEquals("Please select an item", Screens.lastToast());

                // Tapping a row toggles its tick. The count label keeps its trailing comma and the
                // sum has no currency sign.
                rv.getChildAt(0).performClick();
                assertEquals("1 selected,", num.getText().toString());
                assertEquals("3.00", sum.getText().toString());
                // the ticked prize's mark is filled, the other's empty
                assertEquals("#FF2267D8 #FFFFFFFF", mark(list(v), 0) + " " + mark(list(v), 1));
                // Select-all ticks every row, so the sum rises from 3.00 to 3.00 + 17.50 = 20.50.
                v.findViewById(R.id.all_select).performClick();
                assertEquals("2 selected,", num.getText().toString());
                assertEquals("20.50", sum.getText().toString());

                // The sale goes to the server, so settle before checking the toast, the balance of
                // 20.5 and the emptied cabinet.
                v.findViewById(R.id.tv_no_fahuo).performClick();
                Screens.settle();
                assertEquals("Sold 2 items for $20.50", Screens.lastToast());
                assertEquals(20.5, Screens.server.state().balance(email), 0.001);
                assertTrue(Screens.server.state().cabinet(email).isEmpty());
                // The list reloads after the sale and has no rows, and the shown value is the new
                // balance text "Value: $20.5", without trailing zeros.
                assertEquals("", rowNames(list(v)));
                assertTrue(Screens.shownText(v).contains("Value: $20.5"));
                // With every row gone, a second submit hits the empty-selection check again.
                v.findViewById(R.id.tv_no_fahuo).performClick();
                assertEquals("Please select an item", Screens.lastToast());
            }
        }
    }

    /**
     * Ships a shoe and a hoodie to the one default address. Picking a shoe size changes only that
     * item, and only the $8 postage comes out of the balance: 0 is too little, and after a credit
     * of 10 the balance ends at 2.
     */
    @Test
    public void shipPlacesAnOrderWithSizesPostageAndTheDefaultAddress() {
        String email = Screens.login("cab-ship@test.com");
        // addToCabinet returns the cabinet item id, which is matched against the shipped order's
        // items at the end.
        int shoes = Screens.server.state().addToCabinet(email, 4);
        int hoodie = Screens.server.state().addToCabinet(email, 5);
        addAddress("Ann", "Lee", "1", "Boston", "1 Main St", "MA", "02101", "555");
        // Opening the list with ",1," straight from an intent skips the Boxes tab. The selected
        // total of 125.00 is the goods' value, not what is charged.
        try (ActivityController<HomeActivity> list = open(home(TypeContent.BOXGOODSLIST, "确认发货,1,0"))) {
            View v = list.get().getWindow().getDecorView();
            RecyclerView rv = list(v);
            rv.getChildAt(0).performClick();
            list(v).getChildAt(1).performClick();
            assertEquals("2 selected,", ((TextView) v.findViewById(R.id.num)).getText().toString());
            assertEquals("125.00", ((TextView) v.findViewById(R.id.all_price)).getText().toString());
            v.findViewById(R.id.tv_no_fahuo).performClick();
            Screens.settle();
            // The deliver tap shows a popup fragment first, and only its R.id.go_box button starts
            // the order page.
            View tips = popup(list.get().getSupportFragmentManager());
            tips.findViewById(R.id.go_box).performClick();
            Intent order = shadowOf(list.get()).getNextStartedActivity();
            assertEquals(TypeContent.PLACORDER, order.getSerializableExtra("type"));

            try (ActivityController<HomeActivity> place = open(order)) {
                View p = place.get().getWindow().getDecorView();
                String shown = Screens.shownText(p);
                // The address line joins province, city, country and street with no separators;
                // the country id "1" given to addAddress is shown as United States.
                assertTrue(shown, shown.contains("Lee") && shown.contains("MABostonUnited States1 Main St"));
                // $8 is the postage. The size types shoes and clothes start at US 7 and S, and S
                // is matched with the line breaks around it so a stray letter S inside other text
                // cannot pass.
                assertTrue(shown, shown.contains("$8") && shown.contains("shoes") && shown.contains("clothes")
                        && shown.contains("US 7") && shown.contains("\n  S\n"));

                // Rows have no fixed order, so the shoe row is found by its size type and not by
                // its position.
                View shoeRow = null;
                for (int i = 0; i < list(p).getChildCount(); i++) {
                    View row = list(p).getChildAt(i);
                    if ("shoes".contentEquals(((TextView) row.findViewById(R.id.size_type)).getText())) shoeRow = row;
                }
                // R.id.show_hide opens the row's size list. It must be measured and laid out
                // before its children exist, and child 1 is the next size, US 8.
                shoeRow.findViewById(R.id.show_hide).performClick();
                RecyclerView sizes = shoeRow.findViewById(R.id.rv_list_size);
                sizes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
                sizes.layout(0, 0, 1080, 200);
                sizes.getChildAt(1).performClick();
                assertEquals("US 8", ((TextView) shoeRow.findViewById(R.id.size)).getText().toString());

                // With a balance of 0, submitting shows the top-up popup instead of placing the
                // order.
                p.findViewById(R.id.submit).performClick();
                Screens.settle();
                View topUp = popup(place.get().getSupportFragmentManager());
                assertTrue(Screens.shownText(topUp).contains("Insufficient balance"));
                // The top-up button starts a web page whose content carries the pay path and a
                // token query.
                topUp.findViewById(R.id.tup_up).performClick();
                Intent web = shadowOf(place.get()).getNextStartedActivity();
                assertTrue(web.getStringExtra("content").contains("h5/pay?platform=android&token="));

                // A credit of 10 covers the $8 postage, so the second submit places the order and
                // closes both the order page and the list page behind it.
                Screens.server.state().credit(email, 10);
                p.findViewById(R.id.submit).performClick();
                Screens.settle();
                assertEquals("Your delivery order has been placed", Screens.lastToast());
                assertTrue(place.get().isFinishing());
                assertTrue(list.get().isFinishing());
            }
        }
        // After the activities close, the server state must show an empty cabinet and a "ship"
        // order for the last order number.
        assertTrue(Screens.server.state().cabinet(email).isEmpty());
        JSONObject order = Screens.server.state().order(Screens.server.state().lastOrderNum(email));
        assertEquals("ship", order.getString("kind"));
        // Items are turned into "id:size" and sorted because their order in the stored order is
        // not fixed.
        List<String> items = order.getJSONArray("items").stream().map(i -> ((JSONObject) i).getIntValue("id") + ":" + ((JSONObject) i).getString("size"))
                .sorted().collect(Collectors.toList());
        assertEquals(List.of(shoes + ":US 8", hoodie + ":S").stream().sorted().collect(Collectors.toList()), items);
        // The balance is 10 - 8 = 2, which shows that only postage is charged and not the 125.00
        // goods value.
        assertEquals(2.0, Screens.server.state().balance(email), 0.001);
    }

    /**
     * Guards against recycled rows: after the order list has been scrolled and its rows rebound to
     * other items, a size tap must change only the item at that position and leave the other seven
     * on their defaults.
     */
    @Test
    public void aSizeTapAfterScrollingSetsOnlyItsOwnItem() {
        String email = Screens.login("cab-scroll@test.com");
        // Eight goods with shoe, clothing and no-size types; the credit of 100 lets the order go
        // through without the top-up popup.
        for (int g : new int[]{1, 2, 3, 6, 4, 5, 12, 11}) Screens.server.state().addToCabinet(email, g);
        Screens.server.state().credit(email, 100);
        addAddress("Ann", "Lee", "1", "Boston", "1 Main St", "MA", "02101", "555");
        try (ActivityController<HomeActivity> list = open(home(TypeContent.BOXGOODSLIST, "确认发货,1,0"))) {
            View v = list.get().getWindow().getDecorView();
            // R.id.tv_right_menu selects every row, so all eight goods reach the order page.
            v.findViewById(R.id.tv_right_menu).performClick();
            v.findViewById(R.id.tv_no_fahuo).performClick();
            Screens.settle();
            try (ActivityController<HomeActivity> place = open(shadowOf(list.get()).getNextStartedActivity())) {
                View p = place.get().getWindow().getDecorView();
                RecyclerView rv = list(p);
                // one row at a time: scrolling down and back up binds the rows again, for other items
                int h = rv.getChildAt(0).getHeight();
                // Sizing the list to one row's height keeps a single row attached, so each scroll
                // step binds a row view to a different item.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, h);
                // Seven steps down and seven back reach the last of the eight rows and return to
                // the top, so row 0's view has been bound to other items in between.
                for (int i = 0; i < 7; i++) rv.scrollBy(0, h);
                for (int i = 0; i < 7; i++) rv.scrollBy(0, -h);
                Screens.settle();
                // The row is looked up by adapter position, not child index, and its shown name
                // decides which entry of the expected map changes.
                View row = rv.findViewHolderForAdapterPosition(0).itemView;
                String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
                row.findViewById(R.id.show_hide).performClick();
                RecyclerView sizes = row.findViewById(R.id.rv_list_size);
                sizes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
                sizes.layout(0, 0, 1080, 200);
                sizes.getChildAt(1).performClick();
                p.findViewById(R.id.submit).performClick();
                Screens.settle();
                assertEquals("Your delivery order has been placed", Screens.lastToast());
                JSONObject order = Screens.server.state().order(Screens.server.state().lastOrderNum(email));
                Map<String, String> shipped = new HashMap<>();
                for (Object i : order.getJSONArray("items")) shipped.put(((JSONObject) i).getString("goods_name"), ((JSONObject) i).getString("size"));
                // Expected sizes by goods name: shoes default to US 7, clothes to S, and goods
                // with no size send an empty string.
                Map<String, String> chosen = new HashMap<>(Map.of("Running Shoes", "US 7", "Hoodie", "S", "Limited Sneakers", "US 7", "T-Shirt", "S",
                        "Sticker Pack", "", "Phone Case", "", "Wireless Earbuds", "", "Smart Watch", ""));
                // Only the tapped item moves to its next size, US 7 to US 8 or S to M, and every
                // other entry must keep its default.
                chosen.put(name, chosen.get(name).startsWith("US") ? "US 8" : "M");
                assertEquals(chosen, shipped);
            }
        }
    }

    /**
     * Checks the minimum-goods rule from the min_send_limit setting, free postage for the chosen
     * goods, and that an order page with no address refuses to submit.
     */
    @Test
    public void shipRulesMinimumFreeShippingAndNoAddress() {
        String email = Screens.login("cab-rules@test.com");
        for (int g : new int[]{1, 2, 10}) Screens.server.state().addToCabinet(email, g);
        // Raising the minimum to 2 makes a single-item delivery fail; the finally block puts it
        // back to 1 because the server state is shared with the other tests.
        Screens.server.state().setting("min_send_limit", "2");
        try (ActivityController<HomeActivity> list = open(home(TypeContent.BOXGOODSLIST, "确认发货,1,0"))) {
            View v = list.get().getWindow().getDecorView();
            v.findViewById(R.id.tv_no_fahuo).performClick();
            // This list's empty-selection toast is a different string from the sell page's "Please
            // select an item".
            assertEquals("请选择商品", Screens.lastToast());
            list(v).getChildAt(0).performClick();
            v.findViewById(R.id.tv_no_fahuo).performClick();
            // The minimum is checked on the server reply, so settle first; one ticked item below
            // the limit of 2 opens no order page.
            Screens.settle();
            assertEquals("Starting from 2 physical goods", Screens.lastToast());
            assertNull(shadowOf(list.get()).getNextStartedActivity());

            // Select-all ticks all three goods, which meets the limit, so the order page opens.
            v.findViewById(R.id.tv_right_menu).performClick();
            v.findViewById(R.id.tv_no_fahuo).performClick();
            Screens.settle();
            Intent order = shadowOf(list.get()).getNextStartedActivity();
            assertEquals(TypeContent.PLACORDER, order.getSerializableExtra("type"));
            try (ActivityController<HomeActivity> place = open(order)) {
                View p = place.get().getWindow().getDecorView();
                // Postage shows as $0 for these goods, and with no address saved the submit is
                // stopped by a toast before any order request.
                assertTrue(Screens.shownText(p).contains("$0"));
                p.findViewById(R.id.submit).performClick();
                assertEquals("Please select the delivery address", Screens.lastToast());
            }
        } finally {
            Screens.server.state().setting("min_send_limit", "1");
        }
    }

    /**
     * Opens the deliver list while its own settings request cannot reach the server, then checks
     * that delivering still gets to the popup and the order page.
     */
    @Test
    public void deliverGoesOnWhenThePageMissedTheAppSettings() throws Exception {
        String email = Screens.login("cab-init@test.com");
        Screens.server.state().addToCabinet(email, 1);
        // the main screen loads the app settings, and drops their request when it closes
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            Screens.settle();
        }
        // Screens.closedPort() supplies a port that Screens.pointedAt uses while the list page
        // opens, so the page's first requests go to it.
        int closedPort = Screens.closedPort();
        ActivityController<HomeActivity> list = Screens.pointedAt(closedPort, () -> open(home(TypeContent.BOXGOODSLIST, "确认发货,1,0")));
        try {
            View v = list.get().getWindow().getDecorView();
            ((SmartRefreshLayout) v.findViewById(R.id.srf_loading)).autoRefresh();
            Screens.settle();
            list(v).getChildAt(0).performClick();
            v.findViewById(R.id.tv_no_fahuo).performClick();
            Screens.settle();
            popup(list.get().getSupportFragmentManager()).findViewById(R.id.go_box).performClick();
            assertEquals(TypeContent.PLACORDER, shadowOf(list.get()).getNextStartedActivity().getSerializableExtra("type"));
        } finally {
            // Closed in finally and not by try-with-resources, because the controller is created
            // inside pointedAt's lambda.
            list.close();
        }
    }

    /**
     * Exchanges a $5 voucher for balance, then upgrades the $20 voucher twice from the Boxes tab:
     * a seed of 12345 wins and doubles it to $40, and a seed of 7 loses and removes it.
     */
    @Test
    public void vouchersExchangeForBalanceAndUpgrade() {
        String email = Screens.login("cab-voucher@test.com");
        Screens.server.state().addToCabinet(email, 8);
        Screens.server.state().addToCabinet(email, 9);
        // Content ",2," opens the list in voucher mode, which relabels the submit button as
        // "Exchange balance".
        try (ActivityController<HomeActivity> list = open(home(TypeContent.BOXGOODSLIST, "确认发货,2,0"))) {
            View v = list.get().getWindow().getDecorView();
            assertEquals("Exchange balance", ((TextView) v.findViewById(R.id.tv_no_fahuo)).getText().toString());
            // Row 1 holds the $5 voucher, as the toast and the remaining "$20 Voucher" row show.
            list(v).getChildAt(1).performClick();
            v.findViewById(R.id.tv_no_fahuo).performClick();
            Screens.settle();
            assertEquals("$5.00 was added to your balance", Screens.lastToast());
            assertEquals("$20 Voucher", rowNames(list(v)));
        }
        assertEquals(5.0, Screens.server.state().balance(email), 0.001);

        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            BoxFragment box = boxTab(main.get());
            // The voucher page is child fragment 2 of the Boxes tab, and its only row is now the
            // $20 voucher.
            Fragment vouchers = box.getChildFragmentManager().getFragments().get(2);
            RecyclerView rv = list(vouchers.getView());
            rv.getChildAt(0).findViewById(R.id.upgrade).performClick();
            Screens.settle();
            View up = popup(box.getChildFragmentManager());
            Spinner spinner = up.findViewById(R.id.spinner);
            // The upgrade popup's spinner offers three choices, and item 1 reads "x3".
            assertEquals(3, spinner.getAdapter().getCount());
            assertEquals("x3", spinner.getAdapter().getItem(1));
            // Choosing item 0 sets a 40% success rate and a $40.00 result, twice the $20 voucher;
            // the labels are updated after settle.
            spinner.setSelection(0);
            Screens.settle();
            assertEquals("ATTEMPT UPGRADE 40% SUCCESS", ((TextView) up.findViewById(R.id.submit)).getText().toString());
            assertEquals("$40.00", ((TextView) up.findViewById(R.id.price1)).getText().toString());
            // The server's seed fixes the random draw, so 12345 is a win that turns the row into
            // the "$40.00 Voucher".
            Screens.server.state().setSeed(12345);
            up.findViewById(R.id.submit).performClick();
            Screens.settle();
            assertEquals("DONE", ((TextView) up.findViewById(R.id.done)).getText().toString());
            assertEquals("$40.00 Voucher", rowNames(list(vouchers.getView())));

            // Closing the result and reopening the upgrade on the same row tries the $40 voucher
            // again.
            up.findViewById(R.id.done).performClick();
            Screens.settle();
            list(vouchers.getView()).getChildAt(0).findViewById(R.id.upgrade).performClick();
            Screens.settle();
            View again = popup(box.getChildFragmentManager());
            ((Spinner) again.findViewById(R.id.spinner)).setSelection(0);
            Screens.settle();
            // Seed 7 loses: the popup shows "TRY AGAIN" and the voucher is gone from the list and
            // from the cabinet.
            Screens.server.state().setSeed(7);
            again.findViewById(R.id.submit).performClick();
            Screens.settle();
            assertEquals("TRY AGAIN", ((TextView) again.findViewById(R.id.done)).getText().toString());
            assertEquals("", rowNames(list(vouchers.getView())));
        }
        assertTrue(Screens.server.state().cabinet(email).isEmpty());
    }

    /**
     * Manages saved addresses: an empty list offers "add", a status tap moves that address to the
     * top, delete goes through a confirm popup, and edit passes the address id.
     */
    @Test
    public void addressesListSetDefaultDeleteAndEdit() {
        Screens.login("cab-addr@test.com");
        // This content string opens the address page in manage mode, where tapping a row must not
        // finish the page.
        try (ActivityController<HomeActivity> manage = open(home(TypeContent.RECEIVADDRESS, "设置跳转"))) {
            View v = manage.get().getWindow().getDecorView();
            assertTrue(Screens.shownText(v).contains("No delivery address"));
            v.findViewById(R.id.add_area).performClick();
            Intent add = shadowOf(manage.get()).getNextStartedActivity();
            assertEquals(TypeContent.ADDAREA, add.getSerializableExtra("type"));
            // The add button passes an empty content string, and the edit button below passes the
            // address id; one ADDAREA screen does both.
            assertEquals("", add.getStringExtra("content"));
        }
        addAddress("Ann", "Lee", "1", "Boston", "1 Main St", "MA", "02101", "555");
        addAddress("Bob", "Ray", "2", "Leeds", "2 High St", "WY", "LS1", "777");
        try (ActivityController<HomeActivity> manage = open(home(TypeContent.RECEIVADDRESS, "设置跳转"))) {
            View v = manage.get().getWindow().getDecorView();
            RecyclerView rv = list(v);
            // Rows are shown by last name in the order they were added, until a default is chosen.
            assertEquals("Lee|Ray", rowNames(rv));
            // Tapping R.id.status on the second row makes it the default, and the reload lists it
            // first.
            rv.getChildAt(1).findViewById(R.id.status).performClick();
            Screens.settle();
            assertEquals("Ray|Lee", rowNames(list(v)));

            // Row 1 is now Lee, so confirming the popup deletes Lee and leaves only Ray.
            list(v).getChildAt(1).findViewById(R.id.del).performClick();
            View confirm = popup(manage.get().getSupportFragmentManager());
            assertTrue(Screens.shownText(confirm).contains("Sure you want to delete this address"));
            confirm.findViewById(R.id.del).performClick();
            Screens.settle();
            assertEquals("Successfully Deleted", Screens.lastToast());
            assertEquals("Ray", rowNames(list(v)));

            list(v).getChildAt(0).findViewById(R.id.update).performClick();
            Intent edit = shadowOf(manage.get()).getNextStartedActivity();
            assertEquals(TypeContent.ADDAREA, edit.getSerializableExtra("type"));
            // The content is the id read back from the server with addresses(), turned into a
            // string by concatenating "".
            assertEquals(addresses().get(0).getId() + "", edit.getStringExtra("content"));
            // In manage mode a plain row tap must leave the page open, unlike pick mode in the
            // next test.
            list(v).getChildAt(0).performClick();
            assertFalse(manage.get().isFinishing());
        }
    }

    /**
     * Picks an address from the order page: tapping R.id.rl_content opens the address list in pick
     * mode, and tapping a row there closes it and puts that address on the order.
     */
    @Test
    public void pickModeReturnsTheAddressToTheOrderPage() {
        String email = Screens.login("cab-pick@test.com");
        Screens.server.state().addToCabinet(email, 6);
        addAddress("Ann", "Lee", "1", "Boston", "1 Main St", "MA", "02101", "555");
        addAddress("Bob", "Ray", "2", "Leeds", "2 High St", "WY", "LS1", "777");
        try (ActivityController<HomeActivity> list = open(home(TypeContent.BOXGOODSLIST, "确认发货,1,0"))) {
            View v = list.get().getWindow().getDecorView();
            list(v).getChildAt(0).performClick();
            v.findViewById(R.id.tv_no_fahuo).performClick();
            Screens.settle();
            popup(list.get().getSupportFragmentManager()).findViewById(R.id.go_box).performClick();
            try (ActivityController<HomeActivity> place = open(shadowOf(list.get()).getNextStartedActivity())) {
                View p = place.get().getWindow().getDecorView();
                // The order page starts with Lee, the first added address.
                assertTrue(Screens.shownText(p).contains("Lee"));
                p.findViewById(R.id.rl_content).performClick();
                try (ActivityController<HomeActivity> pick = open(shadowOf(place.get()).getNextStartedActivity())) {
                    View a = pick.get().getWindow().getDecorView();
                    // Row 1 is Ray; in pick mode the tap finishes the page after settle.
                    list(a).getChildAt(1).performClick();
                    Screens.settle();
                    assertTrue(pick.get().isFinishing());
                }
                // The order page now shows Ray's last name and phone, and the submitted order must
                // carry Ray's address.
                assertEquals("Ray 777", ((TextView) p.findViewById(R.id.name)).getText() + " " + ((TextView) p.findViewById(R.id.phone)).getText());
                // The credit of 10 covers the postage, so the submit places the order read back
                // below.
                Screens.server.state().credit(email, 10);
                p.findViewById(R.id.submit).performClick();
                Screens.settle();
            }
        }
        JSONObject order = Screens.server.state().order(Screens.server.state().lastOrderNum(email));
        assertEquals("Ray", order.getJSONObject("address").getString("last_name"));
    }

    /**
     * Walks the add form's checks in their fixed order, where each submit names the first empty
     * field, then adds a Canadian address and edits its city.
     */
    @Test
    public void addAreaChecksFieldsInOrderPicksCountryAddsAndUpdates() throws Exception {
        Screens.login("cab-add@test.com");
        try (ActivityController<HomeActivity> manage = open(home(TypeContent.RECEIVADDRESS, "设置跳转"))) {
            View m = manage.get().getWindow().getDecorView();
            m.findViewById(R.id.add_area).performClick();
            try (ActivityController<HomeActivity> add = open(shadowOf(manage.get()).getNextStartedActivity())) {
                View v = add.get().getWindow().getDecorView();
                // messages[i] is the toast expected while fields[i] is the first empty field, and
                // values[i] fills it before the next submit; null marks the country, which is
                // chosen from a dialog.
                String[] messages = {"Please fill in your name", "Please fill in your  last name", "Select a Country",
                        "Please fill in your city", "Please fill in the detailed address", "Please fill in your state/province",
                        "Please fill in your postal code", "Please enter the phone number of the consignee"};
                int[] fields = {R.id.first_name, R.id.last_name, R.id.country, R.id.city, R.id.address, R.id.provider, R.id.code, R.id.phone};
                String[] values = {"Cy", "Doe", null, "Toronto", "3 Bay St", "ON", "M5J", "999"};
                for (int i = 0; i < fields.length; i++) {
                    // click() clears ClickUtils' last-click time first, because these submits come
                    // faster than its double-tap window.
                    click(v.findViewById(R.id.add));
                    assertEquals(messages[i], Screens.lastToast());
                    if (values[i] != null) {
                        ((TextView) v.findViewById(fields[i])).setText(values[i]);
                    } else {
                        click(v.findViewById(R.id.country));
                        Screens.settle();
                        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
                        // Item 2 of the country picker is Canada, and it is saved as city_code 3,
                        // as the final check shows.
                        assertEquals("Canada", picker.getListView().getAdapter().getItem(2).toString());
                        shadowOf(picker).clickOnItem(2);
                        assertEquals("Canada", ((TextView) v.findViewById(R.id.country)).getText().toString());
                    }
                }
                // With all eight fields set, the submit adds the address and closes the form.
                click(v.findViewById(R.id.add));
                Screens.settle();
                assertEquals("Address added", Screens.lastToast());
                assertTrue(add.get().isFinishing());
            }
            assertEquals("Doe", rowNames(list(m)));
            // The new address is shown as province, city, country and street joined with no
            // separators.
            assertTrue(Screens.shownText(m).contains("ONTorontoCanada3 Bay St"));

            // The edit form opens with the stored values, and changing only the city has to keep
            // the other fields.
            list(m).getChildAt(0).findViewById(R.id.update).performClick();
            try (ActivityController<HomeActivity> edit = open(shadowOf(manage.get()).getNextStartedActivity())) {
                View v = edit.get().getWindow().getDecorView();
                assertEquals("Canada", ((TextView) v.findViewById(R.id.country)).getText().toString());
                assertEquals("Toronto", ((TextView) v.findViewById(R.id.city)).getText().toString());
                ((TextView) v.findViewById(R.id.city)).setText("Ottawa");
                click(v.findViewById(R.id.add));
                Screens.settle();
                assertEquals("Address updated", Screens.lastToast());
                assertTrue(edit.get().isFinishing());
            }
            // Calling list() idles the looper and lays out the list again, so the reloaded row
            // shows Ottawa.
            list(m);
            assertTrue(Screens.shownText(m).contains("ONOttawaCanada3 Bay St"));
        }
        AreaListEntity saved = addresses().get(0);
        // The stored record keeps the first name, the country code 3 and an is_default of 1 for
        // the single address.
        assertEquals("Cy|Doe|3|1", saved.getName() + "|" + saved.getLast_name() + "|" + saved.getCity_code() + "|" + saved.getIs_default());
    }

    // ---------------------------------------------------------------- helpers

    private static BoxFragment boxTab(MainActivity activity) {
        ((BottomTabBar) activity.findViewById(R.id.bottomtabbar)).setCurrentTab(1);
        // setCurrentTab(1) selects the Boxes tab; the fragment is searched for after settle
        // because the tab adds it on selection.
        Screens.settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BoxFragment) return (BoxFragment) f;
        }
        // Fails the test when no BoxFragment has been attached.
        throw new AssertionError("no Boxes tab");
    }

    private static Intent home(TypeContent type, String content) {
        // HomeActivity decides its screen from the "type" extra and reads mode and ids from
        // "content".
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("type", type).putExtra("content", content);
    }

    private static ActivityController<HomeActivity> open(Intent intent) {
        // setup() runs the activity through create, start and resume; settle then lets its first
        // loads finish before the caller asserts.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        Screens.settle();
        return c;
    }

    private static String mark(RecyclerView rv, int position) {
        // Looks the row up by adapter position, so it finds the right row whatever the child
        // order; Screens.fill gives the tick image's colour, e.g. "#FF2267D8" when ticked.
        ImageView select = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select);
        return Screens.fill(select.getDrawable());
    }

    /** The shown list under root, laid out. */
    private static RecyclerView list(View root) {
        // Idling the main looper first runs pending posts, so the list has its latest data before
        // it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = find(root);
        assertNotNull("no list", rv);
        // A 4000-pixel height is tall enough to attach every row in these tests, so getChildAt and
        // getChildCount cover the whole list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static RecyclerView find(View v) {
        // Depth-first search for the first shown RecyclerView that is not a row's size list
        // (R.id.rv_list_size); hidden pages are skipped by isShown().
        if (v instanceof RecyclerView && v.getId() != R.id.rv_list_size && v.isShown()) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = find(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        // Returns null when none is found, and list() turns that into the "no list" assertion
        // failure.
        return null;
    }

    /** The row names (R.id.name) of the list, "|"-joined; "" when empty. */
    private static String rowNames(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.name);
            // Rows without an R.id.name view, such as non-item rows, are skipped and add no
            // separator.
            if (name == null) continue;
            if (out.length() > 0) out.append('|');
            out.append(name.getText());
        }
        return out.toString();
    }

    /** The view of the newest popup shown in fm. */
    private static View popup(FragmentManager fm) {
        // Idles first so a popup added by the last tap is attached before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View found = null;
        for (Fragment f : fm.getFragments()) {
            // Keeps the last RxPopupFragment with a view in getFragments order, so an earlier
            // popup still attached is passed over.
            if (f instanceof RxPopupFragment && f.getView() != null) found = f.getView();
        }
        assertNotNull("no popup", found);
        return found;
    }

    /** A tap on a page whose taps share ClickUtils' 1.5 s double-tap window. */
    private static void click(View view) throws Exception {
        // lastClickTime is a static field, so it is set with a null receiver; zero makes the next
        // tap count as outside the double-tap window.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        view.performClick();
    }

    /**
     * Adds an address straight through the network call, bypassing the form; "address" carries the
     * country id and is_default is sent as "2".
     */
    private static void addAddress(String name, String lastName, String countryId, String city, String detail, String province, String code, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("last_name", lastName);
        map.put("address", countryId);
        map.put("city", city);
        map.put("detail", detail);
        map.put("provice", province);
        map.put("postal_code", code);
        map.put("phone", phone);
        map.put("is_default", "2");
        // The reply is ignored; settle below waits for it so the address exists before the next
        // step.
        JavaHttpRequest.getAddArea(map, new HttpCallback<AreaListEntity>() {
            @Override
            public void onSuccess(BaseResponse<AreaListEntity> response) {
            }
        });
        Screens.settle();
    }

    private static List<AreaListEntity> addresses() {
        // A holder list lets the callback hand its result out of the anonymous class.
        List<List<AreaListEntity>> out = new java.util.ArrayList<>();
        JavaHttpRequest.getMyAreaList(new HttpCallback<AreaListEntity>() {
            @Override
            public void onSuccess(BaseResponse<AreaListEntity> response) {
                out.add(response.getList());
            }
        });
        Screens.settle();
        // Throws IndexOutOfBoundsException if no success reply arrived during settle.
        return out.get(0);
    }
}
