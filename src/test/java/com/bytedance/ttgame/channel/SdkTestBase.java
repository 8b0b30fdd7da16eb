package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the SDK the way the example game does (Channel from ModuleManager, then
 * initAfterAttachBaseContext and init). Robolectric keeps statics from test to test, so the
 * registry, the init flag, the device ids and the sent events are cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Application app;
    protected Channel channel;
    /** "success &lt;did&gt;" or "failed &lt;code&gt;", one per answer of init. */
    protected final List<String> initResults = new ArrayList<>();
    protected final InitCallback initCallback = new InitCallback() {
        @Override
        public void onSuccess(InitResult result) {
            initResults.add("success " + result.did);
        }

        @Override
        public void onFailed(int code, String message) {
            initResults.add("failed " + code);
        }
    };

    @Before
    public void resetSdk() throws Exception {
        // The registry, init flag, device ids and sent events are statics kept across tests, so
        // they are cleared through reflection.
        Channel.sIsInitialized = false;
        ((Map<?, ?>) field(ModuleManager.class, "services").get(null)).clear();
        ((Collection<?>) field(ModuleManager.class, "subModules").get(null)).clear();
        field(TeaAgent.class, "sDeviceId").set(null, null);
        field(TeaAgent.class, "sInstallId").set(null, null);
        AppLogNewUtils.clearEvents();
        app = RuntimeEnvironment.getApplication();
    }

    /** initAfterAttachBaseContext then init, and waits for the init result. */
    protected void startSdk() {
        attachSdk();
        channel.init(app, initCallback);
        waitFor(() -> !initResults.isEmpty());
    }

    protected void attachSdk() {
        // The channel is taken from the registry, as the game does, rather than constructed here.
        channel = (Channel) ModuleManager.INSTANCE.getService(IRocketApi.class);
        channel.initAfterAttachBaseContext(app);
    }

    /** Lets background threads and the main looper run until the condition holds (5 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // 200 rounds of 25 ms give the 5 s limit.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Callbacks posted to the main looper run only when it is idled here.
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The params of each event sent under this name, oldest first. */
    public static List<JSONObject> events(String name) {
        List<JSONObject> params = new ArrayList<>();
        for (AppLogNewUtils.Event event : AppLogNewUtils.getEvents()) {
            if (event.name.equals(name)) {
                params.add(event.params);
            }
        }
        return params;
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        // The fields are private, so access must be opened first.
        field.setAccessible(true);
        return field;
    }
}
