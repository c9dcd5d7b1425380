/*
 * Checks LaunchActivity's first-start flow under Robolectric: the consent panel and its two
 * buttons, the path when the server list cannot be fetched, and that a stored Agreement of "1"
 * skips consent. Consent is kept in SPUtils under the Agreement key, and each test begins with
 * Screens.boot.
 */
package com.dortaza.guchuang;

import android.content.Intent;
import android.widget.TextView;

import com.dortaza.guchuang.home.activity.HomeActivity;
import com.dortaza.guchuang.launch.LaunchActivity;
import com.dortaza.guchuang.net.core.RetrofitUtil;
import com.dortaza.guchuang.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First start: consent, then straight to the main screen when the server setting is given. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Screens.boot();
    }

    @Test
    public void consentCancelStoresNothingAndAgreeGoesToMain() {
        try (ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup()) {
            LaunchActivity activity = controller.get();
            assertTrue(activity.findViewById(R.id.Agreement_rllt).isShown());
            assertTrue(((TextView) activity.findViewById(R.id.content)).getText().toString().contains("user privacy policy"));

            activity.findViewById(R.id.cancel).performClick();
            assertEquals("You need your consent to use our service", Screens.lastToast());
            // Cancel leaves Agreement at the default "" and starts nothing.
            assertEquals("", SPUtils.get(activity, "Agreement", ""));
            assertNull(shadowOf(activity).getNextStartedActivity());

            activity.findViewById(R.id.agree).performClick();
            // Agree stores "1" and starts MainActivity.
            assertEquals("1", SPUtils.get(activity, "Agreement", ""));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void unreachableServerListStillOpensMain() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "Agreement", "1");
        // ISTEXT is static and outlives this test, so it is set back to true in finally; with it
        // false the launch fetches the server list.
        RetrofitUtil.ISTEXT = false;
        try (ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup()) {
            // the list's host (.example) never resolves: wait for the failed lookup
            Screens.settleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            // peekNextStartedActivity leaves the intent queued for getNextStartedActivity; the
            // null check turns a missing start into a failed comparison instead of a
            // NullPointerException.
            assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        } finally {
            RetrofitUtil.ISTEXT = true;
        }
    }

    @Test
    public void laterLaunchSkipsConsent() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "Agreement", "1");
        try (ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup()) {
            // With consent stored the panel stays hidden and MainActivity starts during setup,
            // without any settling.
            assertTrue(!controller.get().findViewById(R.id.Agreement_rllt).isShown());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
