/*
 * Drives the Home tab, a box's detail page and the pages around it through Robolectric against
 * Screens.server, checking what each page shows and where its clicks lead. Each test starts from
 * Screens.boot. It may log a user in and seed the server through api or Screens.server.state(),
 * then builds activities and calls Screens.settle after each step before asserting. The static
 * helpers lay out lists, click rows and find fragments, popups and started pages in a settled
 * activity. The one test that moves the clock restores the default time zone in finally.
 */
package com.dortaza.guchuang;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortaza.guchuang.bean.RecommendEntity;
import com.dortaza.guchuang.bean.ScrollListEntity;
import com.dortaza.guchuang.box.adapter.ScrollsAdapter1;
import com.dortaza.guchuang.home.activity.AffiliatesActivity;
import com.dortaza.guchuang.home.activity.BoxRulesActivity;
import com.dortaza.guchuang.home.activity.FreeRulesActivity;
import com.dortaza.guchuang.home.activity.HomeActivity;
import com.dortaza.guchuang.home.adapter.RankAdapter;
import com.dortaza.guchuang.home.adapter.ScrollsDanmuAdapter;
import com.dortaza.guchuang.home.fragment.BoxDetailFragment;
import com.dortaza.guchuang.home.fragment.FreeblindboxFragment;
import com.dortaza.guchuang.home.fragment.GoodsDetailFragment;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupFragment;
import com.dortaza.guchuang.user.activity.UserActivity;
import com.dortaza.guchuang.bean.model.TypeContent;
import org.robolectric.RuntimeEnvironment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab, a box's detail page, its goods and the pages around them (rules, free boxes, affiliates). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the state Screens.boot sets up rather
        // than from what the previous test left.
        Screens.boot();
    }

    static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // Measuring and laying out the list at a fixed 1080 by 4000 pixels makes it bind its rows
        // now, so findViewHolderForAdapterPosition and shownText can see them; a row placed below
        // 4000 pixels gets no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    static void clickRow(View root, int id, int position) {
        RecyclerView rv = list(root, id);
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, so a
        // position past the bound rows fails here with a NullPointerException rather than an
        // assertion.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Screens.settle runs after every click, so callers can assert straight away.
        Screens.settle();
    }

    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data list, not the rows on screen, so the count includes boxes below
        // the laid-out area; every item must be a RecommendEntity or the cast fails, which ties
        // this to the box list.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((RecommendEntity) o).getName());
        return out;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches only the activity's own fragment manager, not child managers, and returns the
        // first match, or null if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static View popup(FragmentActivity activity) {
        View last = null;
        // Keeps the view of the last added RxPopupFragment in the manager's list, so with several
        // open the later one wins; null means none is shown, which the tests use to check that a
        // popup was closed.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof RxPopupFragment && f.isAdded()) last = f.getView();
        return last;
    }

    /** Starts the page the activity asked for last and settles it. */
    static <A extends Activity> ActivityController<A> next(Activity from, Class<A> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // an earlier start; if nothing was started, the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume with the very intent the
        // app built, so its extras reach it unchanged.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        Screens.settle();
        return c;
    }

    /** The box page as HomeActivity.newInstance(activity, BOXDETAIL, id, mode) builds it, after the main screen's app_init. */
    static ActivityController<HomeActivity> boxPage(String id, String mode) {
        // Reloads the init data and settles first, so the page is built as it would be after the
        // main screen's app_init.
        com.dortaza.guchuang.rxjava.InitDataFactory.refreshData();
        Screens.settle();
        // The extras carry the page type, the box id and the mode string; tests pass the mode
        // strings exactly as the app does, such as the one FreeblindboxFragment's row click sends
        // as content.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("type", TypeContent.BOXDETAIL).putExtra("ID", id).putExtra("content", mode);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        Screens.settle();
        return c;
    }

    /** A request as the app sends it (form POST, token header), for setting up draws; answers the envelope's code. */
    static int api(String path, String... kv) throws Exception {
        java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(Screens.server.baseUrl() + path).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        // The token comes from LoginModel, so Screens.login must run first for the request to be
        // made as that user.
        con.setRequestProperty("token", com.dortaza.guchuang.bean.model.LoginModel.getInstance().getToken());
        StringBuilder body = new StringBuilder();
        // kv holds alternating keys and values: ("id", "101", "open_num", "1") gives
        // id=101&open_num=1. Only values are URL-encoded, and an odd count throws
        // ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < kv.length; i += 2) body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        con.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // getInputStream throws IOException for an HTTP error status, so only a normal response
        // reaches the JSON parse.
        String out = new String(con.getInputStream().readAllBytes(), "UTF-8");
        // Tests compare this with 200; fastjson's getIntValue gives 0 when code is missing.
        return com.alibaba.fastjson.JSON.parseObject(out).getIntValue("code");
    }

    @Test
    public void homeShowsStatsTickerCategoriesPagedBoxesAndCountdown() {
        Screens.login("home1@test.io");
        // left is taken before the main screen starts, so the countdown it shows later can only be
        // about equal or smaller.
        long left = secondsTo5(System.currentTimeMillis());
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            Screens.settle();
            MainActivity a = c.get();
            // online must parse as at least 1; box_number and rewards only need to be digits.
            assertTrue(Integer.parseInt(((TextView) a.findViewById(R.id.online)).getText().toString()) >= 1);
            assertTrue(((TextView) a.findViewById(R.id.box_number)).getText().toString().matches("\\d+"));
            assertTrue(((TextView) a.findViewById(R.id.rewards)).getText().toString().matches("\\d+"));

            RecyclerView types = list(a.findViewById(android.R.id.content), R.id.rv_moreType);
            // Folding each "\n  " of shownText's output into a space compares the five category
            // labels in order, so position 1 is Digital and position 4 is All.
            assertEquals("Top Boxes Digital Fashion Lifestyle All", Screens.shownText(types).trim().replace("\n  ", " "));
            RecyclerView boxes = list(a.findViewById(android.R.id.content), R.id.rv_box);
            assertEquals(6, names(boxes).size());
            assertTrue(names(boxes).contains("Lucky Box"));

            // Position 4, All, shows ten boxes on its first page, and load more appends the next
            // page for twelve.
            clickRow(a.findViewById(android.R.id.content), R.id.rv_moreType, 4);
            assertEquals(10, names(boxes).size());
            SmartRefreshLayout srf = a.findViewById(R.id.srf_loading);
            srf.autoLoadMore();
            Screens.settle();
            assertEquals(12, names(boxes).size());

            // Position 1, Digital, has four boxes; a refresh reloads the same category and
            // replaces the list rather than appending, so the count stays at four.
            clickRow(a.findViewById(android.R.id.content), R.id.rv_moreType, 1);
            assertEquals(4, names(boxes).size());
            srf.autoRefresh();
            Screens.settle();
            assertEquals(4, names(boxes).size());
            assertTrue(names(boxes).contains("Gadget Box"));

            // Tapping a box starts HomeActivity, the box detail page.
            clickRow(a.findViewById(android.R.id.content), R.id.rv_box, 0);
            Intent detail = shadowOf(a).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), detail.getComponent().getClassName());

            // countdown to the next 05:00, one minute and a bit later
            TextView hour = a.findViewById(R.id.hour), min = a.findViewById(R.id.min), sec = a.findViewById(R.id.second);
            // Converts the shown hour, minute and second to seconds, e.g. 1, 2 and 5 give 3725.
            long shown0 = Long.parseLong(hour.getText().toString()) * 3600 + Long.parseLong(min.getText().toString()) * 60 + Long.parseLong(sec.getText().toString());
            // The display may be at most one second above left, from the rounding in secondsTo5,
            // and up to 600 seconds below it.
            assertTrue(left + " left, shown " + shown0, shown0 <= left + 1 && shown0 > left - 600);
            // Idling shown0 % 60 + 90 seconds always puts the expected value on second 30 of a
            // minute, away from a minute boundary: from 3725 it idles 95 seconds and expects 3630,
            // that is 1:00:30, within one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(shown0 % 60 + 90));
            long now = shown0 - (shown0 % 60 + 90);
            long shown = Long.parseLong(hour.getText().toString()) * 3600 + Long.parseLong(min.getText().toString()) * 60 + Long.parseLong(sec.getText().toString());
            assertTrue(now + " left, shown " + shown, Math.abs(now - shown) <= 1);
        }
    }

    @Test
    public void drawRowOfAYearOldDrawShowsTheDrawsDate() {
        ScrollListEntity draw = new ScrollListEntity();
        draw.setShow_name("Ann");
        // Four hundred days back, in whole seconds as the entity stores them, is old enough that
        // the row must show the draw's date.
        int created = (int) (System.currentTimeMillis() / 1000 - 400L * 24 * 3600);
        draw.setCreate_time(created);
        try (ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup()) {
            RecyclerView rv = new RecyclerView(c.get());
            rv.setLayoutManager(new LinearLayoutManager(c.get()));
            // The adapter is created and bound directly, without attaching the list, so
            // onCreateViewHolder and onBindViewHolder run once for the single draw.
            ScrollsAdapter1 adapter = new ScrollsAdapter1(Collections.singletonList(draw), c.get());
            ScrollsAdapter1.ViewHolder row = adapter.onCreateViewHolder(rv, 0);
            adapter.onBindViewHolder(row, 0);
            // The pattern has no zero padding, so a draw at 9:05 reads 9:5; both sides format in
            // the default time zone and locale.
            assertEquals(new SimpleDateFormat("yyyy.M.d H:m").format(new Date(created * 1000L)), row.timeText.getText().toString());
        }
    }

    @Test
    public void countdownStartedInTheLastMinuteBefore5GoesOnToTheNext5() {
        // The default time zone is shared by every test in the JVM, so it is saved here and
        // restored in finally.
        TimeZone zone = TimeZone.getDefault();
        // The controller is built without setup so the clock can be moved before the fragment
        // computes its first countdown.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            // At 04:59:30 only 30 seconds remain, so hour and minute both show 0.
            clockAt(4 * 3600 + 59 * 60 + 30);
            c.setup();
            Screens.settle();
            TextView hour = c.get().findViewById(R.id.hour), min = c.get().findViewById(R.id.min);
            assertEquals("0 0", hour.getText() + " " + min.getText());
            // At 05:00:01 plus the 32 idled seconds, 23:59:27 remains until the next 05:00, so
            // hour and minute must read 23 and 59.
            clockAt(5 * 3600 + 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
            assertEquals("23 59", hour.getText() + " " + min.getText());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void homeCountdownStopsWithTheFragment() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        TextView sec = c.get().findViewById(R.id.second);
        // After destroy the second label must keep its text; a tick still running would change it
        // within the three idled seconds.
        c.pause().stop().destroy();
        String shown = sec.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, sec.getText().toString());
    }

    /** Sets the local time of day that the app reads, through the default time zone. */
    private static void clockAt(int secondOfDay) {
        long now = System.currentTimeMillis();
        // now % 86400000 is the milliseconds since midnight UTC, so a raw offset of secondOfDay *
        // 1000 minus it makes local time equal secondOfDay. At 10:00:00 UTC, 04:59:30 gives
        // 17970000 − 36000000 = −18030000 ms. The zone has no daylight saving, and local time
        // moves on from secondOfDay as the clock advances.
        TimeZone.setDefault(new SimpleTimeZone((int) (secondOfDay * 1000L - now % 86400000L), "clock"));
    }

    /**
     * Whole seconds from millis to the next 05:00 local time; at exactly 05:00 it answers a full
     * day, 86400.
     */
    private static long secondsTo5(long millis) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
        LocalDateTime five = t.toLocalDate().atTime(5, 0);
        if (!t.isBefore(five)) five = five.plusDays(1);
        // withNano(0) drops the fraction, so 04:59:29.7 answers 31 rather than 30.3: the remainder
        // is rounded up.
        return Duration.between(t.withNano(0), five).getSeconds();
    }

    @Test
    public void boxDetailShowsOddsGoodsDropsBalanceAndJumpsToAnotherBox() throws Exception {
        String me = Screens.login("detail1@test.io");
        // Credits 20 and opens box 101 once with money before the page loads, so the $9.9 price
        // leaves the $10.1 balance asserted below and both drop lists get at least one row.
        Screens.server.state().credit(me, 20);
        assertEquals(200, api("v1/box_open_pond", "id", "101", "open_num", "1", "use_money", "1"));
        try (ActivityController<HomeActivity> c = boxPage("101", "普通盲盒")) {
            HomeActivity a = c.get();
            View root = a.findViewById(android.R.id.content);
            // The three labels are the box's odds, each shown with one decimal.
            assertEquals("2.0% 28.0% 70.0%", ((TextView) a.findViewById(R.id.one)).getText() + " " + ((TextView) a.findViewById(R.id.two)).getText() + " " + ((TextView) a.findViewById(R.id.three)).getText());
            assertEquals("Unbox For $9.9 Now!", ((TextView) a.findViewById(R.id.unbox)).getText().toString());
            assertEquals("$10.1", ((TextView) a.findViewById(R.id.tv_my_money)).getText().toString());
            assertEquals(5, list(root, R.id.rvlist).getAdapter().getItemCount());
            assertTrue(list(root, R.id.rv_best_unboxing).getAdapter().getItemCount() >= 1);
            assertTrue(list(root, R.id.rv_recently_unboxing).getAdapter().getItemCount() >= 1);

            // Bluetooth Speaker is in four boxes, the Audio Box second
            clickRow(root, R.id.rvlist, 2);
            // The goods detail is a fragment added on top of HomeActivity, not a new activity.
            GoodsDetailFragment goods = fragment(a, GoodsDetailFragment.class);
            assertNotNull(goods);
            View g = goods.getView();
            assertEquals("Bluetooth Speaker", ((TextView) g.findViewById(R.id.name)).getText().toString());
            assertEquals("$25", ((TextView) g.findViewById(R.id.price)).getText().toString());
            // The recycle price is half of the $25 price.
            assertEquals("$12.5", ((TextView) g.findViewById(R.id.recycle_price)).getText().toString());
            assertEquals("9.90 XP", ((TextView) g.findViewById(R.id.points)).getText().toString());
            // The fragment's own list holds the four boxes that contain this item.
            assertEquals(4, list(g, R.id.rvlist).getAdapter().getItemCount());

            // Choosing a box on the goods page removes that fragment and reloads the host page
            // with the new box, so the price becomes $14.9 while the goods count is again 5.
            clickRow(g, R.id.rvlist, 1);
            assertFalse(goods.isAdded());
            assertEquals("Unbox For $14.9 Now!", ((TextView) a.findViewById(R.id.unbox)).getText().toString());
            assertEquals(5, list(root, R.id.rvlist).getAdapter().getItemCount());
        }
    }

    @Test
    public void rulesPagesAndGuaranteedPopup() {
        try (ActivityController<HomeActivity> c = boxPage("101", "普通盲盒")) {
            HomeActivity a = c.get();
            a.findViewById(R.id.rules).performClick();
            try (ActivityController<BoxRulesActivity> r = next(a, BoxRulesActivity.class)) {
                // BoxRulesActivity lists nine rule rows, and its back button finishes it.
                assertEquals(9, list(r.get().findViewById(android.R.id.content), R.id.recycle).getAdapter().getItemCount());
                r.get().findViewById(R.id.iv_back).performClick();
                assertTrue(r.get().isFinishing());
            }
            // The guaranteed button opens an RxPopupFragment whose close button removes it, so
            // popup returns null again.
            a.findViewById(R.id.guaranteed).performClick();
            Screens.settle();
            View p = popup(a);
            assertNotNull(p);
            p.findViewById(R.id.close).performClick();
            Screens.settle();
            assertEquals(null, popup(a));
        }
        // In the free mode string the rules button opens FreeRulesActivity instead.
        try (ActivityController<HomeActivity> c = boxPage("201", "0元盲盒")) {
            c.get().findViewById(R.id.rules).performClick();
            try (ActivityController<FreeRulesActivity> r = next(c.get(), FreeRulesActivity.class)) {
                r.get().findViewById(R.id.iv_back).performClick();
                assertTrue(r.get().isFinishing());
            }
        }
    }

    @Test
    public void affiliatesShowCopyAndShareTheReferralCode() {
        Screens.login("aff1@test.io");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            Screens.settle();
            c.get().findViewById(R.id.new_demo).performClick();
            try (ActivityController<AffiliatesActivity> aff = next(c.get(), AffiliatesActivity.class)) {
                AffiliatesActivity a = aff.get();
                // The code is INV and digits only, so it goes into the link pattern below without
                // quoting.
                String code = ((TextView) a.findViewById(R.id.tv_code)).getText().toString();
                assertTrue(code, code.matches("INV\\d+"));
                // Copy puts the bare code on the clipboard and shows a toast.
                a.findViewById(R.id.tv_copy).performClick();
                ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
                assertEquals("Successfully copied", Screens.lastToast());

                // Share opens a popup whose copy button replaces the clipboard with the full share
                // link and then closes the popup.
                a.findViewById(R.id.tv_share).performClick();
                Screens.settle();
                View p = popup(a);
                p.findViewById(R.id.copy).performClick();
                Screens.settle();
                String link = cm.getPrimaryClip().getItemAt(0).getText().toString();
                assertTrue(link, link.matches(".*h5/share\\?platform=android&invcode=" + code + "&id=\\d+"));
                assertEquals(null, popup(a));
            }
        }
    }

    @Test
    public void boxShareOpensTheInviteLinkPopup() {
        Screens.login("share1@test.io");
        try (ActivityController<HomeActivity> c = boxPage("105", "普通盲盒")) {
            HomeActivity a = c.get();
            a.findViewById(R.id.share).performClick();
            Screens.settle();
            View p = popup(a);
            assertNotNull(p);
            // Robolectric's package manager resolves no share target by default, so the popup's
            // share button ends in the app's no-apps toast.
            p.findViewById(R.id.share).performClick();
            Screens.settle();
            assertEquals("No apps to share", Screens.lastToast());
        }
    }

    @Test
    public void freeBoxesOpenOnceTheXpIsReached() throws Exception {
        String me = Screens.login("free1@test.io");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            Screens.settle();
            // The free button opens HomeActivity hosting FreeblindboxFragment; a new user has no
            // free opens, so no_number is shown.
            c.get().findViewById(R.id.free).performClick();
            try (ActivityController<HomeActivity> f = next(c.get(), HomeActivity.class)) {
                View root = fragment(f.get(), FreeblindboxFragment.class).getView();
                assertTrue(root.findViewById(R.id.no_number).isShown());
                assertEquals(3, list(root, R.id.rvlist).getAdapter().getItemCount());
                // Each of the three free boxes asks for 20.00 XP.
                assertTrue(Screens.shownText(list(root, R.id.rvlist)).contains("GAIN 20.00XP TO OPEN"));
                // Tapping a free box passes the free mode string as content, the same value
                // boxPage uses for box 201 below.
                clickRow(root, R.id.rvlist, 0);
                Intent intent = shadowOf(f.get()).getNextStartedActivity();
                assertEquals("0元盲盒", intent.getStringExtra("content"));
            }
        }
        try (ActivityController<HomeActivity> c = boxPage("201", "0元盲盒")) {
            // Without the XP the page shows the requirement and unbox is not clickable.
            assertEquals("GAIN 20.00XP TO OPEN", ((TextView) c.get().findViewById(R.id.number)).getText().toString().trim());
            assertFalse(c.get().findViewById(R.id.unbox).isClickable());
        }
        // Credits 30 and opens box 103 with money; after that the free list reads 1 0 1 for
        // free_number, extract and surplus.
        Screens.server.state().credit(me, 30);
        assertEquals(200, api("v1/box_open_pond", "id", "103", "open_num", "1", "use_money", "1"));
        int before = Screens.server.state().cabinet(me).size();
        // Builds the free list page directly with TypeContent.FREE and keeps it open while the box
        // page sits on top.
        try (ActivityController<HomeActivity> f = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("type", TypeContent.FREE)).setup()) {
            Screens.settle();
            View free = fragment(f.get(), FreeblindboxFragment.class).getView();
            assertEquals("1 0 1", counts(free));
            try (ActivityController<HomeActivity> c = boxPage("201", "0元盲盒")) {
                HomeActivity a = c.get();
                TextView number = a.findViewById(R.id.number);
                // One open remains; the label also opens a popup, which is cancelled before
                // unboxing.
                assertEquals("1 times left | Get more", number.getText().toString());
                number.performClick();
                Screens.settle();
                popup(a).findViewById(R.id.cancel).performClick();
                Screens.settle();
                assertTrue(a.findViewById(R.id.unbox).isClickable());
                // Unboxing shows a prize popup with a price and adds exactly one item to the
                // server's cabinet.
                a.findViewById(R.id.unbox).performClick();
                Screens.settle();
                assertNotNull(popup(a));
                assertTrue(Screens.shownText(popup(a)).contains("$"));
                assertEquals(before + 1, Screens.server.state().cabinet(me).size());
                // The new item is read at index before, the end of the list; its type must be 2 or
                // 4, since 4 is mapped to 2 before the comparison.
                assertEquals(2, Screens.server.state().cabinet(me).get(before).getIntValue("type") == 4 ? 2 : Screens.server.state().cabinet(me).get(before).getIntValue("type"));
            }
            // The free page, still open, updates on its own: one extracted, none left.
            assertEquals("1 1 0", counts(free));
        }
        try (ActivityController<HomeActivity> c = boxPage("201", "0元盲盒")) {
            // With no opens left, a fresh box page disables unbox again.
            assertFalse(c.get().findViewById(R.id.unbox).isClickable());
        }
    }

    @Test
    public void freeBoxCountdownStopsWhenTheReloadedPageCloses() throws Exception {
        String me = Screens.login("free2@test.io");
        // Credits 40, opens box 103 for the XP and uses box 201's free open, so box 201 then shows
        // its OPEN BOX IN countdown.
        Screens.server.state().credit(me, 40);
        assertEquals(200, api("v1/box_open_pond", "id", "103", "open_num", "1", "use_money", "1"));
        assertEquals(200, api("v1/box_zero_grade_open", "id", "201"));
        ActivityController<HomeActivity> c = boxPage("201", "0元盲盒");
        TextView number = c.get().findViewById(R.id.number);
        assertTrue(number.getText().toString().startsWith("OPEN BOX IN"));
        // a box opened on another page and sold back reloads this page, which starts its countdown anew
        try (ActivityController<HomeActivity> other = boxPage("101", "普通盲盒")) {
            HomeActivity a = other.get();
            a.findViewById(R.id.unbox).performClick();
            Screens.settle();
            BoxBuyTest.prize(a).findViewById(R.id.add_box).performClick();
            Screens.settle();
            BoxBuyTest.popup(a).findViewById(R.id.tv_Confirm).performClick();
            Screens.settle();
        }
        // The reloaded free page must still show its countdown text.
        assertTrue(number.getText().toString().startsWith("OPEN BOX IN"));
        // Destroying the page must stop the restarted countdown too: the label is read, then
        // checked unchanged after three idle seconds.
        c.pause().stop().destroy();
        String shown = number.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, number.getText().toString());
    }

    @Test
    public void emptyWinnerCarouselsBindNoRows() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Both carousels get empty lists; after a 1080 by 1000 layout no row may be attached, so
        // neither adapter may report items its list does not hold.
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[]{
                new RankAdapter(new ArrayList<>(), a), new ScrollsDanmuAdapter(new ArrayList<>(), a)}) {
            RecyclerView rv = new RecyclerView(a);
            rv.setLayoutManager(new LinearLayoutManager(a));
            rv.setAdapter(adapter);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1000);
            assertEquals(0, rv.getChildCount());
        }
    }

    private static String counts(View free) {
        // Joins free_number, extract and surplus with spaces, e.g. "1 0 1".
        return ((TextView) free.findViewById(R.id.free_number)).getText() + " " + ((TextView) free.findViewById(R.id.extract)).getText() + " " + ((TextView) free.findViewById(R.id.surplus)).getText();
    }

    @Test
    public void trialBoxOpensWithoutCharging() {
        String me = Screens.login("try1@test.io");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            Screens.settle();
            // go_try_box opens the trial box page on HomeActivity, whose unbox button reads Have a
            // Try.
            c.get().findViewById(R.id.go_try_box).performClick();
            try (ActivityController<HomeActivity> t = next(c.get(), HomeActivity.class)) {
                HomeActivity a = t.get();
                TextView unbox = a.findViewById(R.id.unbox);
                assertEquals("Have a Try", unbox.getText().toString());
                unbox.performClick();
                Screens.settle();
                View p = popup(a);
                assertNotNull(p);
                // The trial draw shows its prize popup but leaves the server untouched: no cabinet
                // item and a zero balance, compared with delta 0.
                assertTrue(Screens.shownText(p).contains("Unbox Just Now"));
                assertEquals(0, Screens.server.state().cabinet(me).size());
                assertEquals(0.0, Screens.server.state().balance(me), 0);
            }
        }
    }
}
