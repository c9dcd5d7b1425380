/*
 * Exercises the app's JavaHttpRequest calls, InitDataFactory and UserDataFactory against the local
 * ApiServer that Screens.boot starts. Each test fires requests, then drives the main looper with
 * Screens.settle or settleUntil until the callbacks have filled a Probe or a list, and asserts on
 * what arrived and on which thread it arrived. Offline cases use Screens.closedPort with
 * Screens.pointedAt, which changes the base URL only while its steps run, so later requests in the
 * same test reach the server again. The saved LoginModel token and the factories' cached data are
 * static, and boot resets them before every test.
 */
package com.dortaza.guchuang;

import android.os.Looper;

import com.dortaza.guchuang.bean.CatListEntity;
import com.dortaza.guchuang.bean.CouponContentEntity;
import com.dortaza.guchuang.bean.InitEntity;
import com.dortaza.guchuang.bean.RecommendEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.user.LoginHelper;
import com.dortaza.guchuang.user.LoginListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The network layer against the API stand-in: answers, failures and the login token, as the app's callers get them. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test sees a token, user or init answer left by another;
        // the server itself is started only once.
        Screens.boot();
    }

    /** Records what a callback got and whether it ran on the main thread. */
    private static class Probe<T> extends HttpCallback<T> {
        /**
         * Stays null when only onFailed ran, which the offline check relies on.
         */
        BaseResponse<T> response;
        /**
         * Stays 0 unless onFailed ran, so a 401 or -1 here proves the failure path was taken.
         */
        int code;
        String message;
        /**
         * Starts true and is only ever ANDed, so a single delivery off the main thread leaves it
         * false for the rest of the test.
         */
        boolean onMain = true;

        @Override
        public void onSuccess(BaseResponse<T> r) {
            // On a thread without a looper, myLooper gives null, so the comparison is false there
            // as well.
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            response = r;
        }

        @Override
        public void onFailed(int code, String message) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            this.code = code;
            this.message = message;
        }
    }

    @Test
    public void objectArrayAndPagerAnswersComeBackOnTheMainThread() {
        // Starts the init fetch that the assertions on getInitEntity and getSubject read once the
        // looper has settled.
        InitDataFactory.refreshData();
        Probe<CatListEntity> categories = new Probe<>();
        JavaHttpRequest.getBoxCateList(categories);
        Map<String, String> params = new HashMap<>();
        params.put("cate_id", "0");
        params.put("composite", "1");
        params.put("page", "1");
        Probe<RecommendEntity> page = new Probe<>();
        JavaHttpRequest.getBoxListbyId(params, page);
        // Both requests are in flight at once; settleUntil waits until both probes have an answer,
        // for at most eight settle rounds.
        Screens.settleUntil(() -> categories.response != null && page.response != null);

        // The service URL is built from the server's own base URL, so the check holds on whatever
        // port the server got.
        assertEquals(Screens.server.baseUrl() + "h5/service", InitDataFactory.getInitEntity().getService_url());
        assertTrue(InitDataFactory.getSubject().hasValue());
        assertTrue(categories.onMain && page.onMain);
        assertEquals("Digital", categories.response.getList().get(0).getName());
        assertEquals(3, categories.response.getList().size());
        // With the default page size of 10 and 12 items in all, page 1 holds 10 of them; page 2
        // holds the other 2, as the last test shows.
        assertEquals(10, page.response.getPagerEntity().getPagerList().size());
        assertEquals(12, page.response.getPagerEntity().getTotal());
    }

    @Test
    public void serverFailureAndLostConnectionReachOnFailed() throws Exception {
        List<String> failures = new ArrayList<>();
        // Nobody is signed in after boot, so subscribing for a new user ends in onFailed with the
        // sign-in message.
        UserDataFactory.subscribeNew(new EventObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity user) {
            }

            @Override
            public void onFailed(String msg) {
                failures.add(msg);
            }
        });
        Screens.settleUntil(() -> !failures.isEmpty());
        assertEquals("Please log in first", failures.get(0));
        assertFalse(UserDataFactory.isLogin());

        Probe<UserEntity> badToken = new Probe<>();
        LoginModel model = LoginModel.getInstance();
        // A token the server never issued is saved, so getUserInfo sends it and the server answers
        // 401, which reaches onFailed as the code.
        model.setToken("not-a-token");
        model.save();
        JavaHttpRequest.getUserInfo(badToken);
        // Binds port 0 for a free port and closes it again, so nothing listens there when the
        // request below is sent.
        int closedPort = Screens.closedPort();
        Screens.settle();
        assertEquals(401, badToken.code);

        Probe<CatListEntity> offline = new Probe<>();
        // Only the request made inside these steps goes to the closed port; the base URL is
        // restored once they finish.
        Screens.pointedAt(closedPort, () -> {
            JavaHttpRequest.getBoxCateList(offline);
            Screens.settle();
        });
        assertNull(offline.response);
        assertTrue(offline.onMain);
        // A lost connection reaches onFailed with code -1 and a message that names the port it
        // tried.
        assertEquals(-1, offline.code);
        assertTrue(offline.message, offline.message.contains(String.valueOf(closedPort)));

        Probe<CatListEntity> back = new Probe<>();
        // The same call made after pointedAt succeeds, which shows the offline base URL did not
        // stay in place.
        JavaHttpRequest.getBoxCateList(back);
        Screens.settle();
        assertEquals(3, back.response.getList().size());
    }

    /** Adds "name url" when the init info comes, "name failed" when it fails. */
    private static EventObserver<InitEntity> initProbe(List<String> got, String name) {
        // Both callbacks append to the shared list, so a test can wait on its size and read the
        // order of answers.
        return new EventObserver<InitEntity>() {
            @Override
            public void onSuccess(InitEntity init) {
                got.add(name + " " + init.getService_url());
            }

            @Override
            public void onFailed(String msg) {
                got.add(name + " failed");
            }
        };
    }

    @Test
    public void initInfoReachesEverySubscriberWhenItAnswersOrFails() throws Exception {
        String service = Screens.server.baseUrl() + "h5/service";
        List<String> got = new ArrayList<>();
        // a second screen asks while the first request is still on its way
        InitDataFactory.subscribe(initProbe(got, "first"));
        // The second subscriber joins while the first request is still unanswered, and both must
        // get the same service URL.
        InitDataFactory.subscribe(initProbe(got, "second"));
        Screens.settleUntil(() -> got.size() == 2);
        // each subscriber hears on its own thread, in either order
        assertEquals(Set.of("first " + service, "second " + service), new HashSet<>(got));

        // the main screen refreshes it on opening and lets it go on closing, before the answer comes
        InitDataFactory.refreshData();
        InitDataFactory.subscribe(initProbe(got, "closing"));
        // onDestroy runs before the answer has come; the subscriber added just before it must
        // still be told.
        InitDataFactory.onDestroy();
        Screens.settleUntil(() -> got.size() == 3);
        // Index 2 proves the closing subscriber's answer came third, after the first two.
        assertEquals("closing " + service, got.get(2));

        int closedPort = Screens.closedPort();
        Screens.pointedAt(closedPort, () -> {
            InitDataFactory.subscribe(initProbe(got, "offline"));
            Screens.settleUntil(() -> got.size() == 4);
        });
        // Exactly four entries: the offline subscriber was told once, and nothing else arrived
        // meanwhile.
        assertEquals(4, got.size());
        assertEquals("offline failed", got.get(3));
        // the failed request is made again for the next subscriber
        InitDataFactory.subscribe(initProbe(got, "again"));
        Screens.settleUntil(() -> got.size() == 5);
        assertEquals("again " + service, got.get(4));
    }

    @Test
    public void signedInTokenGoesWithLaterCalls() {
        // Creates the account on the server so that doMDLogin, called here with a null first
        // argument, can sign in with it.
        Screens.server.state().addUser("net-token@example.com", "secret1");
        List<UserEntity> signedIn = new ArrayList<>();
        new LoginHelper(null, new LoginListener() {
            @Override
            public void onSuccess(UserEntity user) {
                signedIn.add(user);
            }

            @Override
            public void onFailed(String msg) {
            }
        }).doMDLogin("net-token@example.com", "secret1");
        // Signing in makes two requests in a row, so a single settle may not be enough.
        Screens.settleUntil(() -> !signedIn.isEmpty());

        assertEquals("net-token@example.com", signedIn.get(0).getEmail());
        assertTrue(UserDataFactory.isLogin());
        assertFalse(LoginModel.getInstance().getToken().isEmpty());

        Map<String, String> params = new HashMap<>();
        params.put("coupon_type", "1");
        Probe<CouponContentEntity> offers = new Probe<>();
        // The coupon call is made after sign-in with the token that sign-in saved; type 1 yields
        // two offers.
        JavaHttpRequest.getCouponQualification(params, offers);
        Screens.settle();
        assertEquals(2, offers.response.getList().size());
    }

    @Test
    public void serverPagesBySizeAndPage() {
        Map<String, String> params = new HashMap<>();
        params.put("cate_id", "0");
        params.put("page", "3");
        params.put("size", "5");
        Probe<RecommendEntity> last = new Probe<>();
        // Page 3 of size 5 covers items 11 to 15, but only 11 and 12 exist, so two items come back
        // and the first has id 111.
        JavaHttpRequest.getBoxListbyId(params, last);
        Map<String, String> params2 = new HashMap<>();
        params2.put("cate_id", "0");
        params2.put("page", "2");
        Probe<RecommendEntity> second = new Probe<>();
        // Without a size the default of 10 applies, so page 2 covers items 11 to 20; its second
        // entry is item 12, id 112.
        JavaHttpRequest.getBoxListbyId(params2, second);
        Screens.settle();

        List<RecommendEntity> tail = last.response.getPagerEntity().getPagerList();
        assertEquals(2, tail.size());
        assertEquals(111, tail.get(0).getId());
        assertEquals(2, second.response.getPagerEntity().getPagerList().size());
        assertEquals(112, second.response.getPagerEntity().getPagerList().get(1).getId());
    }
}
