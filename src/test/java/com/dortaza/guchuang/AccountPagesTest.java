/*
 * Drives the Account tab's pages end to end under Robolectric. Each test makes a fresh user
 * through Screens.login and seeds server data through Screens.server.state(). It then taps views
 * or makes the app's own JavaHttpRequest calls and reads the shown text, the last toast or the
 * server state. Pages are reached two ways: by tapping an entry in MainActivity's Account tab and
 * building the UserActivity that the tap started, or by building UserActivity directly with a
 * TypeContent extra. Every action is followed by Screens.settle before its result is read, and
 * each controller is closed by try-with-resources.
 */
package com.dortaza.guchuang;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dortaza.guchuang.bean.AreaListEntity;
import com.dortaza.guchuang.bean.FeedBackEntity;
import com.dortaza.guchuang.bean.LuckEntity;
import com.dortaza.guchuang.bean.LuckEntity1;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.home.activity.HomeActivity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.user.UserFragment;
import com.dortaza.guchuang.user.activity.UserActivity;
import com.dortaza.guchuang.user.adapter.RecoveryAdapter;
import com.hjm.bottomtabbar.BottomTabBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Account tab's pages: orders, records, XP codes, ranking, feedback, coupons, codes, gift cards, collections, sharing. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    /**
     * Counter mixed with the clock into each address, so each call within the run gets a distinct
     * user.
     */
    private static int seq;

    /**
     * Runs before each test, ahead of any login or server seeding the test does.
     */
    @Before
    public void setUp() throws Exception {
        Screens.boot();
    }

    /**
     * The address is the name, the incremented seq, System.nanoTime and the domain, e.g. "orders1"
     * followed by the clock digits. The tests use what Screens.login returns as the email for
     * later server-state calls.
     */
    private static String newUser(String name) {
        return Screens.login(name + (++seq) + System.nanoTime() + "@test.com");
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the Account tab, taps the entry and builds the page the app asked for. */
    private static ActivityController<UserActivity> fromAccountTab(int entryId) {
        // MainActivity is closed when this returns; the UserActivity controller built from its
        // recorded intent is returned and outlives it.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            View account = accountTab(main.get());
            // Under Robolectric the tap only records a started intent; open reads it and builds
            // the page.
            account.findViewById(entryId).performClick();
            Screens.settle();
            return open(main.get());
        }
    }

    /**
     * Selects tab index 2 on the bottom bar. It then returns the root view of the attached
     * UserFragment, and fails the test if none is attached.
     */
    private static View accountTab(MainActivity activity) {
        ((BottomTabBar) activity.findViewById(R.id.bottomtabbar)).setCurrentTab(2);
        Screens.settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) return f.getView();
        }
        throw new AssertionError("no Account tab");
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each click is matched by
     * one open call. The check on the class name makes a tap that opened some other screen fail
     * here. Building from that intent gives the page exactly the extras the app put in.
     */
    private static ActivityController<UserActivity> open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class, next).setup();
        Screens.settle();
        return page;
    }

    /**
     * Skips the Account tab by placing the TypeContent under the "type" extra itself, for tests
     * that only need the page.
     */
    private static ActivityController<UserActivity> page(TypeContent type) {
        ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("type", type)).setup();
        Screens.settle();
        return page;
    }

    private static String text(Activity activity) {
        return Screens.shownText(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk that collects views which are of the type, currently shown and accepted by
     * keep. A group's children are visited even when the group itself is rejected. Results come in
     * tree order, so get(0) is the first match from the top.
     */
    private static <T extends View> List<T> all(View root, Class<T> type, Predicate<View> keep) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root) && root.isShown() && keep.test(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type, keep));
        }
        return out;
    }

    private static RecyclerView list(Activity activity, int id) {
        // Only lists that already have child views count, which skips same-id lists with nothing
        // laid out. If none is found, get(0) throws IndexOutOfBoundsException, e.g. when the page
        // has not loaded any rows.
        return all(activity.getWindow().getDecorView(), RecyclerView.class, v -> v.getId() == id && ((RecyclerView) v).getChildCount() > 0).get(0);
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data rather than child views, so rows that are not laid out are
        // included; this assumes a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View popup(FragmentActivity activity, int id) {
        // Returns the root of the first attached fragment whose view holds the id; this is how the
        // popups are located.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null) return f.getView();
        }
        throw new AssertionError("no popup with that view");
    }

    /**
     * Runs one request with a callback that stores the server message on success and fails the
     * test on error. It waits through settle and returns the message, or null if onSuccess never
     * ran. The one-element array lets the anonymous callback hand its result back.
     */
    private static String simple(Consumer<SimpleCallback> call) {
        String[] out = new String[1];
        call.accept(new SimpleCallback() {
            @Override
            public void onSuccess(SimpleResponseEntity entity) {
                out[0] = entity.getMsg();
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        Screens.settle();
        return out[0];
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Pairs the arguments as key then value, e.g. map("page", "1") gives {page=1}; an odd
        // count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** A paid draw from a box through the app's pay call, taken from the balance. */
    private static void draw(String email, String boxId) {
        // Credits 100 before the pay call so it is paid from the balance. The response is ignored;
        // later checks read what the server recorded.
        Screens.server.state().credit(email, 100);
        JavaHttpRequest.getBoxPayOpenNew(map("id", boxId, "open_num", "1"), new HttpCallback<LuckEntity1>() {
            @Override
            public void onSuccess(BaseResponse<LuckEntity1> response) {
            }
        });
        Screens.settle();
    }

    /** A delivery order for one goods item through the app's address and send calls; answers its order number. */
    private static String shipOrder(String email, int goodsId) {
        // Puts the goods into the cabinet and credits 8 before any request is made.
        int sark = Screens.server.state().addToCabinet(email, goodsId);
        Screens.server.state().credit(email, 8);
        int[] address = new int[1];
        JavaHttpRequest.getAddArea(map("name", "Ann", "last_name", "Lee", "address", "1", "city", "Austin", "detail", "1 Main St",
                "provice", "TX", "postal_code", "73301", "phone", "5550100"), new HttpCallback<AreaListEntity>() {
            @Override
            public void onSuccess(BaseResponse<AreaListEntity> response) {
                address[0] = response.getObject().getId();
            }
        });
        // The address id is written by the callback, so it is read only after settle;
        // getConfirmSend must come after this.
        Screens.settle();
        simple(cb -> JavaHttpRequest.getConfirmSend(map("sark_ids", sark + "", "address_id", address[0] + ""), cb));
        return Screens.server.state().lastOrderNum(email);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void ordersShowTabsTotalsSoldBackItemsAndCopyTheTrackingNumber() {
        // Builds one shipped order for goods 3, moved to status 2, and one cabinet item for goods
        // 5 that is sold back. Both then appear on the Delivered page.
        String email = newUser("orders");
        String order = shipOrder(email, 3);
        Screens.server.state().setOrderStatus(order, 2);
        int sold = Screens.server.state().addToCabinet(email, 5);
        simple(cb -> JavaHttpRequest.getConfirmRecoverNew(map("sark_ids", sold + ""), cb));

        try (ActivityController<UserActivity> page = fromAccountTab(R.id.Delivered)) {
            UserActivity activity = page.get();
            String shown = text(activity);
            assertTrue(shown, shown.contains("Total value ：$ 35.00"));
            assertTrue(shown, shown.contains("Wireless Earbuds"));
            assertTrue(shown, shown.contains("TRK" + order));
            // Taps the first shown copy button from the top, which belongs to the only order row.
            all(activity.getWindow().getDecorView(), View.class, v -> v.getId() == R.id.copy).get(0).performClick();
            ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("TRK" + order, clip.getPrimaryClip().getItemAt(0).getText().toString());

            // Index 4 holds the sold-back list. That list is found by its RecoveryAdapter rather
            // than by id, and its first row opens the item's detail.
            androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewpager);
            pager.setCurrentItem(4);
            Screens.settle();
            RecyclerView sales = all(activity.getWindow().getDecorView(), RecyclerView.class, v -> ((RecyclerView) v).getAdapter() instanceof RecoveryAdapter).get(0);
            assertTrue(text(activity), text(activity).contains("22.5"));
            sales.getChildAt(0).performClick();
            Screens.settle();
            assertTrue(text(activity), text(activity).contains("Hoodie"));
        }
    }

    @Test
    public void balanceAndXpRecordsListTheUsersDrawsSalesAndOrders() {
        // One draw from box 101 and one shipped order give the balance page a purchase of -9.9$
        // and a postage entry, and give the XP page an Open blind box entry of +9.9XP. Each page
        // is opened from its own Account tab entry and closed before the next one.
        String email = newUser("records");
        draw(email, "101");
        shipOrder(email, 1);
        try (ActivityController<UserActivity> page = fromAccountTab(R.id.Transactions)) {
            String shown = text(page.get());
            assertTrue(shown, shown.contains("Recharge History"));
            assertTrue(shown, shown.contains("Buy mystery box"));
            assertTrue(shown, shown.contains("-9.9$"));
            assertTrue(shown, shown.contains("Purchase postage"));
        }
        try (ActivityController<UserActivity> page = fromAccountTab(R.id.experience)) {
            String shown = text(page.get());
            assertTrue(shown, shown.contains("Open blind box"));
            assertTrue(shown, shown.contains("+9.9XP"));
        }
    }

    @Test
    public void balanceRecordOfAnUnlistedTypeKeepsNoLabelFromAnotherRow() {
        // A plain credit gives one row. Redeeming a gift card and taking the share reward add two
        // more, which appear after a pull-to-refresh. Exactly two rows may read Recharge History,
        // so a row whose type has no label of its own must not show a label left over from another
        // row.
        String email = newUser("reward");
        Screens.server.state().credit(email, 10);
        try (ActivityController<UserActivity> page = fromAccountTab(R.id.Transactions)) {
            RecyclerView rows = list(page.get(), R.id.rv_list);
            assertEquals(1, rows(rows));
            String card = "GC" + System.nanoTime();
            Screens.server.state().addChargeCard(card, 5);
            simple(cb -> JavaHttpRequest.getChargeCards(map("card_no", card), cb));
            simple(JavaHttpRequest::chargeShare);
            ((SmartRefreshLayout) page.get().findViewById(R.id.srf_loading)).autoRefresh();
            Screens.settle();
            assertEquals(3, rows(rows));
            String shown = Screens.shownText(rows);
            // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
            // is the number of occurrences: "aXbX" split on X gives 3 pieces, 2 occurrences.
            assertEquals(shown, 2, shown.split("Recharge History", -1).length - 1);
        }
    }

    @Test
    public void buyXpPopupRedeemsACardCodeOnceAndShowsTheServersMessageForABadOne() {
        // A wrong code shows the server's message. The valid code credits 15 and brings up the
        // tv_use popup. Reusing it in a newly opened popup shows the already-used message and
        // leaves the balance at 15.
        String email = newUser("buyxp");
        String code = "XP" + System.nanoTime();
        Screens.server.state().addChargeCard(code, 15);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            accountTab(main.get()).findViewById(R.id.buy_xp).performClick();
            Screens.settle();
            View popup = popup(main.get(), R.id.et_use_code);
            ((EditText) popup.findViewById(R.id.et_use_code)).setText("nope");
            popup.findViewById(R.id.tv_use_code).performClick();
            Screens.settle();
            assertEquals("This gift card is not valid", Screens.lastToast());

            ((EditText) popup.findViewById(R.id.et_use_code)).setText(code);
            popup.findViewById(R.id.tv_use_code).performClick();
            Screens.settle();
            assertEquals(15.0, Screens.server.state().balance(email), 0.001);
            assertNotNull(popup(main.get(), R.id.tv_use));

            // Reopens the popup from the tab, so the second try starts from new input.
            accountTab(main.get()).findViewById(R.id.buy_xp).performClick();
            Screens.settle();
            View again = popup(main.get(), R.id.et_use_code);
            ((EditText) again.findViewById(R.id.et_use_code)).setText(code);
            again.findViewById(R.id.tv_use_code).performClick();
            Screens.settle();
            assertEquals("This gift card has already been used", Screens.lastToast());
            assertEquals(15.0, Screens.server.state().balance(email), 0.001);
        }
    }

    @Test
    public void rankingPreviewFullListAndARankedUsersPrizes() {
        // Three draws from box 112 put the user on the ranking. The day and month switches must
        // both fill the preview, and rank_more opens the full list.
        String email = newUser("ranker");
        for (int i = 0; i < 3; i++) draw(email, "112");
        String masked = null;
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            View account = accountTab(main.get());
            account.findViewById(R.id.ll_day).performClick();
            Screens.settle();
            RecyclerView preview = account.findViewById(R.id.rv_ranking);
            assertTrue(preview.getAdapter().getItemCount() > 0);
            String shown = Screens.shownText(preview);
            assertTrue(shown, shown.contains("Profit $"));
            account.findViewById(R.id.ll_month).performClick();
            Screens.settle();
            assertTrue(preview.getAdapter().getItemCount() > 0);
            account.findViewById(R.id.rank_more).performClick();
            Screens.settle();
            try (ActivityController<UserActivity> more = open(main.get())) {
                RecyclerView rows = list(more.get(), R.id.rv_list);
                int mine = -1;
                // The user's row is found by the first two letters of the email, e.g. "ra" for a
                // "ranker…" address. The loop keeps the last laid-out row containing them. Tapping
                // that row must open a prize page showing USD.
                String prefix = email.substring(0, 2);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    if (Screens.shownText(rows.getChildAt(i)).contains(prefix)) mine = i;
                }
                assertTrue(Screens.shownText(rows), mine >= 0);
                rows.getChildAt(mine).performClick();
                Screens.settle();
                try (ActivityController<UserActivity> prizes = open(more.get())) {
                    String got = text(prizes.get());
                    assertTrue(got, got.contains("USD"));
                }
            }
        }
    }

    @Test
    public void failedRankingAndCouponRequestsEndAndAskNoMore() throws Exception {
        // The day ranking is clicked inside Screens.pointedAt(closedPort, …). It must end with an
        // empty preview and a toast that names that port. The toast is read right after the block,
        // before the next settle.
        String email = newUser("rankfail");
        draw(email, "112");
        int closedPort = Screens.closedPort();
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            View account = accountTab(main.get());
            Screens.pointedAt(closedPort, () -> {
                account.findViewById(R.id.ll_day).performClick();
                Screens.settle();
            });
            String toast = Screens.lastToast();
            Screens.settle();
            assertEquals(0, ((RecyclerView) account.findViewById(R.id.rv_ranking)).getAdapter().getItemCount());
            assertTrue(toast, toast != null && toast.contains(String.valueOf(closedPort)));
        }
        try (ActivityController<UserActivity> page = page(TypeContent.MYCOUPON)) {
            SmartRefreshLayout srf = page.get().findViewById(R.id.srf_loading);
            // autoRefresh returns true both during the failing request and afterwards. The second
            // true shows that the failed refresh ended and a new one could start.
            Screens.pointedAt(closedPort, () -> {
                assertTrue(srf.autoRefresh());
                Screens.settle();
            });
            assertTrue(srf.autoRefresh());
            Screens.settle();
        }
    }

    @Test
    public void feedbackSendsTextAndImagesThenHistoryAndDetailShowTheReply() throws Exception {
        // An empty submit is refused with a prompt. Then text plus one picked image must show 1/4
        // and submit.
        String email = newUser("feedback");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        try (ActivityController<UserActivity> page = fromAccountTab(R.id.Feedback)) {
            UserActivity activity = page.get();
            activity.findViewById(R.id.submit).performClick();
            Screens.settle();
            assertEquals("Please describe your problem", Screens.lastToast());

            ((EditText) activity.findViewById(R.id.content)).setText("The box did not open");
            activity.findViewById(R.id.addimg).performClick();
            Screens.settle();
            // The add-image tap must start an activity for result; that intent is answered below
            // with a picked file.
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertNotNull(picker);
            File png = new File(app.getCacheDir(), "shot.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            }
            LocalMedia media = new LocalMedia();
            media.setPath(png.getPath());
            // Delivers the picker's result as if it had returned, carrying one LocalMedia for the
            // cache file in PictureSelector's result format.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
            Screens.settle();
            assertTrue(text(activity), text(activity).contains("1/4"));

            activity.findViewById(R.id.submit).performClick();
            Screens.settle();
            assertEquals("Thank you for your feedback", Screens.lastToast());
        }

        int[] id = new int[1];
        JavaHttpRequest.getFeedbackList(map("page", "1"), new HttpCallback<FeedBackEntity>() {
            @Override
            public void onSuccess(BaseResponse<FeedBackEntity> response) {
                // The newest feedback must carry an uploaded image path containing /upload/. Its
                // id is kept so the server can reply to it.
                FeedBackEntity f = response.getPagerEntity().getPagerList().get(0);
                id[0] = f.getId();
                assertTrue(f.getImgs(), f.getImgs().contains("/upload/"));
            }
        });
        Screens.settle();
        Screens.server.state().replyFeedback(id[0], "We refunded your box");
        // A reply raises unread to 1. Opening the detail from the history page must bring it back
        // to 0.
        assertEquals(1, unread());

        try (ActivityController<UserActivity> page = page(TypeContent.HISTORYFEED)) {
            RecyclerView rows = list(page.get(), R.id.rv_list);
            assertTrue(Screens.shownText(rows).contains("The box did not open"));
            rows.getChildAt(0).performClick();
            Screens.settle();
            String shown = text(page.get());
            assertTrue(shown, shown.contains("We refunded your box"));
            assertEquals(0, unread());
        }
    }

    /**
     * Reads the unread count through the app's request; returns 0 if the callback never ran.
     */
    private static int unread() {
        int[] n = new int[1];
        JavaHttpRequest.getFeedbackUnread(new HttpCallback<FeedBackEntity>() {
            @Override
            public void onSuccess(BaseResponse<FeedBackEntity> response) {
                n[0] = response.getObject().getUnread();
            }
        });
        Screens.settle();
        return n[0];
    }

    @Test
    public void couponsShowTheThreeStatusTabs() {
        // Claims a coupon of type 1 first, so the page has an Open box coupon to show beside the
        // status tabs.
        newUser("coupons");
        simple(cb -> JavaHttpRequest.getReceiveCoupon(map("coupon_type", "1"), cb));
        try (ActivityController<UserActivity> page = fromAccountTab(R.id.coupon1)) {
            String shown = text(page.get());
            assertTrue(shown, shown.contains("My coupon"));
            assertTrue(shown, shown.contains("Verified"));
            assertTrue(shown, shown.contains("Expired"));
            assertTrue(shown, shown.contains("Open box coupon"));
        }
    }

    @Test
    public void redeemACodeOnceThenItsHistoryAndCashBackCodes() {
        // Runs an empty field, a wrong code, the real code and the same code again, in that order,
        // each with its own message.
        String email = newUser("cdk");
        String code = "CDK" + System.nanoTime();
        Screens.server.state().addCdk(code, 3, 10);
        try (ActivityController<UserActivity> page = fromAccountTab(R.id.coupon)) {
            UserActivity activity = page.get();
            EditText field = activity.findViewById(R.id.et_content);
            // No settle here: the empty-field toast must appear before any request, straight from
            // the click.
            activity.findViewById(R.id.check).performClick();
            assertEquals("Please enter the redemption code!", Screens.lastToast());
            field.setText("WRONG");
            activity.findViewById(R.id.check).performClick();
            Screens.settle();
            assertEquals("This code is not valid", Screens.lastToast());
            field.setText(code);
            activity.findViewById(R.id.check).performClick();
            Screens.settle();
            assertTrue(Screens.lastToast(), Screens.lastToast().startsWith("Code redeemed"));
            // Success clears the field, so the code is typed again for the repeat try.
            assertEquals("", field.getText().toString());
            field.setText(code);
            activity.findViewById(R.id.check).performClick();
            Screens.settle();
            assertTrue(Screens.lastToast(), Screens.lastToast().startsWith("This code is ready to use"));

            // The record page must list the code, and my_coupon must show exactly one entry with
            // it. The balance stays 0 afterwards.
            activity.findViewById(R.id.record).performClick();
            try (ActivityController<UserActivity> record = open(activity)) {
                assertTrue(text(record.get()), text(record.get()).contains(code));
            }
            activity.findViewById(R.id.my_coupon).performClick();
            try (ActivityController<UserActivity> mine = open(activity)) {
                RecyclerView rows = list(mine.get(), R.id.rv_list);
                assertEquals(1, rows(rows));
                assertTrue(Screens.shownText(rows), Screens.shownText(rows).contains(code));
            }
        }
        assertEquals(0.0, Screens.server.state().balance(email), 0.001);
    }

    @Test
    public void giftCardCreditsTheBalanceOnceOffersSharingAndShowsItsRecord() {
        // Redeeming the card credits 25 and shows the success popup. Delivering request code 1001
        // with RESULT_OK to the first fragment must then raise the balance above 25. Redeeming the
        // same card again is refused, and the records page lists it.
        String email = newUser("gift");
        String card = "GC" + System.nanoTime();
        Screens.server.state().addChargeCard(card, 25);
        try (ActivityController<UserActivity> page = page(TypeContent.REDEEM)) {
            UserActivity activity = page.get();
            ((EditText) activity.findViewById(R.id.et_content)).setText(card);
            activity.findViewById(R.id.check).performClick();
            Screens.settle();
            assertEquals(25.0, Screens.server.state().balance(email), 0.001);
            View success = popup(activity, R.id.tv_use);
            assertNotNull(success);

            activity.getSupportFragmentManager().getFragments().get(0).onActivityResult(1001, Activity.RESULT_OK, null);
            Screens.settle();
            assertTrue(Screens.server.state().balance(email) > 25.0);

            ((EditText) activity.findViewById(R.id.et_content)).setText(card);
            activity.findViewById(R.id.check).performClick();
            Screens.settle();
            assertEquals("This gift card has already been used", Screens.lastToast());

            activity.findViewById(R.id.my_coupon).performClick();
            try (ActivityController<UserActivity> records = open(activity)) {
                String shown = text(records.get());
                assertTrue(shown, shown.contains(card));
            }
        }
    }

    @Test
    public void collectionListsTheUsersBoxesAndOpensOne() {
        // One collected box, 103, gives one row. Tapping it must start HomeActivity with "103" as
        // the String extra ID.
        String email = newUser("collect");
        Screens.server.state().addCollect(email, 103);
        try (ActivityController<UserActivity> page = page(TypeContent.MYCOLLECT)) {
            RecyclerView rows = list(page.get(), R.id.rv_list);
            assertEquals(1, rows(rows));
            rows.getChildAt(0).performClick();
            Intent box = shadowOf(page.get()).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), box.getComponent().getClassName());
            assertEquals("103", box.getStringExtra("ID"));
        }
    }

    @Test
    public void shareCardsLoadAndSaveAsAPicture() {
        // With storage mounted and permissions granted, saving the invite-code share page writes
        // one more .png in the external storage root and shows the saved toast. Unmounting storage
        // makes the same tap show the failure toast.
        newUser("share");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        try (ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class,
                UserActivity.newInstance(Robolectric.buildActivity(Activity.class).get(), TypeContent.SHAREFRIEND, "INV1")).setup()) {
            Screens.settle();
            RecyclerView cards = list(page.get(), R.id.rvlist);
            assertTrue(cards.getAdapter().getItemCount() > 0);
            int before = pngs(root);
            page.get().findViewById(R.id.pictorial).performClick();
            Screens.settle();
            assertEquals(before + 1, pngs(root));
            assertEquals("图片已保存到相册", Screens.lastToast());

            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
            page.get().findViewById(R.id.pictorial).performClick();
            Screens.settle();
            assertEquals("图片保存失败", Screens.lastToast());
            // Restores the mounted state for what follows.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
        // The prize-share page is built from a LuckEntity. It must show four cards, the second
        // with the prize name, and it also fails to save while storage is unmounted.
        LuckEntity prize = new LuckEntity();
        prize.setName("Smart Watch");
        prize.setPrice(150);
        prize.setUserPrice(9.9);
        try (ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class,
                UserActivity.newInstance(Robolectric.buildActivity(Activity.class).get(), TypeContent.SHAREFRIEND1, prize)).setup()) {
            Screens.settle();
            RecyclerView cards = list(page.get(), R.id.rvlist);
            assertEquals(4, rows(cards));
            // Scrolling to position 1 lays out the second card, whose text is then checked.
            cards.scrollToPosition(1);
            Screens.settle();
            assertTrue(Screens.shownText(cards), Screens.shownText(cards).contains("Smart Watch"));

            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
            page.get().findViewById(R.id.pictorial).performClick();
            Screens.settle();
            assertEquals("图片保存失败", Screens.lastToast());
        }
    }

    private static int pngs(File dir) {
        // Counts .png names directly in dir, not in subfolders. File.list returns null when dir
        // cannot be listed, and that counts as 0.
        String[] names = dir.list((d, n) -> n.endsWith(".png"));
        return names == null ? 0 : names.length;
    }
}
