/*
 * Tests the channel's account and payment entry points on an SDK started by SdkTestBase. Answers
 * records each callback outcome as a string and keeps the last result. It serves as both account
 * and pay callback, and Products extends it for product queries. One test logs in and out and
 * checks that the bridge's user info follows. The other checks that pay, product query and
 * preregister awards each answer once with a negative failure code and a non-empty message.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.BaseResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountPayTest extends SdkTestBase {
    /** Records each answer as "success" or "failed <code>". */
    static class Answers<T extends BaseResult> extends ArrayList<String> implements IAccountCallback<T>, IPayCallback<T> {
        T result;

        @Override
        public void onSuccess(T r) {
            result = r;
            add("success");
        }

        @Override
        public void onFailed(T r) {
            result = r;
            // The code is appended so a test can check its sign from the text, as the "failed -"
            // prefix check below does.
            add("failed " + r.code);
        }
    }

    /**
     * Adds only IQueryProductsCallback, so the same recorder can be passed to queryProducts.
     */
    static class Products extends Answers<RocketGoods> implements IQueryProductsCallback {
    }

    @Test
    public void loginIsSeenByInitsUserInfoUntilLogout() {
        // Cleared first because statics outlive a test, so the user id checked later must come
        // from this login.
        BridgeService.INSTANCE.setBsdkUserInfo(null);
        startSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(channel.isLogin());

        Answers<UserInfoResult> login = new Answers<>();
        channel.login(activity, login);
        // Login answers asynchronously, so the test polls until an answer is recorded.
        waitFor(() -> !login.isEmpty());
        assertEquals("success", login.get(0));
        assertNotEquals(0, login.result.userId);
        assertTrue(channel.isLogin());
        // The bridge stores the login's user id as its decimal string.
        assertEquals(String.valueOf(login.result.userId), BridgeService.INSTANCE.getBsdkUserInfo().getUserId());

        Answers<UserInfoResult> logout = new Answers<>();
        channel.logout(activity, logout);
        waitFor(() -> !logout.isEmpty());
        assertEquals("success", logout.get(0));
        assertEquals(login.result.userId, logout.result.userId);
        assertFalse(channel.isLogin());
        // After logout the bridge user info is still present but its user id is the empty string.
        assertEquals("", BridgeService.INSTANCE.getBsdkUserInfo().getUserId());
    }

    @Test
    public void purchasesAnswerUnpaid() {
        startSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RocketPayInfo info = new RocketPayInfo();
        info.productId = "gems_100";
        info.amount = 99;
        Answers<RocketPayResult> pay = new Answers<>();
        Products products = new Products();
        Answers<RocketPayResult> awards = new Answers<>();

        // All three requests are sent before waiting, and the wait below ends only once each has
        // answered.
        channel.pay(activity, info, pay);
        channel.queryProducts(Arrays.asList("gems_100"), products);
        channel.receivePreregisterAwards(activity, info, awards);
        waitFor(() -> !pay.isEmpty() && !products.isEmpty() && !awards.isEmpty());
        for (Answers<?> answers : Arrays.asList(pay, products, awards)) {
            assertEquals(1, answers.size());
            // The answer is passed as the assertion message so a failure shows what was actually
            // recorded.
            assertTrue(answers.get(0), answers.get(0).startsWith("failed -"));
            assertFalse(answers.result.message.isEmpty());
        }
    }
}
