/*
 * Drives the account tab of MainActivity, and the UserActivity pages it starts, under Robolectric
 * against the test server that Screens holds. Each test first boots that setup, then builds the
 * main activity with the third bottom tab selected. It clicks views and checks the views, the
 * intent the shadow activity captured, or the server state. Robolectric only records started
 * activities, so each next page is built from its captured intent with buildActivity.
 * Screens.settle must run after a click whose effect arrives through the looper or background
 * work, before the views are read.
 */
package com.dortaza.guchuang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.ExchangeExperienceEvent;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.user.activity.UserActivity;
import com.hjm.bottomtabbar.BottomTabBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.stx.xhb.xbanner.XBanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10 jobs 5-9: the Account tab, settings and log-out, About, the avatar and the web pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the booted setup on which it then logs
        // in and adds server data.
        Screens.boot();
    }

    private static ActivityController<MainActivity> accountTab() {
        // setup takes the activity through create, start and resume, so the bottom tab bar exists
        // before the tab switch.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomTabBar) c.get().findViewById(R.id.bottomtabbar)).setCurrentTab(2);
        // Lets the fragment of tab 2 attach and load before callers look it up by its tag.
        Screens.settle();
        return c;
    }

    private static View tab(MainActivity activity) {
        // Tab fragments are found by the tag "bottomtabbar:" plus their index, and tab 2 is the
        // one accountTab selects. getView is null until that fragment has been created.
        return activity.getSupportFragmentManager().findFragmentByTag("bottomtabbar:2").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity, View v) {
        v.performClick();
        // Takes the oldest intent not yet read from the shadow's queue, or null when nothing was
        // started. Calling it right after each click keeps every result tied to that click.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The button of a shown popup (popups are RxPopupFragment dialogs in the activity's fragment manager). */
    private static View popup(FragmentActivity activity, int id) {
        Screens.settle();
        // Scans every fragment and returns the first dialog whose view holds the id, so a popup is
        // found by the button it carries rather than by its position.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
        }
        // Fails the test when no shown dialog has that button.
        throw new AssertionError("no popup");
    }

    /** Sells a cabinet item back through the API, as the cabinet page does. */
    private static void sellBack(String email, int goodsId) throws Exception {
        // The item is put into the user's cabinet directly in the server state, and the id
        // returned is the one the sell-back request names.
        int sark = Screens.server.state().addToCabinet(email, goodsId);
        HttpURLConnection http = (HttpURLConnection) new URL(Screens.server.baseUrl() + "v1/confirm_recover_pond").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // Sends the token the app holds after login, so the request acts for the same user the
        // screens show.
        http.setRequestProperty("token", LoginModel.getInstance().getToken());
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("sark_ids=" + sark).getBytes(StandardCharsets.UTF_8));
        }
        // Only a 200 answer passes; the response stream is then closed to release the connection.
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }

    @Test
    public void accountTabAsksToLogInThenShowsTheUserAndRefreshes() throws Exception {
        String email = "tab1@test.com";
        Screens.server.state().addUser(email, "secret1");
        try (ActivityController<MainActivity> c = accountTab()) {
            MainActivity activity = c.get();
            View tab = tab(activity);
            // Logged out, the tab shows the LOGIN label, and its login row starts UserActivity
            // with type LOGIN.
            assertEquals("LOGIN", text(tab, R.id.login));
            Intent login = next(activity, tab.findViewById(R.id.ll_login));
            assertEquals(TypeContent.LOGIN, login.getSerializableExtra("type"));

            // The login page is built from the captured intent. The tab view read afterwards is
            // the same object, so it must change in place to show the email.
            try (ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class, login).setup()) {
                ((EditText) page.get().findViewById(R.id.et_phone)).setText(email);
                ((EditText) page.get().findViewById(R.id.et_pwd)).setText("secret1");
                page.get().findViewById(R.id.login).performClick();
                // Waits until the tab shows the email, because the tab learns of the login only
                // after the page's request completes.
                assertTrue(Screens.settleUntil(() -> email.equals(text(tab, R.id.login))));
            }
            assertTrue(text(tab, R.id.usetId).startsWith("ID："));
            assertEquals("0", text(tab, R.id.money));
            assertEquals("0/20", text(tab, R.id.tv_seek));
            // A fresh user has no grade or recover badge on screen.
            assertFalse(tab.findViewById(R.id.grade).isShown());
            assertFalse(tab.findViewById(R.id.recover_num).isShown());

            // Worked sum: 12.5 credited plus the recover price of goods 2 sold back must reach the
            // 15.5 shown after the ExchangeExperienceEvent is posted, so that item's recover price
            // is 3.0.
            Screens.server.state().credit(email, 12.5);
            sellBack(email, 2);
            EventBus.getDefault().post(new ExchangeExperienceEvent());
            assertTrue(Screens.settleUntil(() -> text(tab, R.id.money).equals("15.5")));
            // The recover count is read only after a pause and resume run the tab's resume path.
            // The one item sold back gives 1, and the wait-send badge stays hidden with nothing to
            // ship.
            c.pause().resume();
            Screens.settle();
            assertEquals("1", text(tab, R.id.recover_num));
            assertTrue(tab.findViewById(R.id.recover_num).isShown());
            assertFalse(tab.findViewById(R.id.wait_send_num).isShown());

            XBanner banner = tab.findViewById(R.id.xBanner);
            ((androidx.viewpager.widget.ViewPager) banner.getChildAt(0)).setCurrentItem(1, false);
            // Moving to item 1 without animation, then settling, lays out the neighbouring pages
            // as well, so the loop can click every banner page.
            Screens.settle();
            ViewGroup pager = (ViewGroup) banner.getChildAt(0);
            Set<String> opened = new HashSet<>();
            // A ViewPager does not keep its children in page order. Each click's intent is
            // therefore reduced to a string and gathered in a set that is compared without order.
            for (int i = 0; i < pager.getChildCount(); i++) {
                Intent it = next(activity, pager.getChildAt(i));
                opened.add(it.getComponent().getShortClassName() + " " + it.getSerializableExtra("type") + " " + it.getStringExtra("ID") + " " + it.getStringExtra("content"));
            }
            // The banners open a box detail for id 101, the free page, and the service web page
            // with its URL in the content extra. "null" marks an extra that the intent lacks.
            assertEquals(new HashSet<>(java.util.Arrays.asList(".home.activity.HomeActivity BOXDETAIL 101 普通盲盒", ".home.activity.HomeActivity FREE null null",
                    ".user.activity.UserActivity WEB null " + Screens.server.baseUrl() + "h5/service")), opened);
        }
    }

    @Test
    public void settingsCacheLinksAndLogOut() {
        // The user is logged in before the activity is built, so the tab opens already showing the
        // email.
        Screens.login("set1@test.com");
        try (ActivityController<MainActivity> c = accountTab()) {
            MainActivity main = c.get();
            View tab = tab(main);
            assertEquals("set1@test.com", text(tab, R.id.login));
            Intent set = next(main, tab.findViewById(R.id.set));
            try (ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class, set).setup()) {
                UserActivity activity = page.get();
                // The cache size depends on what the run has written, so only its form is checked:
                // a number, an optional unit letter and B.
                assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_cache).matches("[0-9.]+[KMGT]?B?"));
                activity.findViewById(R.id.rl_clean_cache).performClick();
                // The clean button sits in a popup dialog found by its id; after it is pressed,
                // the size reads 0K.
                popup(activity, R.id.clean).performClick();
                assertEquals("0K", text(activity.getWindow().getDecorView(), R.id.tv_cache));

                // Each settings row starts UserActivity again, and the type extra tells it which
                // page to show.
                assertEquals(TypeContent.RECEIVADDRESS, next(activity, activity.findViewById(R.id.arealist)).getSerializableExtra("type"));
                assertEquals(TypeContent.LOGONTREATY, next(activity, activity.findViewById(R.id.reg_url)).getSerializableExtra("type"));
                assertEquals(TypeContent.PRIVACYTREATY, next(activity, activity.findViewById(R.id.hide_url)).getSerializableExtra("type"));

                // Log out asks for confirmation. After the define button, the stored token is
                // empty, the login check is false and the settings page finishes itself.
                activity.findViewById(R.id.outlogin).performClick();
                popup(activity, R.id.define).performClick();
                Screens.settle();
                assertEquals("", LoginModel.getInstance().getToken());
                assertFalse(UserDataFactory.isLogin());
                assertTrue(activity.isFinishing());
            }
            // Back on the main activity, a pause and resume make the tab re-read the login state.
            // The tab returns to LOGIN, hides the user id, and the settings entry now leads to the
            // login page.
            c.pause().resume();
            Screens.settle();
            assertEquals("LOGIN", text(tab, R.id.login));
            assertFalse(tab.findViewById(R.id.usetId).isShown());
            assertEquals(TypeContent.LOGIN, next(main, tab.findViewById(R.id.set)).getSerializableExtra("type"));
        }
    }

    @Test
    public void aboutShowsTheVersion() {
        Screens.login("about1@test.com");
        Intent about;
        // The SET page is built straight from an intent with type SET, without going through the
        // tab. Its About row yields the intent that builds the About page after the settings page
        // closes.
        try (ActivityController<UserActivity> set = Robolectric.buildActivity(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("type", TypeContent.SET)).setup()) {
            about = next(set.get(), set.get().findViewById(R.id.about));
        }
        try (ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class, about).setup()) {
            assertEquals("1.3.6", text(page.get().getWindow().getDecorView(), R.id.version));
            assertEquals("About Us", text(page.get().getWindow().getDecorView(), R.id.tv_title));
        }
    }

    private static LocalMedia picture(int color) throws Exception {
        // Writes an 8×8 PNG filled with one colour to a temp file. It wraps the file as the
        // LocalMedia the picture selector returns, with path and real path both pointing at it;
        // the two colours used give two distinct files.
        File file = File.createTempFile("avatar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        return media;
    }

    private static Object avatarModel(View tab) throws Exception {
        // Glide stores its current request as a tag on the target view. The request's private
        // model field holds the source it was asked to load, read here by reflection to learn what
        // the avatar view shows.
        Object request = tab.findViewById(R.id.touxiang).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void avatarFromCameraOrGalleryIsUploadedAndShown() throws Exception {
        Screens.login("pic1@test.com");
        // Permissions are granted up front, so the camera and gallery choices proceed without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<MainActivity> c = accountTab()) {
            MainActivity activity = c.get();
            View tab = tab(activity);
            String before = UserDataFactory.getUserEntity().getHead_img();

            tab.findViewById(R.id.ll_touxiang).performClick();
            popup(activity, R.id.paizhao).performClick();
            // Hands the selector's static listener a red picture, as the camera path would; the
            // app then uploads it and updates the user entity.
            PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(picture(0xFFFF0000))));
            assertTrue(Screens.settleUntil(() -> !before.equals(UserDataFactory.getUserEntity().getHead_img())));
            String camera = UserDataFactory.getUserEntity().getHead_img();
            // The new head image must be a URL under the server's upload path, and Glide's model
            // for the avatar must be that same string.
            assertTrue(camera.startsWith(Screens.server.baseUrl() + "upload/"));
            assertEquals(camera, avatarModel(tab));

            Thread.sleep(900);
            tab.findViewById(R.id.ll_touxiang).performClick();
            popup(activity, R.id.xiangce).performClick();
            Screens.settle();
            // The gallery choice starts an activity for result. That request is answered with
            // RESULT_OK and a data intent, built by PictureSelector, that holds a green picture.
            Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picture(0xFF00FF00)))));
            // A head image different from the camera upload shows that the second upload replaced
            // it.
            assertTrue(Screens.settleUntil(() -> !camera.equals(UserDataFactory.getUserEntity().getHead_img())));
            assertEquals(UserDataFactory.getUserEntity().getHead_img(), avatarModel(tab));
        }
    }

    @Test
    public void webPagesOpenTheirUrlWithTitle() {
        Screens.login("web1@test.com");
        // The token is read after login because the recharge and gift pages carry it in their
        // query string.
        String token = LoginModel.getInstance().getToken(), base = Screens.server.baseUrl();
        Intent service, recharge, gift;
        try (ActivityController<MainActivity> c = accountTab()) {
            View tab = tab(c.get());
            // The three intents are captured while the tab is alive, and each page is built later
            // from its intent.
            service = next(c.get(), tab.findViewById(R.id.kefu));
            assertEquals("Recharge", text(tab, R.id.open_box));
            recharge = next(c.get(), tab.findViewById(R.id.open_box));
            gift = next(c.get(), tab.findViewById(R.id.redeem_gift));
        }
        // Worked URLs: recharge loads base + "h5/pay?platform=android&token=" + token, gift loads
        // the same URL with "&tp=2" added, and service loads base + "h5/service". Each row pairs
        // one URL with its expected title.
        String pay = base + "h5/pay?platform=android&token=" + token;
        String[][] pages = {{base + "h5/service", "Customer Service"}, {pay, "个人中心"}, {pay + "&tp=2", "个人中心"}};
        Intent[] intents = {service, recharge, gift};
        for (int i = 0; i < 3; i++) {
            try (ActivityController<UserActivity> page = Robolectric.buildActivity(UserActivity.class, intents[i]).setup()) {
                View root = page.get().getWindow().getDecorView();
                WebView web = findWeb(root);
                // The shadow WebView records the last URL passed to it, so this comparison
                // involves no network fetch.
                assertEquals(pages[i][0], shadowOf(web).getLastLoadedUrl());
                assertEquals(pages[i][1], text(root, R.id.tv_title));
            }
        }
    }

    private static WebView findWeb(View v) {
        // Depth-first search of the view tree that returns the first WebView found, or null when
        // the tree holds none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
