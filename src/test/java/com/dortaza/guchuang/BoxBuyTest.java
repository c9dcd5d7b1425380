/*
 * Tests buying and opening boxes on HomeActivity's box page, built by HomeTabTest.boxPage, against
 * the shared test server. Each test logs in and funds the user, or adds codes and settings,
 * directly on the server state. It then clicks through the RxPopupFragment popups and checks the
 * popup views and the server's cabinet, balance and orders. popup finds whichever popup is newest
 * after each step, and prize clears a try-again panel first. Payment is completed by the test
 * itself, through markPaid on the server state or a test purchase set on the billing client.
 */
package com.dortaza.guchuang;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.home.activity.HomeActivity;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupFragment;
import com.dortaza.guchuang.store.activity.ConfirmShipmentActivity;
import com.dortaza.guchuang.user.activity.UserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.dortaza.guchuang.HomeTabTest.api;
import static com.dortaza.guchuang.HomeTabTest.boxPage;
import static com.dortaza.guchuang.HomeTabTest.clickRow;
import static com.dortaza.guchuang.HomeTabTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying and opening a box: from the balance, through the pay popup (web checkout, Google Play), and a goods item's checkout. */
@RunWith(RobolectricTestRunner.class)
public class BoxBuyTest {

    @Before
    public void setUp() throws Exception {
        Screens.boot();
    }

    @After
    public void tearDown() {
        // googlePlayAnswersUnpaidUntilATestPays sets android_up to 1 on the shared server state,
        // which empties the pay popup's method list. Setting it back to 0 after every test leaves
        // the list in place for the others.
        Screens.server.state().setting("android_up", "0");
    }

    /** The newest popup shown, nested ones included. */
    static View popup(FragmentManager fm) {
        // Walks fragments in manager order and recurses into each child manager. A later popup, or
        // one nested inside a fragment, replaces the earlier pick. The result is the last popup
        // found, or null when none is added.
        View last = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof RxPopupFragment && f.isAdded()) last = f.getView();
            View inner = popup(f.getChildFragmentManager());
            if (inner != null) last = inner;
        }
        return last;
    }

    static View popup(HomeActivity a) {
        return popup(a.getSupportFragmentManager());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Shows the prize card of an open-result popup (the try-again panel first, if any). */
    static View prize(HomeActivity a) {
        View p = popup(a);
        // The try-again panel is not always present. When it shows, its cancel button is pressed,
        // and the same popup view is returned holding the prize card.
        if (p.findViewById(R.id.rl_try) != null && p.findViewById(R.id.rl_try).isShown()) {
            p.findViewById(R.id.tv_Cancel).performClick();
            Screens.settle();
        }
        return p;
    }

    @Test
    public void openFromBalanceThenSellOpenAgainAndUpgrade() {
        // Clearing the login cache logs the user out, so pressing unbox sends them to UserActivity
        // instead of opening the box.
        LoginModel.clearCache();
        try (ActivityController<HomeActivity> c = boxPage("101", "普通盲盒")) {
            c.get().findViewById(R.id.unbox).performClick();
            Intent login = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(UserActivity.class.getName(), login.getComponent().getClassName());
        }

        String me = Screens.login("buy1@test.io");
        // Worked balance: 30 is credited, and one opening of box 101 leaves 20.1. So an opening
        // costs 9.9 and adds one item to the cabinet.
        Screens.server.state().credit(me, 30);
        try (ActivityController<HomeActivity> c = boxPage("101", "普通盲盒")) {
            HomeActivity a = c.get();
            assertEquals("$30", text(a.findViewById(android.R.id.content), R.id.tv_my_money));
            a.findViewById(R.id.unbox).performClick();
            Screens.settle();
            List<JSONObject> cabinet = Screens.server.state().cabinet(me);
            assertEquals(1, cabinet.size());
            assertEquals(20.1, Screens.server.state().balance(me), 0.001);
            View p = prize(a);
            assertEquals(cabinet.get(0).getString("goods_name"), text(p, R.id.goodsName1));
            assertTrue(text(p, R.id.dialog_tv).startsWith("SELL FOR $ "));

            // sell it back from the popup, after the confirm popup
            p.findViewById(R.id.add_box).performClick();
            // Selling asks for confirmation in a second popup. Confirming empties the cabinet and
            // adds the item's recover_price to the 20.1.
            Screens.settle();
            popup(a).findViewById(R.id.tv_Confirm).performClick();
            Screens.settle();
            assertEquals(0, Screens.server.state().cabinet(me).size());
            assertEquals(20.1 + cabinet.get(0).getDoubleValue("recover_price"), Screens.server.state().balance(me), 0.001);
            // back on the box page, the recharge coupon offer comes up
            popup(a).findViewById(R.id.receive).performClick();
            // Accepting the coupon offer closes it, and no popup is left.
            Screens.settle();
            assertNull(popup(a));

            // open again from the result popup
            double before = Screens.server.state().balance(me);
            // "before" is taken ahead of this unbox, so the drop of 19.8 is two openings at 9.9
            // each, this click and one_more_time. That leaves two items in the cabinet.
            a.findViewById(R.id.unbox).performClick();
            Screens.settle();
            prize(a).findViewById(R.id.one_more_time).performClick();
            Screens.settle();
            assertEquals(2, Screens.server.state().cabinet(me).size());
            assertEquals(before - 19.8, Screens.server.state().balance(me), 0.001);
        }

        // a voucher opens the upgrade popup
        Screens.server.state().credit(me, 20);
        // With seed 3 set on the server, the draw from box 110 is expected to be a voucher item,
        // whose popup offers an upgrade at 40%.
        Screens.server.state().setSeed(3);
        try (ActivityController<HomeActivity> c = boxPage("110", "普通盲盒")) {
            HomeActivity a = c.get();
            a.findViewById(R.id.unbox).performClick();
            Screens.settle();
            List<JSONObject> cabinet = Screens.server.state().cabinet(me);
            JSONObject won = cabinet.get(cabinet.size() - 1);
            assertEquals(1, won.getIntValue("is_voucher"));
            View p = prize(a);
            assertEquals("UPGRADE", text(p, R.id.try_to));
            p.findViewById(R.id.upgrade).performClick();
            Screens.settle();
            View up = popup(a);
            assertEquals("ATTEMPT UPGRADE 40% SUCCESS", text(up, R.id.submit));
            up.findViewById(R.id.submit).performClick();
            Screens.settle();
            // The item is looked up by id after the attempt. If it is gone, the upgrade failed and
            // the button reads TRY AGAIN. If it is kept, the upgrade succeeded: for a 10.0 item
            // the button reads DONE and the stored price becomes 20.0, both checked in one string.
            JSONObject after = Screens.server.state().cabinet(me).stream().filter(s -> s.getIntValue("id") == won.getIntValue("id")).findFirst().orElse(null);
            if (after == null) assertEquals("TRY AGAIN", text(up, R.id.done));
            else assertEquals("DONE " + won.getDoubleValue("goods_price") * 2, text(up, R.id.done) + " " + after.getDoubleValue("goods_price"));
        }
    }

    /** The current background fills of the pay popup's balance chip and coupon row. */
    private static String fills(View p) {
        // Joins the fill colours of both backgrounds into one string, so a single assertEquals
        // covers the balance chip and the coupon row together.
        return Screens.fill(p.findViewById(R.id.gold_select).getBackground()) + " " + Screens.fill(p.findViewById(R.id.coupon).getBackground());
    }

    @Test
    public void payPopupWithCouponCodeAndWebCheckout() throws Exception {
        String me = Screens.login("pay1@test.io");
        // Setup: 5 is credited, a type 1 coupon is received through the API, and two codes are
        // added. BIG50 is refused below and OFF3 is accepted.
        Screens.server.state().credit(me, 5);
        assertEquals(200, api("v1/app_receive_coupon", "coupon_type", "1"));
        Screens.server.state().addCdk("BIG50", 5, 50);
        Screens.server.state().addCdk("OFF3", 3, 10);
        try (ActivityController<HomeActivity> c = boxPage("102", "普通盲盒")) {
            HomeActivity a = c.get();
            a.findViewById(R.id.unbox).performClick();
            Screens.settle();
            View p = popup(a);
            assertEquals("Audio Box", text(p, R.id.name));
            // Leading digits are replaced with 0, so the check ignores that figure and compares
            // only the balance deduction after it.
            assertEquals("0(-$5.0)", text(p, R.id.gold_select).replaceFirst("^\\d+", "0"));
            assertTrue(p.findViewById(R.id.gold_select).isSelected());
            assertEquals("Coupon：2 free for 10", text(p, R.id.coupon));
            // The balance is chosen by default, with a blue chip and a grey coupon row. Clicking
            // the chip moves the choice to the coupon, and clicking the coupon moves it back.
            assertEquals("#FF2267D8 #FFF5F5F5", fills(p));
            p.findViewById(R.id.gold_select).performClick();
            assertFalse(p.findViewById(R.id.gold_select).isSelected());
            assertTrue(p.findViewById(R.id.coupon).isSelected());
            // the chosen coupon row is a light fill with a blue border, so its dark and red text stay readable
            assertEquals("#FFF5F5F5 #FFEEF4FD", fills(p));
            assertEquals(0xFF333333, ((TextView) p.findViewById(R.id.coupon)).getCurrentTextColor());
            p.findViewById(R.id.coupon).performClick();
            assertTrue(p.findViewById(R.id.gold_select).isSelected());
            assertEquals("#FF2267D8 #FFF5F5F5", fills(p));
            Screens.settle();

            ((TextView) p.findViewById(R.id.et_code)).setText("BIG50");
            // BIG50 brings an error toast and no code row. OFF3 shows the code row and a total of
            // $11.9.
            p.findViewById(R.id.tv_code).performClick();
            Screens.settle();
            assertEquals("The application requirements are not met", Screens.lastToast());
            assertFalse(p.findViewById(R.id.ll_code).isShown());
            ((TextView) p.findViewById(R.id.et_code)).setText("OFF3");
            p.findViewById(R.id.tv_code).performClick();
            Screens.settle();
            assertTrue(p.findViewById(R.id.ll_code).isShown());
            assertEquals("$11.9", text(p, R.id.tv_total));

            // The method list reads card, then PayPal; the Recommended label is removed so that
            // only the names are compared.
            assertEquals("Credit / Debit Card\n  PayPal", Screens.shownText(list(p, R.id.rvlist)).trim().replace("\n  Recommended", ""));
            p.findViewById(R.id.pay).performClick();
            Screens.settle();
            // Paying creates an unpaid 9.9 order, found as the user's latest order number, and
            // starts the web checkout in UserActivity.
            String order = Screens.server.state().lastOrderNum(me);
            assertEquals(0, Screens.server.state().order(order).getIntValue("status"));
            assertEquals(9.9, Screens.server.state().order(order).getDoubleValue("amount"), 0.001);

            // back from the web checkout without paying: the order stays unpaid and the app says so
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(UserActivity.class.getName(), web.getComponent().getClassName());
            // Building and then destroying the checkout page is the user leaving without paying.
            // The app shows a popup with live chat, the order stays at status 0, and no box opens.
            Robolectric.buildActivity(UserActivity.class, web).setup().destroy();
            Screens.settle();
            assertNotNull(popup(a).findViewById(R.id.livechat));
            assertEquals(0, Screens.server.state().order(order).getIntValue("status"));
            assertEquals(0, Screens.server.state().cabinet(me).size());
            popup(a).findViewById(R.id.close).performClick();
            Screens.settle();

            // paid by the test's own call: back from the checkout, the box opens
            a.findViewById(R.id.unbox).performClick();
            Screens.settle();
            popup(a).findViewById(R.id.pay).performClick();
            Screens.settle();
            String order2 = Screens.server.state().lastOrderNum(me);
            // The order is marked paid before the checkout page closes. On return the app finds it
            // paid and opens the box, and the balance stays at 5.0.
            Screens.server.state().markPaid(order2);
            Robolectric.buildActivity(UserActivity.class, shadowOf(a).getNextStartedActivity()).setup().destroy();
            Screens.settle();
            assertEquals(1, Screens.server.state().cabinet(me).size());
            assertEquals(Screens.server.state().cabinet(me).get(0).getString("goods_name"), text(prize(a), R.id.goodsName1));
            assertEquals(5.0, Screens.server.state().balance(me), 0.001);
        }
    }

    @Test
    public void googlePlayAnswersUnpaidUntilATestPays() {
        String me = Screens.login("gp1@test.io");
        // With android_up at 1, the popup lists no pay methods and payment goes to the billing
        // client.
        Screens.server.state().setting("android_up", "1");
        try (ActivityController<HomeActivity> c = boxPage("101", "普通盲盒")) {
            HomeActivity a = c.get();
            a.findViewById(R.id.unbox).performClick();
            Screens.settle();
            View p = popup(a);
            assertEquals(0, list(p, R.id.rvlist).getAdapter().getItemCount());
            p.findViewById(R.id.pay).performClick();
            Screens.settle();
            // Without a test purchase, the billing client answers as cancelled. The app shows a
            // toast, and an order for product box_101 stays at status 0.
            assertEquals("Payment cancelled", Screens.lastToast());
            JSONObject order = Screens.server.state().order(Screens.server.state().lastOrderNum(me));
            assertEquals("box_101", order.getString("product_id"));
            assertEquals(0, order.getIntValue("status"));

            // Once a test purchase token is set, the same pay click completes and the box opens
            // into the cabinet.
            BillingClient.setTestPurchase("token-1");
            p.findViewById(R.id.pay).performClick();
            Screens.settle();
            assertEquals(1, Screens.server.state().cabinet(me).size());
            assertEquals(Screens.server.state().cabinet(me).get(0).getString("goods_name"), text(prize(a), R.id.goodsName1));
        }
    }

    @Test
    public void goodsCheckoutFromABoxItem() throws Exception {
        String me = Screens.login("ship1@test.io");
        // A default address is saved through the API first, so the checkout page can fill in the
        // recipient, shown by last name.
        assertEquals(200, api("v1/address_add", "name", "Ann", "last_name", "Lee", "phone", "5550100", "address", "1", "is_default", "1",
                "city", "Austin", "provice", "Texas", "detail", "1 Main St", "postal_code", "73301"));
        try (ActivityController<HomeActivity> c = boxPage("105", "普通盲盒")) {
            HomeActivity a = c.get();
            // Running Shoes, $80 + $8 postage
            clickRow(a.findViewById(android.R.id.content), R.id.rvlist, 2);
            View g = HomeTabTest.fragment(a, com.dortaza.guchuang.home.fragment.GoodsDetailFragment.class).getView();
            g.findViewById(R.id.ll_checkout).performClick();
            try (ActivityController<ConfirmShipmentActivity> s = HomeTabTest.next(a, ConfirmShipmentActivity.class)) {
                ConfirmShipmentActivity shop = s.get();
                assertEquals("Running Shoes", text(shop.findViewById(android.R.id.content), R.id.tv_name));
                assertEquals("$88", text(shop.findViewById(android.R.id.content), R.id.num));
                assertEquals("Lee", text(shop.findViewById(android.R.id.content), R.id.name));
                assertEquals("US 7", text(shop.findViewById(android.R.id.content), R.id.tv_size));
                // The size starts at US 7, and row 2 of the size list picks US 9.
                shop.findViewById(R.id.tv_size).performClick();
                clickRow(shop.findViewById(android.R.id.content), R.id.rv_size, 2);
                assertEquals("US 9", text(shop.findViewById(android.R.id.content), R.id.tv_size));

                // With no balance, submitting shows the recharge popup and creates no order.
                shop.findViewById(R.id.submit).performClick();
                Screens.settle();
                assertNotNull(popup(shop.getSupportFragmentManager()).findViewById(R.id.tv_to_recharge));
                assertEquals(0, Screens.server.state().orders(me).size());

                popup(shop.getSupportFragmentManager()).findViewById(R.id.cancel).performClick();
                // After 100 is credited, the same submit succeeds: the page finishes, 100 minus 88
                // leaves 12.0, and the order holds the chosen size US 9.
                Screens.server.state().credit(me, 100);
                shop.findViewById(R.id.submit).performClick();
                Screens.settle();
                assertTrue(shop.isFinishing());
                assertEquals(12.0, Screens.server.state().balance(me), 0.001);
                JSONObject order = Screens.server.state().orders(me).get(0);
                assertTrue(order.toJSONString(), order.toJSONString().contains("US 9"));
            }
        }
    }
}
