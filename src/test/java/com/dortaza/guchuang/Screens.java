/*
 * Shared helpers for the Robolectric tests. boot starts one ApiServer for the sandbox, publishes
 * its URL in the guchuang.api.url system property, creates the content providers the manifest
 * declares and clears the cached user, init data and stored login. settle alternates advancing the
 * main looper's clock with real sleeps, so requests on background threads can finish and post
 * their results back. pointedAt swaps the base URL through RetrofitUtil.changeBaseUrl and always
 * restores it afterwards. The rest read texts, toasts and colours from views, or draw a screen
 * into a PNG, for assertions.
 */
package com.dortaza.guchuang;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.dortaza.guchuang.bean.model.BaseModelUtil;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.net.core.RetrofitUtil;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;

import apistub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the API stand-in, settling the looper with the app's background calls, reading and drawing screens. */
public final class Screens {
    /**
     * Static, so one server outlives each test in the same class loader; it stays null until boot
     * first runs.
     */
    public static ApiServer server;

    private Screens() {
    }

    /**
     * The host's part before an activity starts: the API stand-in (one per Robolectric sandbox; the app reads its URL
     * from guchuang.api.url) and the content providers that the manifest declares, which Android creates with the app.
     */
    public static ApiServer boot() throws Exception {
        // Only the first call starts a server and sets the property; later calls reuse both.
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("guchuang.api.url", server.baseUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            // Each provider's class is loaded by its declared name and created with its
            // ProviderInfo, so providers exist before any activity starts.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // Drops cached user and init data, so nothing from an earlier test counts as signed in or
        // already fetched.
        UserDataFactory.onDestroy();
        InitDataFactory.onDestroy();
        // blankj's SPUtils keeps its preferences object across tests: start signed out.
        BaseModelUtil.clearCache();
        return server;
    }

    /** Signs a new account in as the login page would leave it: token saved, user loaded. */
    public static String login(String email) {
        LoginModel model = LoginModel.getInstance();
        // addUser creates the account on the server and returns its token, which is saved as a
        // successful sign-in would save it.
        model.setToken(server.state().addUser(email, "secret1"));
        model.save();
        UserDataFactory.refreshUserData();
        // Without this settle the user fetch could still be running when login returns.
        settle();
        return email;
    }

    /** Runs the main looper and waits for the app's background requests until nothing more happens. */
    public static void settle() {
        // Twelve rounds of 120 ms on the looper's clock and a 60 ms real sleep: 1.44 s of looper
        // time and at least 0.72 s of wall time.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever was posted during the last sleep, without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds (a log-in makes two requests in a row), at most a few rounds. */
    public static boolean settleUntil(BooleanSupplier done) {
        // The condition is checked before every round, so a condition that already holds costs no
        // settle; at most 8 rounds run, about 11.5 s of looper time.
        for (int i = 0; i < 8 && !done.getAsBoolean(); i++) settle();
        // Returns the final state rather than throwing, so callers decide whether to assert on it.
        return done.getAsBoolean();
    }

    /** A loopback port that nothing listens on: a request there fails as it does offline. */
    public static int closedPort() throws IOException {
        // Port 0 lets the system pick a free port; try-with-resources closes the socket, so
        // nothing listens on it once this returns.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Runs the steps with the app's requests going to the port, then points the app back at the stand-in. */
    public static <T> T pointedAt(int port, Supplier<T> steps) {
        // The trailing slash is part of the base URL form the app is given elsewhere, as
        // server.baseUrl is used the same way below.
        RetrofitUtil.changeBaseUrl("http://127.0.0.1:" + port + "/");
        try {
            return steps.get();
        } finally {
            // Restored in finally, so a failing step cannot leave later requests or tests pointed
            // at the dead port.
            RetrofitUtil.changeBaseUrl(server.baseUrl());
        }
    }

    public static void pointedAt(int port, Runnable steps) {
        // Wraps the Runnable as a Supplier that returns null, so both overloads share one restore
        // path.
        pointedAt(port, () -> {
            steps.run();
            return null;
        });
    }

    public static String describe(Activity activity) {
        // The dump starts with the activity's class name, then lists visible fragments, then every
        // shown text.
        StringBuilder out = new StringBuilder("screen: ").append(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), out);
        }
        out.append("\ntexts:");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Depth-first over visible fragments only; each one's child fragments are listed directly
     * after it.
     */
    private static void fragments(FragmentManager fm, StringBuilder out) {
        for (Fragment f : fm.getFragments()) {
            if (f.isVisible()) {
                out.append("\nfragment: ").append(f.getClass().getSimpleName());
                fragments(f.getChildFragmentManager(), out);
            }
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view ends the walk for its whole subtree, so texts behind it are never
        // reported.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines inside a text become spaces, so each text takes one line of the dump.
            out.append("\n  ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    /** All texts shown in the view tree, for assertions. */
    public static String shownText(View root) {
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    /** The text of the latest toast; the app's toasts carry their text in a custom view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast without a custom view carries its text in the shadow; otherwise every TextView
        // in its view is joined with spaces.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        StringBuilder out = new StringBuilder();
        allTexts(toast.getView(), out);
        return out.toString().trim();
    }

    private static void allTexts(View view, StringBuilder out) {
        // Unlike texts, this walk ignores visibility and empty texts, so every TextView counts.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) allTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The fill colour, as #AARRGGBB, that a state-list shape draws in its current state. */
    public static String fill(Drawable d) {
        // getCurrent gives the drawable for the present state, and %08X pads to eight hex digits;
        // opaque red gives #FFFF0000.
        return String.format("#%08X", ((GradientDrawable) d.getCurrent()).getColor().getDefaultColor());
    }

    public static File screenshot(Activity activity, File dir, String name) throws Exception {
        // Idling first lets pending layout and drawing work run before the view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        // createBitmap rejects a zero width or height, so a view not yet laid out is drawn into a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An existing file with the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
