/*
 * Connects the SDK's secure-service interface to GameProtect and the related security SDK calls.
 * onInit works only in the main process with a non-null config: on the disk IO executor it
 * initializes GameProtect, sets mInited and starts an emulator check whose result goes to
 * mIsEmulator. setParams, setUserInfo, setSession and reportNow do nothing until that flag is set.
 * emulatorJudgmentWaitTime and canShowVisitor read mIsEmulator and startTime, which the background
 * task writes, so both are volatile. The packet methods open a GPPacketChannel on first use and
 * reuse it until onRelease clears it.
 */
package com.bytedance.ttgame.module.secure.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.gameprotect.GPPacketChannel;
import com.bytedance.gameprotect.GameProtect;
import com.bytedance.gameprotect.IEmulatorCallback;
import com.bytedance.gameprotect.UserConfig;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ss.android.common.applog.TeaAgent;
import com.ss.sys.ces.out.StcSDKFactory;
import com.ss.sys.ck.SCCheckListener;
import com.ss.sys.ck.SCCheckUtils;

import g.main.EmulatorCheckMonitor;
import gsdk.base.AppInfoUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SecureService implements ISecureService {

    public static final String TAG = "gsdk_secure_service";
    private static final String GP_FLAVOR_G = "g_sdk";
    private static final long MAX_WAITE_IS_EMULATOR_TIME = 2000L;
    private static final int CHECK_EMULATOR_FAILED = -1010;

    /**
     * Set only after secureSDKInit returns on the executor thread; setter calls made before that
     * are dropped, not queued.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    private SdkConfig mConfig;
    private PopCheckCodeCallback popCheckCodeCallback;

    private GPPacketChannel mChannel = null;
    // -1: not determined yet, 0: not an emulator, 1: emulator
    private volatile int mIsEmulator = -1;
    /**
     * Zero means the emulator check has not started yet; emulatorJudgmentWaitTime then subtracts
     * nothing and reports the full budget.
     */
    private volatile long startTime = 0L;

    public void onInit(Context context, @Nullable SdkConfig config) {
        if (!ProcessUtils.isInMainProcess(context)) {
            return;
        }

        mConfig = config;
        if (config == null) {
            return;
        }

        if (mInited.get()) {
            return;
        }

        // The work runs off the calling thread, so onInit returns before GameProtect is ready.
        AppExecutors.getInstance().diskIO().execute(() -> {
            secureSDKInit(context, config);
            mInited.set(true);

            startTime = System.currentTimeMillis();
            isEmulator(new ISecureEmulatorCallback() {
                @Override
                public void OnSuccess(boolean isEmulator, String emulatorInfo) {
                    if (isEmulator) {
                        mIsEmulator = 1;
                    } else {
                        mIsEmulator = 0;
                    }
                    // Reports the result with the elapsed milliseconds since startTime; false
                    // marks this as the finished check, not a timeout.
                    EmulatorCheckMonitor.checkResult(false, mIsEmulator, (System.currentTimeMillis() - startTime));
                }

                @Override
                public void OnFailed(int status, String message) {
                    // On failure mIsEmulator keeps its value, normally -1, so canShowVisitor falls
                    // back to the server value and the wait time keeps counting down.
                    EmulatorCheckMonitor.checkResult(false, mIsEmulator, (System.currentTimeMillis() - startTime));
                }
            });
        });
    }

    //region init
    private void secureSDKInit(Context context, SdkConfig config) {
        HashMap<String, String> extraInfo = new HashMap<>();

        int area;
        // The chosen area is passed to setRegion below, and app_id in extraInfo depends only on
        // the flavor.
        if(FlavorUtilKt.isCnFlavor()) {
            // 中国区
            area = 1;
            extraInfo.put("app_id", String.valueOf(1781));
        } else {
            // 海外
            extraInfo.put("app_id", String.valueOf(1782));
            if (I18nUtils.isAmerica()) {
                // 北美区
                area = 3;
            } else {
                area = 2;
            }
        }
        // Sandbox and packet-channel flags come straight from SdkConfig; config.appId is the app
        // id handed to the builder.
        GameProtect.init(new UserConfig.Builder(context, config.appId)
                .setProductFlavor(GP_FLAVOR_G)
                .setRegion(area)
                .setSandbox(config.mIsSandBox)
                .setUsePacketChannel(config.mUsePacketChannel)
                .build());
        extraInfo.put("official_package", config.packageName);
        extraInfo.put("version", AppInfoUtil.getAppVersion(context));

        GameProtect.addExtraInfo(extraInfo);

        // avoid reading null
        String deviceId = TeaAgent.getServerDeviceId();
        String iid = TeaAgent.getInstallId();
        // Device info is set here only when both ids are already non-empty; otherwise it is left
        // to a later setParams call.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(iid)) {
            GameProtect.setDeviceInfo(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
        }
    }
    //endregion init

    //set基础信息
    @Override
    public void setParams(String did, String iid) {
        if (!mInited.get()) {
            return;
        }

        GameProtect.setDeviceInfo(did, iid);
    }

    public void setUserInfo(int userType, String did, String uid) {
        if (!mInited.get()) {
            return;
        }

        // uid must be decimal long text, since Long.valueOf throws NumberFormatException for
        // anything else, null included. The unique id comes from GameSdkConfig, not from the
        // caller.
        GameProtect.setUserInfo(userType, GameSdkConfig.getUniqueId(), Long.valueOf(uid), did);
    }

    public void setSession(String seesion) {
        if (!mInited.get()) {
            return;
        }

        StcSDKFactory.getInstance().setSession(seesion);
    }
    //endregion base setter

    //region function
    public void reportNow(String strSession) {
        if (!mInited.get()) {
            return;
        }
        StcSDKFactory.getInstance().reportNow(strSession);
    }

    @Override
    public void popCheckCode(Activity activity, String url, String uid, int uidType, PopCheckCodeCallback callback) {
        // Without a callback or SDK config, no dialog is shown and nothing is reported.
        if (callback == null || SdkCoreData.getInstance().getConfig() == null) {
            return;
        }
        // Kept in a field, so a second call replaces it and later events of an earlier dialog go
        // to the newer callback.
        popCheckCodeCallback = callback;

        // The config appId must parse as an int, or Integer.parseInt throws before any dialog is
        // built.
        SCCheckUtils checkUtils = SCCheckUtils.getInstance(activity,
            url,
            Integer.parseInt(SdkCoreData.getInstance().getConfig().appId),
            SdkCoreData.getInstance().getConfig().appName,
            AppLogContext.getInstance().getInstallId(),
            AppLogContext.getInstance().getServerDeviceId(),
                SdkCoreData.getInstance().getConfig().channel);

        checkUtils.popupCheckCode(activity, uid, uidType, new SCCheckListener() {
            @Override
            public void dialogOnClose(int i) {
                popCheckCodeCallback.dialogOnClose(i);
            }
            @Override
            public void dialogOnError(String s) {
                popCheckCodeCallback.dialogOnError(s);
            }
            @Override
            public void dialogOnReady() {
                popCheckCodeCallback.dialogOnReady();
            }
            @Override
            public void dialogOnResult(boolean b, String s) {
                popCheckCodeCallback.dialogOnResult(b, s);
                // Cleared once a result arrives, so the field does not keep the caller's callback.
                popCheckCodeCallback = null;
            }
        });
    }
    //endregion function

    // CS底层功能
    @Override
    public String getSecureHeaders() {
        return SecureCommon.getSecureCommonParams();
    }

    @Override
    public byte[] getGPPacketData() {
        // The channel is opened on first use by any of the four packet methods and shared by all
        // of them.
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        if (SdkCoreData.getInstance().isDebug()) {
            // In debug builds an echo request is sent before every read.
            mChannel.testEchoRequest(1);
        }
        return mChannel.readPacket();
    }

    @Override
    public byte[] getGPPacketText() {
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        if (SdkCoreData.getInstance().isDebug()) {
            mChannel.testEchoRequest(1);
        }
        return mChannel.readPacketText();
    }

    @Override
    public int uploadPacketData(byte[] data) {
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        // The channel's int result is returned unchanged.
        return mChannel.writePacket(data);
    }

    @Override
    public int uploadPacketText(byte[] data) {
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        return mChannel.writePacketText(data);
    }

    @Override
    public void setPriority(int priority) {
        GameProtect.setPriority(priority);
    }

    @Override
    public void isEmulator(ISecureEmulatorCallback callback) {
        GameProtect.isEmulator(new IEmulatorCallback() {
            @Override
            public void OnSuccess(boolean b, String s) {
                callback.OnSuccess(b, s);
            }

            @Override
            public void OnFailure(String s) {
                // Every failure is reported with the fixed status -1010 plus the library's
                // message.
                callback.OnFailed(CHECK_EMULATOR_FAILED, s);
            }
        });
    }

    //模拟器检测倒计时 返回的单位是ms
    @Override
    public long emulatorJudgmentWaitTime() {
        // While the result is unknown this returns the rest of the 2000 ms budget, for example
        // 1500 after 500 ms have passed, or all of it before the check has started; once the
        // result is known it returns 0, and a negative remainder is clamped to 0.
        long waitTime = MAX_WAITE_IS_EMULATOR_TIME;
        if (mIsEmulator == -1) {
            waitTime -= startTime == 0 ? 0 : (System.currentTimeMillis() - startTime);
        } else {
            waitTime -= MAX_WAITE_IS_EMULATOR_TIME;
        }
        // The flag is true only when the elapsed time has passed the budget; for example 2500 ms
        // after the start, waitTime is -500, true is reported and 0 is returned.
        EmulatorCheckMonitor.checkResult(waitTime < 0, mIsEmulator, 0L);
        return waitTime <= 0 ? 0 : waitTime;
    }

    @Override
    public boolean canShowVisitor() {
        // Decision order: a failed cloud request returns display_visitor; display_visitor_conf
        // false returns false; pass_emulator true returns true; an unknown emulator result returns
        // display_visitor; otherwise it returns true only for a confirmed non-emulator. Each
        // fetched value is cast to Boolean and unboxed.
        EmulatorCheckMonitor.visitorStart(mIsEmulator);
        ICloudService service = ModuleManager.INSTANCE.getService(ICloudService.class);
        // region not support.
        if (!service.isRequestSuccess()) {
            EmulatorCheckMonitor.visitorResult(false, "failed", null,null);
            return (Boolean) service.fetchValue("display_visitor");
        }
        boolean canShow = (Boolean)service.fetchValue("display_visitor_conf");
        if (!canShow) {
            return false;
        }

        boolean pass_emulator = (Boolean)service.fetchValue("pass_emulator");
        if (pass_emulator) {
            EmulatorCheckMonitor.visitorResult(false, "success", true, null);
            return true;
        }

        EmulatorCheckMonitor.visitorResult(false, "success", false, mIsEmulator);
        // 无法检测模拟器，使用后端下发的数据
        if (mIsEmulator == -1) {
            return (Boolean) service.fetchValue("display_visitor");
        }
        // 未开启 passEmulator，models侧开启后不返回模拟器
        return 0 == mIsEmulator;
    }

    public void onRelease() {
        // Only these references are dropped; mInited stays set, so setters still forward, and the
        // next packet call opens a new channel.
        popCheckCodeCallback = null;
        mChannel = null;
    }
}
