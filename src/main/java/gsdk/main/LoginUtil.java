/*
 * Asks the game server whether the device is an emulator and hands the verdict to a caller's
 * callback. A lazily built singleton holds the helper. checkEmulator puts seven Build fields into
 * a map and builds a LoginApi call against the server url. It enqueues that call and turns each
 * way the request can end into either onSuccess or onFailed on the callback.
 */
package gsdk.main;

import android.os.Build;

import androidx.annotation.Nullable;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import g.main.LoginApi;
import gsdk.base.HttpResponse;
import gsdk.base.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Login helpers of the main module; here the server's emulator check.
 */
public class LoginUtil {

    private static final String EMULATOR_CHECK_PATH = "/gsdk/device/emulator_check";
    /**
     * Code of the results built here rather than by the server: when the response has no body or
     * the request itself fails.
     */
    private static final int EMULATOR_CHECK_FAILED = -1;

    /**
     * volatile keeps the double-checked lock below from handing another thread a reference to a
     * partly built instance.
     */
    private static volatile LoginUtil sInstance;

    public static LoginUtil getInstance() {
        if (sInstance == null) {
            synchronized (LoginUtil.class) {
                // The second null check, made under the lock, stops two threads that both saw null
                // from each creating an instance.
                if (sInstance == null) {
                    sInstance = new LoginUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sends the device's build properties to the server, which judges whether it is an emulator.
     * The answer comes off the calling thread; nothing is asked when there is no callback.
     */
    public void checkEmulator(@Nullable final ICallback<EmulatorResult> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("fingerprint", Build.FINGERPRINT);
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("manufacturer", Build.MANUFACTURER);
        deviceInfo.put("hardware", Build.HARDWARE);
        deviceInfo.put("product", Build.PRODUCT);
        deviceInfo.put("device", Build.DEVICE);
        // The base url is read from ChannelConstants.GSDK_SERVER_URL on each call, so a change to
        // it applies to the next check.
        Call<EmulatorResult> call = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(LoginApi.class)
                .checkEmulator(EMULATOR_CHECK_PATH, deviceInfo);
        call.enqueue(new RequestCallback<EmulatorResult>() {
            @Override
            public void onResponse(Call<EmulatorResult> call, HttpResponse<EmulatorResult> response) {
                // A response counted as successful but with a null body falls through to the last
                // branch, not onSuccess. A failed response that has a body passes the server's own
                // result to onFailed.
                EmulatorResult result = response.body();
                if (response.isSuccessful() && result != null) {
                    callback.onSuccess(result);
                } else if (result != null) {
                    callback.onFailed(result);
                } else {
                    callback.onFailed(new EmulatorResult(false, EMULATOR_CHECK_FAILED, "emulator check failed"));
                }
            }

            @Override
            public void onFailure(Call<EmulatorResult> call, Throwable t) {
                // getMessage may be null, and the failure result then carries a null message.
                callback.onFailed(new EmulatorResult(false, EMULATOR_CHECK_FAILED, t.getMessage()));
            }
        });
    }
}
