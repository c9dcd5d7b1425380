/*
 * Drives UserActivity's login, register and password-reset pages by clicking their real views,
 * with requests answered by the local ApiServer, whose state gives accounts and the codes it
 * emailed. The captcha step finds the popup's WebView among the DialogFragments and calls its
 * JavaScript interface from a separate thread, as the page would. Google and Facebook sign-in are
 * steered through the setTestAccount hooks of their SDK classes. Outcomes are checked through the
 * latest toast, UserDataFactory.isLogin and whether the activity is finishing, after boot has
 * reset the sign-in state.
 */
package com.dortaza.guchuang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.user.activity.UserActivity;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sun.net.httpserver.HttpServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10 jobs 1-4: email log-in, register, password reset, Google and Facebook sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        Screens.boot();
    }

    private static ActivityController<UserActivity> page(TypeContent type) {
        // The page is chosen by the TypeContent passed as the type extra; setup runs the activity
        // up to resumed, and callers close it with try-with-resources.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(UserActivity.class, intent).setup();
    }

    /**
     * Sets the text directly, without key events; the cast fails if the id is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginChecksFieldsThenSignsIn() {
        String email = "login1@test.com";
        Screens.server.state().addUser(email, "secret1");
        try (ActivityController<UserActivity> c = page(TypeContent.LOGIN)) {
            UserActivity activity = c.get();
            View login = activity.findViewById(R.id.login);
            // Checks run before any request: an empty email is reported first, then an empty
            // password.
            login.performClick();
            assertEquals("Please input email", Screens.lastToast());
            type(activity, R.id.et_phone, email);
            login.performClick();
            assertEquals("Please input password", Screens.lastToast());

            type(activity, R.id.et_pwd, "wrong-pw");
            login.performClick();
            // The wrong password goes to the server, so a settle is needed before its rejection
            // toast shows.
            Screens.settle();
            assertEquals("Incorrect email or password", Screens.lastToast());
            assertFalse(UserDataFactory.isLogin());
            // A failed sign-in leaves the page open for another try.
            assertFalse(activity.isFinishing());

            type(activity, R.id.et_pwd, "secret1");
            login.performClick();
            // Signing in makes two requests in a row, so settleUntil waits until the user is
            // loaded.
            assertTrue(Screens.settleUntil(UserDataFactory::isLogin));
            assertTrue(LoginModel.getInstance().getToken().length() > 10);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void loginAnsweredWithoutALoginObjectIsReportedAsAFailure() throws Exception {
        // a server that answers every request with success and no data
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        empty.start();
        try (ActivityController<UserActivity> c = page(TypeContent.LOGIN)) {
            UserActivity activity = c.get();
            type(activity, R.id.et_phone, "nodata@test.com");
            type(activity, R.id.et_pwd, "secret1");
            try {
                // The click happens inside pointedAt, so the login and anything it sends next go
                // to this server; it is stopped in finally even if a step throws.
                Screens.pointedAt(empty.getAddress().getPort(), () -> {
                    activity.findViewById(R.id.login).performClick();
                    Screens.settle();
                });
            } finally {
                empty.stop(0);
            }
            // An answer without a login object must surface as this failure toast, without a
            // sign-in and with the page still open.
            assertEquals("获取用户信息失败", Screens.lastToast());
            assertFalse(UserDataFactory.isLogin());
            assertFalse(activity.isFinishing());
        }
    }

    /** The captcha popup's WebView, answered through its JavaScript bridge as the captcha page does. */
    private static void passCaptcha(UserActivity activity) throws Exception {
        // The first settle lets the popup open and load its page; the last lets the code request
        // the answer triggers finish.
        Screens.settle();
        answerCaptcha(activity);
        Screens.settle();
    }

    /** The captcha popup's WebView, or null while the popup is not up. */
    private static WebView captchaWeb(UserActivity activity) {
        WebView web = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // If several dialogs have views, the last one in the fragment list wins.
            if (f instanceof DialogFragment && f.getView() != null) web = f.getView().findViewById(R.id.web);
        }
        return web;
    }

    private static void answerCaptcha(UserActivity activity) throws Exception {
        WebView web = captchaWeb(activity);
        // The popup must have loaded the captcha path for Android with captchaid=local before it
        // is answered.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("h5/captcha?platform=android&captchaid=local"));
        Object bridge = shadowOf(web).getJavascriptInterface("jsBridge");
        // WebView calls JavaScript interface methods on a background thread, so the bridge is
        // called off the main thread here too; join waits only for getData to return, not for work
        // it posts.
        Thread page = new Thread(() -> {
            try {
                bridge.getClass().getMethod("getData", String.class).invoke(bridge, "{\"ret\":0,\"ticket\":\"t1\",\"randstr\":\"r1\"}");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        page.start();
        page.join();
    }

    private static Intent next(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Gives the intent the click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void registerByEmailCodeSignsIn() throws Exception {
        String email = "reg1@test.com";
        Intent regist;
        try (ActivityController<UserActivity> c = page(TypeContent.LOGIN)) {
            regist = next(c.get(), R.id.go_regist);
        }
        try (ActivityController<UserActivity> c = Robolectric.buildActivity(UserActivity.class, regist).setup()) {
            UserActivity activity = c.get();
            View send = activity.findViewById(R.id.regist_code), submit = activity.findViewById(R.id.regist);
            send.performClick();
            // Sending a code without an email shows its own lowercase message, apart from the
            // submit check below.
            assertEquals("please input email", Screens.lastToast());
            submit.performClick();
            assertEquals("Please input email", Screens.lastToast());
            type(activity, R.id.et_phone, email);
            submit.performClick();
            assertEquals("Please input password", Screens.lastToast());
            type(activity, R.id.et_pwd, "secret2");
            submit.performClick();
            // Submit checks email, then password, then code, and signs nobody in until all three
            // are present.
            assertEquals("Please enter the verification code", Screens.lastToast());
            assertFalse(UserDataFactory.isLogin());

            send.performClick();
            passCaptcha(activity);
            // Reads the code the server recorded for this email when the captcha answer triggered
            // the send.
            String code = Screens.server.state().lastEmailCode(email);
            assertEquals("A verification code has been sent to " + email, Screens.lastToast());
            // The send button stays disabled while its countdown runs.
            assertFalse(send.isEnabled());

            type(activity, R.id.et_code, code);
            submit.performClick();
            assertTrue(Screens.settleUntil(UserDataFactory::isLogin));
            assertEquals(email, UserDataFactory.getUserEntity().getEmail());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void codeSentAgainRightAfterTheCountdownEndsCountsDownOncePerSecond() throws Exception {
        try (ActivityController<UserActivity> c = page(TypeContent.REGIST)) {
            UserActivity activity = c.get();
            TextView send = activity.findViewById(R.id.regist_code);
            type(activity, R.id.et_phone, "again1@test.com");
            send.performClick();
            passCaptcha(activity);
            // Moves the looper's clock one second at a time, for at most 70 seconds, until the
            // countdown ends and the button is enabled.
            for (int i = 0; i < 70 && !send.isEnabled(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(send.isEnabled());

            // sent again before a second has passed, the clock held still
            send.performClick();
            // Real sleeps with idles, up to 200 rounds of 50 ms, let the popup open and load its
            // URL while the looper's clock stays where it is.
            for (int i = 0; i < 200 && (captchaWeb(activity) == null || shadowOf(captchaWeb(activity)).getLastLoadedUrl() == null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            answerCaptcha(activity);
            // Same wait, until the second send has disabled the button again.
            for (int i = 0; i < 200 && send.isEnabled(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // After the new send the label starts at 59s, and each second of looper time takes off
            // exactly one: 59, 58, 57, so the countdown ticks once per second.
            assertEquals("59s", send.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("58s", send.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("57s", send.getText().toString());
        }
    }

    @Test
    public void resetPasswordByEmailCode() throws Exception {
        String email = "reset1@test.com";
        // The account starts with the old password so the test can show it stops working after the
        // reset.
        Screens.server.state().addUser(email, "oldpass1");
        Intent forget;
        try (ActivityController<UserActivity> c = page(TypeContent.LOGIN)) {
            forget = next(c.get(), R.id.go_forget);
        }
        try (ActivityController<UserActivity> c = Robolectric.buildActivity(UserActivity.class, forget).setup()) {
            UserActivity activity = c.get();
            type(activity, R.id.et_phone, email);
            activity.findViewById(R.id.forget_code).performClick();
            passCaptcha(activity);
            assertEquals("A verification code has been sent to " + email, Screens.lastToast());
            type(activity, R.id.et_pwd, "newpass1");
            type(activity, R.id.et_code, Screens.server.state().lastEmailCode(email));
            activity.findViewById(R.id.submit).performClick();
            Screens.settle();
            assertEquals("Your password has been reset. Please log in", Screens.lastToast());
            // A successful reset shows its toast and closes the page.
            assertTrue(activity.isFinishing());
        }
        try (ActivityController<UserActivity> c = page(TypeContent.LOGIN)) {
            UserActivity activity = c.get();
            type(activity, R.id.et_phone, email);
            type(activity, R.id.et_pwd, "oldpass1");
            activity.findViewById(R.id.login).performClick();
            Screens.settle();
            // The old password is rejected after the reset.
            assertEquals("Incorrect email or password", Screens.lastToast());
            assertFalse(UserDataFactory.isLogin());
            type(activity, R.id.et_pwd, "newpass1");
            activity.findViewById(R.id.login).performClick();
            assertTrue(Screens.settleUntil(UserDataFactory::isLogin));
        }
    }

    @Test
    public void googleAndFacebookSignInOrStayOutWhenCancelled() {
        try (ActivityController<UserActivity> c = page(TypeContent.LOGIN)) {
            UserActivity activity = c.get();
            // With no test account and a cancelled result, the Google flow ends without signing
            // in.
            GoogleSignIn.setTestAccount(null);
            activity.findViewById(R.id.google).performClick();
            // receiveResult hands the activity the result for the intent it started, as the
            // sign-in screen would on return.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            // With no Facebook test account, clicking Facebook signs nobody in either.
            LoginManager.setTestAccount(null, null);
            activity.findViewById(R.id.facebook).performClick();
            Screens.settle();
            assertFalse(UserDataFactory.isLogin());
            assertFalse(activity.isFinishing());

            // The test account's email becomes the signed-in user's email.
            GoogleSignIn.setTestAccount(new GoogleSignInAccount("gid-1", "gg1@test.com", "Gina", null));
            activity.findViewById(R.id.google).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            assertTrue(Screens.settleUntil(UserDataFactory::isLogin));
            assertEquals("gg1@test.com", UserDataFactory.getUserEntity().getEmail());
            assertTrue(activity.isFinishing());
        } finally {
            // Cleared in finally so a failed assertion cannot leave the account set for later
            // tests.
            GoogleSignIn.setTestAccount(null);
        }
        // Resets the user state, as boot does, so the Facebook check starts from a fresh user
        // state.
        UserDataFactory.onDestroy();
        try (ActivityController<UserActivity> c = page(TypeContent.LOGIN)) {
            UserActivity activity = c.get();
            // A Facebook test account with a token and an id signs in with no result intent to
            // deliver.
            LoginManager.setTestAccount("fb-token", "fb-42");
            activity.findViewById(R.id.facebook).performClick();
            assertTrue(Screens.settleUntil(UserDataFactory::isLogin));
            // The Facebook sign-in is checked through the advert email field, which reads
            // "Facebook user".
            assertEquals("Facebook user", UserDataFactory.getUserEntity().getAdvert_email());
            assertTrue(activity.isFinishing());
        } finally {
            LoginManager.setTestAccount(null, null);
        }
    }
}
