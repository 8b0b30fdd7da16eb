/*
 * Runs under Robolectric with ExampleApplication as the app, so its attachBaseContext and onCreate
 * have already run when the test starts. The test waits for init's answer, then drives the device
 * id, login, pay, the emulator check and a deep link through the same sdk object, printing each
 * answer. Each wait alternates a short sleep with running the main looper's queued tasks. Login
 * and pay are not waited on, so their lines print only if their callbacks run before the test
 * ends, for example during the emulator wait.
 */
package com.example.game;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the example game under Robolectric, its host here, and prints what the SDK answers:
 * {@code mvn -q test -Dtest=ExampleGame -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleGame {

    @Test
    public void run() throws Exception {
        ExampleApplication app = (ExampleApplication) RuntimeEnvironment.getApplication();
        // This loop runs at most 100 rounds of a 50 ms sleep plus idling, about 5 s. If init never
        // answers, the line prints "init: null".
        for (int i = 0; i < 100 && app.initResult == null; i++) {
            idle();
        }
        System.out.println("init: " + app.initResult);

        // setup() takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("getDeviceID: " + app.sdk.getDeviceID(activity));

        app.sdk.login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult user) {
                System.out.println("login: user " + user.userId + ", isLogin " + app.sdk.isLogin());
            }

            @Override
            public void onFailed(UserInfoResult error) {
                System.out.println("login failed: " + error.code + " " + error.message);
            }
        });

        RocketPayInfo payInfo = new RocketPayInfo();
        payInfo.productId = "gems_100";
        payInfo.amount = 99;
        app.sdk.pay(activity, payInfo, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(RocketPayResult result) {
                System.out.println("pay: paid");
            }

            @Override
            public void onFailed(RocketPayResult result) {
                System.out.println("pay: " + result.code + " " + result.message);
            }
        });

        // A one-element array, because the anonymous callback cannot assign a local variable; null
        // means no answer has come yet.
        final String[] emulator = new String[1];
        app.sdk.isEmulator(new IEmulatorCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isEmulator, String source) {
                emulator[0] = isEmulator + " (" + source + ")";
            }

            @Override
            public void onFailed(int code, String message) {
                emulator[0] = "failed " + code + " " + message;
            }
        });
        for (int i = 0; i < 100 && emulator[0] == null; i++) {
            idle();
        }
        System.out.println("isEmulator: " + emulator[0]);

        // MainActivity.onNewIntent hands this intent to sdk.onNewIntent. getNextStartedActivity
        // then returns null when nothing was started, and the line prints null.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://rnpage?page=shop")));
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println("deep link opened: " + (opened == null ? null : opened.getComponent().getClassName()));
    }

    /**
     * The sleep gives background threads time to post their work; idleMainLooper then runs the
     * tasks queued on the main looper so far.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }
}
