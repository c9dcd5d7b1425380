/*
 * Exercises the launch consent links and MainActivity under Robolectric: tab switching through
 * EventBus TabEvents, the loading of init and user data, the customer-service and recharge-card
 * shortcuts, and the coupon popups a logged-in user gets once. The helpers main, shownTab and
 * popups build a settled main screen and read its fragment manager. A server setting changed
 * through Screens.server.state() is restored in finally.
 */
package com.dortaza.guchuang;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.box.BoxFragment;
import com.dortaza.guchuang.event.TabEvent;
import com.dortaza.guchuang.home.HomeFragment;
import com.dortaza.guchuang.home.activity.HomeActivity;
import com.dortaza.guchuang.launch.LaunchActivity;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.store.StoreFragment;
import com.dortaza.guchuang.user.UserFragment;
import com.dortaza.guchuang.user.activity.UserActivity;
import com.dortaza.guchuang.user.fragment.WebFragment;
import com.dortaza.guchuang.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consent links, the main screen's tabs and its shortcuts: customer service, recharge card, coupon offers. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        Screens.boot();
    }

    private static ActivityController<MainActivity> main() {
        // Builds a fully set-up main screen and settles it, the usual starting point for these
        // tests.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        return controller;
    }

    private static Fragment shownTab(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Tab fragments are found by the "bottomtabbar:" tag prefix and visibility; the first
            // visible one is the tab on screen, and null means none is.
            if (f.getTag() != null && f.getTag().startsWith("bottomtabbar:") && f.isVisible()) return f;
        }
        return null;
    }

    private static List<DialogFragment> popups(MainActivity activity) {
        List<DialogFragment> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Collects every attached DialogFragment, so an empty list means no popup is open.
            if (f instanceof DialogFragment && f.isAdded()) out.add((DialogFragment) f);
        }
        return out;
    }

    @Test
    public void consentLinksOpenTermsAndPrivacyPages() {
        try (ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup()) {
            TextView content = launch.get().findViewById(R.id.content);
            Spanned text = (Spanned) content.getText();
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            // The consent text carries four clickable spans; the test expects the first two to
            // open Terms of Service and then Security and Privacy.
            assertEquals(4, links.length);
            String[] titles = {"Terms of Service", "Security and Privacy"};
            for (int i = 0; i < 2; i++) {
                // Clicking a span starts HomeActivity, which is then built from that intent and
                // must show the matching title and text.
                links[i].onClick(content);
                Intent page = shadowOf(launch.get()).getNextStartedActivity();
                assertEquals(HomeActivity.class.getName(), page.getComponent().getClassName());
                try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, page).setup()) {
                    String shown = Screens.shownText(home.get().getWindow().getDecorView());
                    assertEquals(titles[i], ((TextView) home.get().findViewById(R.id.tv_title)).getText().toString());
                    assertTrue(shown, shown.contains(i == 0 ? "By creating an account" : "What we collect"));
                }
            }
        }
    }

    @Test
    public void launchGoesToMainWhoseTabsSwitchFromCodeAndWhichLoadsInitAndUser() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "Agreement", "1");
        String email = Screens.login("tabs@example.com");
        // Consent is stored and a user logged in before launch, and UserDataFactory is reset so
        // the email checked below comes from the main screen's own load.
        UserDataFactory.onDestroy();
        Intent next;
        try (ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup()) {
            // The launch's intent is kept so MainActivity starts exactly as LaunchActivity asks.
            next = shadowOf(launch.get()).getNextStartedActivity();
        }
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup()) {
            Screens.settle();
            MainActivity activity = controller.get();
            String bar = Screens.shownText(activity.findViewById(R.id.bottomtabbar));
            // The bar labels appear in order: Home, Boxes, Account, Store.
            assertTrue(bar, bar.contains("Home\n  Boxes\n  Account\n  Store"));
            assertTrue(shownTab(activity) instanceof HomeFragment);
            // The service URL in the init data points at the test server's h5/service page.
            assertEquals(Screens.server.baseUrl() + "h5/service", InitDataFactory.getInitEntity().getService_url());
            assertEquals(email, UserDataFactory.getUserEntity().getEmail());

            Class<?>[] tabs = {BoxFragment.class, UserFragment.class, StoreFragment.class, HomeFragment.class};
            for (int i = 0; i < tabs.length; i++) {
                // (i + 1) % 4 posts 1, 2, 3 and then 0, so the expected tabs are Boxes, Account,
                // Store and back to Home, index 0 being Home.
                EventBus.getDefault().post(new TabEvent((i + 1) % 4));
                Screens.settle();
                assertTrue(String.valueOf(shownTab(activity)), tabs[i].isInstance(shownTab(activity)));
            }
        }
    }

    @Test
    public void kefuOpensCustomerServiceWebPage() {
        try (ActivityController<MainActivity> controller = main()) {
            // kefu starts UserActivity with type WEB; built from that intent it hosts a
            // WebFragment whose WebView loads the service URL from init.
            controller.get().findViewById(R.id.kefu).performClick();
            Intent page = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(UserActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(TypeContent.WEB, page.getSerializableExtra("type"));
            try (ActivityController<UserActivity> user = Robolectric.buildActivity(UserActivity.class, page).setup()) {
                assertTrue(user.get().getSupportFragmentManager().getFragments().get(0) instanceof WebFragment);
                WebView view = (WebView) findWebView(user.get().getWindow().getDecorView());
                assertEquals(Screens.server.baseUrl() + "h5/service", shadowOf(view).getLastLoadedUrl());
            }
        }
    }

    /**
     * Depth-first search of the view tree; returns the first WebView in child order, or null if
     * there is none.
     */
    private static View findWebView(View v) {
        if (v instanceof WebView) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rechargeCardShortcutFollowsTheUserAndLogin() {
        try (ActivityController<MainActivity> controller = main()) {
            // Logged out, the card opens the login page.
            controller.get().findViewById(R.id.img_card).performClick();
            Intent login = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(TypeContent.LOGIN, login.getSerializableExtra("type"));
        }

        Screens.login("card@example.com");
        try (ActivityController<MainActivity> controller = main()) {
            View card = controller.get().findViewById(R.id.img_card);
            assertTrue(card.isShown());
            // Logged in, the card opens a web page whose content is the pay URL with the user's
            // token and tp=2.
            card.performClick();
            Intent pay = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(TypeContent.WEB, pay.getSerializableExtra("type"));
            assertEquals(Screens.server.baseUrl() + "h5/pay?platform=android&token=" + LoginModel.getInstance().getToken() + "&tp=2",
                    pay.getStringExtra("content"));
        }

        // With is_charge_cards off the card is hidden; the setting is put back to 1 in finally
        // even if the assertion fails.
        Screens.server.state().setting("is_charge_cards", 0);
        try (ActivityController<MainActivity> controller = main()) {
            assertEquals(View.GONE, controller.get().findViewById(R.id.img_card).getVisibility());
        } finally {
            Screens.server.state().setting("is_charge_cards", 1);
        }
    }

    @Test
    public void couponOffersPopUpAndAreClaimedOnce() {
        try (ActivityController<MainActivity> controller = main()) {
            // Logged out, no coupon popup appears.
            assertTrue(popups(controller.get()).isEmpty());
        }

        Screens.login("coupons@example.com");
        try (ActivityController<MainActivity> controller = main()) {
            List<DialogFragment> shown = popups(controller.get());
            // A logged-in user gets two popups holding three offers between them.
            assertEquals(2, shown.size());
            String offers = "";
            for (DialogFragment popup : shown) {
                offers += Screens.shownText(popup.getDialog().getWindow().getDecorView());
            }
            assertTrue(offers, offers.contains("$2 off over 10") && offers.contains("$5 off over 30") && offers.contains("Free $3 Over $20"));
            // Receiving in each popup closes it, so none are left afterwards.
            for (DialogFragment popup : shown) {
                popup.getView().findViewById(R.id.receive).performClick();
                Screens.settle();
            }
            assertTrue(popups(controller.get()).isEmpty());
        }
        // After the user is reloaded, discount_number is 3, matching the three offers received.
        UserDataFactory.refreshUserData();
        Screens.settle();
        assertEquals(3, UserDataFactory.getUserEntity().getDiscount_number());

        try (ActivityController<MainActivity> controller = main()) {
            // A new main screen shows no popup, so the offers are claimed only once.
            assertTrue(popups(controller.get()).isEmpty());
        }
    }
}
