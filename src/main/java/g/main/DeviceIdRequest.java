package g.main;

import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.ss.android.common.applog.TeaAgent;

/**
 * The device-id side of the init handshake.
 */
public class DeviceIdRequest {
    /**
     * Answers at once when the device id is already known, unless this is a retry. Otherwise
     * asks the event library to register the device again and answers when the id comes or
     * the registration fails. Each callback gets one answer, also when SdkCoreData.init was
     * handed the same one.
     */
    public static void send(SdkConfig config, ICallback<SdkEngineCallback> callback, boolean retry) {
        String did = TeaAgent.getServerDeviceId();
        // A retry always registers again, even when an id is already known.
        if (!retry && !TextUtils.isEmpty(did)) {
            SdkCoreData.getInstance().answerEngine(callback, new SdkEngineCallback(did, 0, null), true);
            return;
        }
        // The answer comes later from registerDevice, either with the id or with the failure.
        SdkCoreData.getInstance().registerDevice(config, callback);
    }
}
