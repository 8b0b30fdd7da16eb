package g.main;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.ss.android.common.applog.TeaAgent;

import g.base.CrashParams;

/**
 * The app info the crash library puts into each report: the game's app id and the device id,
 * both read when the report is built (the device id may arrive after init).
 */
public class NpthParams implements CrashParams {

    @Override
    public String getAid() {
        SdkConfig config = SdkCoreData.getInstance().getConfig();
        // Null while SdkCoreData holds no config yet.
        return config == null ? null : config.appId;
    }

    @Override
    public String getDeviceId() {
        // Read for each report, so a report built after registration carries the id.
        return TeaAgent.getServerDeviceId();
    }
}
