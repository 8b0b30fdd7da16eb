/*
 * Implements IRocketApi, mostly by passing calls to the account service, the module manager or
 * helper classes, while this class owns startup. initAfterAttachBaseContext must run first: it
 * reads the game config into SdkCoreData, plants a logging tree, loads modules and fetches the
 * account, cloud and database services. init() then sets up environment, network and deep link
 * routes, starts sub-modules and requests the device id. It reports success only once the device
 * id callback has arrived and init() has reached its end, tracked by the shared initWraper flags.
 * A one-time cloud load is gated by hasReqeustCloud and hasInitOnHome, and initOnHomeActivity sets
 * the second.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bytedance.ttgame.channel.base.BuildConfig;
import com.bytedance.ttgame.channel.base.R;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.channel.utils.DebugSdkUtils;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.channel.utils.InitResultUtils;
import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.channel.utils.RouterUtil;
import com.bytedance.ttgame.core.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.log.ReleaseTree;
import com.bytedance.ttgame.framework.module.network.log.ThreadAwareDebugTree;
import com.bytedance.ttgame.framework.module.network.ttnet.TTRetrofitFactory;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.impl.SecureCommon;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.account.AgeGateResult;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAgeGateCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;

import g.base.ChannelUtil;
import g.base.CommonParams;
import g.base.CustomParams;
import g.base.DeepLinkRouter;
import g.base.LanguageUtil;
import g.base.PrefsHelper;
import g.base.SubModule;
import g.base.SubModuleName;
import g.main.DeviceIdRequest;
import g.main.GameConfigReader;
import g.main.InitHandshake;
import g.main.NetworkUtil;
import gsdk.base.AppInfoUtil;
import gsdk.main.InitConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class Channel implements IRocketApi {
    /**
     * Tag used for the init log lines written through Timber.
     */
    protected static final String TAG = "gsdk_init";
    /**
     * Static and volatile, so every instance shares it and a write at the end of the first init()
     * is seen by later calls on any thread. Once true, init() takes the short re-report path.
     */
    protected static volatile boolean sIsInitialized = false;
    /**
     * Set by initAfterAttachBaseContext. The account, pay and age-gate methods below call it
     * without a null check, so they need that call to have run first.
     */
    protected IAccountService accountService;
    /**
     * Holds the caller's callback from the main-process path of init(). The anonymous callbacks
     * inside init() use the parameter of the same name, not this field.
     */
    protected InitCallback initCallback;
    /**
     * Main-looper handler. Engine results are posted through it, so the handshake flags and the
     * caller's callback are touched on the main thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Init handshake flags. deviceIdReady is set when the engine callback delivers a non-empty
     * device id. initEnded is set when init() reaches its end. Success fires from whichever side
     * runs second, so the order of the two never matters.
     */
    protected InitHandshake initWraper = new InitHandshake();
    /**
     * Read from the context in initAfterAttachBaseContext. init() dereferences config.sdkConfig
     * before any null check, so init() depends on that earlier call.
     */
    protected InitConfig.Params config;
    /**
     * Registered with the Application in init() after being given the configured main activity
     * name.
     */
    protected LifecycleCallback mLifecycleCallback = new LifecycleCallback();
    /**
     * Set true by initOnHomeActivity. The init success paths only start the cloud load once this
     * is true.
     */
    private boolean hasInitOnHome;
    /**
     * Guards cloudService.loadCloudInfo so it starts once. It is set true when the load starts and
     * cleared by a failed init, so a retry can start the load again.
     */
    private boolean hasReqeustCloud;
    private ICloudService cloudService;
    private IDatabaseService dbService;
    /**
     * These three reflection handles stay null when the service class or its methods can't be
     * found, and the reflective calls that use them are then skipped.
     */
    private Method onEventWithAdjustMethod;
    private Method appWillOpenUrlMethod;
    private Class adjustServiceClass;

    /**
     * Must run before init(). It fills config, SdkCoreData, the logging tree and the service
     * fields that init() and the delegating methods read.
     */
    public void initAfterAttachBaseContext(Context context) {
        SdkCoreData.appContext = context;
        config = new GameConfigReader().read(context);
        SdkCoreData.getInstance().setConfig(config.sdkConfig);
        SdkCoreData.getInstance().setChannelConfig(config.channelConfig);


        // Plants a tree only when none exists, so a second call does not add duplicate log output.
        // A debug config gets the thread-aware debug tree and anything else gets the release tree.
        if (Timber.treeCount() == 0) {
            if (SdkCoreData.getInstance().isDebug()) {
                Timber.plant(new ThreadAwareDebugTree());
            } else {
                Timber.plant(new ReleaseTree());
            }
        }
        //加载module。
        ModuleManager.INSTANCE.loadModules();

        // Modules must already be loaded here, because initModule looks the sub-module up in
        // ModuleManager and only logs when it is absent.
        initModule(SubModuleName.B);

        // Launch tracing starts only when the SDK config turns openLaunchTrace on.
        if (config != null && config.sdkConfig != null && config.sdkConfig.openLaunchTrace) {
            ModuleManager.INSTANCE.getService(IMonitorService.class).startTrace();
        }

        // These lookups come after loadModules so the module manager can return the services. The
        // database service is initialized right away.
        accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
        cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        dbService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
        dbService.init();
    }

    /**
     * Takes one of two paths. A call after sIsInitialized only re-reports the result. The first
     * call sets up environment, network, modules and the account service, then joins the device id
     * callback through initWraper.
     */
    public void init(Context context, final InitCallback initCallback, IService... service) {
        // Wraps the caller's callback so a success can also start the cloud load. A failure clears
        // the cloud request flag so that a later retry can start the load again.
        final InitCallback initCallbackTmp = new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                initCallback.onSuccess(result);
                if (!hasReqeustCloud && hasInitOnHome) {
                    hasReqeustCloud = true;
                    cloudService.loadCloudInfo();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                initCallback.onFailed(errCode, errMsg);
                hasReqeustCloud = false;
            }
        };
        // Repeat call. Outside the main process nothing is reported. In the main process, an empty
        // device id triggers a fresh device id request whose result goes through the wrapper. A
        // known id such as "123" is reported at once as a success built from "123".
        if (sIsInitialized) {
            Timber.tag(TAG).i("gsdk has already been initialized! retry get init result");
            if (!ProcessUtils.isInMainProcess(context)) {
                return;
            }

            if (TextUtils.isEmpty(getDeviceID(context))) {
                ICallback<SdkEngineCallback> engineCallback = new ICallback<SdkEngineCallback>() {
                    @Override
                    public void onSuccess(@Nullable SdkEngineCallback data) {
                        // When data is null the result is dropped and no callback is called.
                        if (data == null || initCallbackTmp == null || initCallback == null) {
                            return;
                        }
                        initCallbackTmp.onSuccess(InitResultUtils.getSucInitResult(data.did));
                    }

                    @Override
                    public void onFailed(@Nullable final SdkEngineCallback errData) {
                        if (errData == null || initCallback == null) {
                            return;
                        }
                        initCallbackTmp.onFailed(errData.code, errData.message);
                    }
                };
                //sdk已经初始化成功
                //重新获取init
                DeviceIdRequest.send(config.sdkConfig, engineCallback, true);
            } else {
                initCallbackTmp.onSuccess(InitResultUtils.getSucInitResult(getDeviceID(context)));
            }

            return;
        }
        // Environment and API host setup runs in every process, before the main-process check
        // below.
        DebugSdkUtils.setEnvironment(config.sdkConfig, context);
        DebugSdkUtils.startStopBoe(config.sdkConfig);
        ChannelConstants.setApiHosts(config.sdkConfig);

        // The device id request, the deep link routes, the network setup and the caller's callback
        // all happen only in the main process. Other processes go straight to the background
        // module start and the sub-module loop.
        if (ProcessUtils.isInMainProcess(context)) {
            OptionalModuleHelper optionalModuleHelper = new OptionalModuleHelper(context);
            optionalModuleHelper.uploadOptionalModuleData(config);
            this.initCallback = initCallback;

            // The cast on the next line requires the context to be the Application; any other
            // Context type throws ClassCastException there.
            mLifecycleCallback.setMainActivity(config.sdkConfig.mainActivityName);
            ((Application) context).registerActivityLifecycleCallbacks(mLifecycleCallback);

            if (config != null && config.sdkConfig != null) {
                initModule(SubModuleName.e);
                initModule(SubModuleName.b);

                // Looks the optional service up by class name, so this code runs whether or not
                // that module is present. Any failure is swallowed and the method fields stay
                // null.
                try {
                    adjustServiceClass = Class.forName("com.bytedance.ttgame.module.adjust.api.IAdjustService");
                    appWillOpenUrlMethod = adjustServiceClass.getDeclaredMethod("appWillOpenUrl", Uri.class, Context.class);
                    onEventWithAdjustMethod = adjustServiceClass.getDeclaredMethod("onEventWithAdjust", String.class, String.class, JSONObject.class);
                } catch (Exception e) {
                }

                // One callback is shared by SdkCoreData.init and DeviceIdRequest.send below. Each
                // result is posted to the main thread before the handshake flags are read or
                // written.
                ICallback<SdkEngineCallback> engineCallback = new ICallback<SdkEngineCallback>() {
                    @Override
                    public void onSuccess(@Nullable final SdkEngineCallback data) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (initCallback == null) {
                                    return;
                                }

                                if (data != null) {
                                    // A non-empty device id counts as engine success. Success is
                                    // reported now only if init() has already finished (initEnded).
                                    // Otherwise the end of init() reports it.
                                    if (!TextUtils.isEmpty(data.did)) {
                                        // Example: if init() has already finished, initEnded is
                                        // true. A did arriving then reports success with the
                                        // current server device id and code 0, logs monitor status
                                        // 0, and passes the server device id and install id to the
                                        // secure service. If init() has not finished, only
                                        // deviceIdReady is set.
                                        initWraper.deviceIdReady = true;
                                        if (initWraper.initEnded) {
                                            InitResult result = new InitResult();
                                            result.did = getDeviceID(context);
                                            result.code = 0;
                                            initCallback.onSuccess(result);
                                            gsdkInitMonitor("init success", 0);
                                            ModuleManager.INSTANCE.getService(ISecureService.class).setParams(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
                                        }
                                    } else {
                                        // An empty did counts as failure. Both flags are cleared
                                        // so a later attempt starts the handshake over, and the
                                        // engine's code and message go to the caller with monitor
                                        // status 1.
                                        clearInitWraper();
                                        initCallback.onFailed(data.code, data.message);
                                        gsdkInitMonitor("init fail", 1);
                                    }
                                } else {
                                    //上报错误
                                    clearInitWraper();
                                    // A null result is reported with the fixed code -901000 and
                                    // the localized init error string.
                                    initCallback.onFailed(-901000, context.getString(R.string.gsdk_init_error));
                                    gsdkInitMonitor("init fail", 1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(@Nullable final SdkEngineCallback errData) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the handshake before the null checks, so the flags reset
                                // even when no callback is notified.
                                clearInitWraper();
                                if (errData == null || initCallback == null) {
                                    return;
                                }
                                initCallback.onFailed(errData.code, errData.message);
                                gsdkInitMonitor(errData.message, errData.code);
                            }
                        });
                    }
                };

                // Registers the static routerMap with DeepLinkRouter, which the cold-start and
                // new-intent deep link paths later open through.
                DeepLinkRouter.addRoutes(context, routerMap);

                // The network operator string from TelephonyManager becomes a common request
                // parameter.
                String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
                CommonParams.setOperator(operator);

                // The stored BOE switch and header decide the network environment. They must be
                // read before the retrofit factory is built.
                SharedPreferences sp = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
                boolean isBoe = DebugSwitchInfo.isBoeFlagOpen(context);
                String boeHeader = sp.getString("boe_header", "prod");
                // boeHeader defaults to "prod" when nothing is stored, and the app version code is
                // passed as a string.
                TTRetrofitFactory.init(context.getPackageName(), String.valueOf(AppInfoUtil.getAppVersionCode(context)), isBoe, boeHeader);

                // Restores a patch version that setGMPatchVersion saved on an earlier run.
                GameSdkConfig.setGMPatchVersion(PrefsHelper.getString("gm_patch_version", context));

                GameSdkConfig.setLoginId();
                GameSdkConfig.setUiFlag(-1);

                GameSdkConfig.boeHeader = boeHeader;

                // SdkCoreData receives the engine callback before the device id request is sent,
                // so both deliver results to the same callback.
                SdkCoreData.getInstance().init(context, config.sdkConfig, engineCallback);

                DeviceIdRequest.send(config.sdkConfig, engineCallback, false);

                //国际化初始化配置
                LanguageUtil.applySavedLanguage((Application) context.getApplicationContext());

                // Each enabled mode (sandbox, BOE, debug) shows its own short toast.
                if (config.sdkConfig.mIsSandBox) {
                    Toast.makeText(context, "当前所处的环境为沙箱环境", Toast.LENGTH_SHORT).show();
                }
                if (config.sdkConfig.mIsBoe) {
                    Toast.makeText(context, "当前所处的环境为Boe环境", Toast.LENGTH_SHORT).show();
                }
                if (SdkCoreData.getInstance().isDebug()) {
                    Toast.makeText(context, "开启debug模式", Toast.LENGTH_SHORT).show();
                }

                // Saves this run's BOE and sandbox flags under "last" keys in the same prefs file
                // read above.
                PrefsHelper.putBoolean("shared_prefs_doraemon", "is_boe_last", config.sdkConfig.mIsBoe, context);
                PrefsHelper.putBoolean("shared_prefs_doraemon", "is_sandbox_last", config.sdkConfig.mIsSandBox, context);
            }

            // Location setup runs in the main process even when config was null.
            LocationCommon.reportCountryCache(context);
            LocationCommon.registLocationContext(context);
            initModule(SubModuleName.v);
        }

        // Runs on AsyncTask's serial executor, off the calling thread. Looper.prepare gives that
        // worker thread a Looper so code there can build a Handler without passing one. Sub-module
        // x starts before IGodzillaService.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
          Looper.prepare();
          this.initModule(SubModuleName.x);
          ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
        });

        // Walks every loaded sub-module in the manager's order and calls init() on each. Modules
        // already started above through initModule are not filtered out here.
        Iterator<SubModule> iterator = ModuleManager.INSTANCE.getAllSubModules().iterator();
        while (iterator.hasNext()) {
            SubModule module = iterator.next();

            if (SubModuleName.K.getName().equals(module.getModuleName())) {
                // 该模块在initOnHomeActivity中初始化
                continue;
            }
            module.init();
        }

        // Glide throws IllegalArgumentException if the tag id was already set or a request has
        // already been made. That case is logged instead of failing init.
        try {
            ViewTarget.setTagId(R.id.glide_tag_id);
        } catch (IllegalArgumentException exception) {
            Timber.tag(TAG).e(exception);
        }

        // Set after the modules start but before the account work below. Any later init() now
        // takes the re-report path.
        sIsInitialized = true;

        // Gives the client a UUID; an existing one is kept.
        tryAddClientUUid();

        // The account setup and the end of the handshake both need a channel config. Without one,
        // initEnded is never set, so an engine success alone reports nothing.
        if (config != null && config.channelConfig != null) {
            if (ProcessUtils.isInMainProcess(context)) {
                accountService.init(context);
                // 初始化userInfoContext
                BsdkUserInfoContext bsdkUserInfoContext = accountService.fetchBsdkUserInfoContext();
                // The same user info context object is handed to the secure, web view and bridge
                // layers.
                SecureCommon.setUserInfoContext(bsdkUserInfoContext);
                WebViewService.Companion.setBsdkUserInfo(bsdkUserInfoContext);
                BridgeService.INSTANCE.setBsdkUserInfo(bsdkUserInfoContext);
                // getUserId asks the context each time it is called, so common params get the
                // context's current user id rather than a value copied now.
                CommonParams.setUserIdSource(new CommonParams.UserIdSource() {
                    @Override
                    public String getUserId() {
                        return bsdkUserInfoContext.getUserId();
                    }
                });
            }

            //引擎回调已成功时才通知初始化成功
            if (initWraper != null) {
                // Marks this side of the handshake. If the device id has already arrived, success
                // is reported here with an empty InitResult instead of from the engine callback.
                initWraper.initEnded = true;
                if (initWraper.deviceIdReady) {
                    initCallback.onSuccess(new InitResult());
                    // On this path the cloud load also starts, once, but only when
                    // initOnHomeActivity has already run.
                    if (!hasReqeustCloud && hasInitOnHome) {
                        hasReqeustCloud = true;
                        cloudService.loadCloudInfo();
                    }
                }
            }
        }
    }

    /**
     * Creates the client UUID only when none is set, so repeated init() calls keep the first
     * value.
     */
    private void tryAddClientUUid() {
        Timber.tag("Channel").d("tryAddClientUUid -> ");
        if (CommonParams.getClientUuid() == null) {
            CommonParams.setClientUuid(CommonParams.newUuid());
        }
    }

    public void init(Context context, String conf, InitCallback callback, IService... services) {

    }

    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        // Permission checks and result dispatch both go through PermissionController.
        PermissionController.checkPermission(activity, permissions, listener);
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionController.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public Map<String, String> getBasicData(Context context) {
        // Returns a new map on each call, filled with the app log common network parameters.
        HashMap basicData = new HashMap();
        NetUtil.putCommonParams(basicData, false);
        return basicData;
    }

    @Override
    public String getDeviceID(Context context) {
        // Reads the server device id from the app log context. init() treats an empty value here
        // as the reason to request the device id again.
        return AppLogContext.getInstance().getServerDeviceId();
    }

    @Override
    public String getInstallID(Context context) {
        return AppLogContext.getInstance().getInstallId();
    }

    @Override
    public String getSdkOpenId(Context context) {
        return accountService.getSdkOpenId(context);
    }

    @Override
    public String getChannelOp(Context context) {
        // Falls back to an empty string when config or its SDK config is missing, for example
        // before initAfterAttachBaseContext.
        return null != config && config.sdkConfig != null ? config.sdkConfig.getChannelOp() : "";
    }

    @Override
    public String getChannel(Context ctx) {
        // Dereferences config.sdkConfig directly, so it needs initAfterAttachBaseContext to have
        // run.
        return ChannelUtil.getChannel(ctx, config.sdkConfig);
    }

    @Override
    public String getGSDKVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public void onEvent(String eventName, JSONObject params) {
        AppLogNewUtils.onEventV3(eventName, params);
    }

    @Override
    public void monitorEvent(String metricName, @Nullable JSONObject category, @Nullable JSONObject metric, @Nullable JSONObject extra) {
        MonitorManager.INSTANCE.monitorEvent(metricName, category, metric, extra);
    }

    @Override
    public void appWillOpenUrl(Uri uri, Context context) {
        // Forwards through the reflected method only when init() found both the class and the
        // method. An exception thrown inside the target, or an access error, is rethrown as a
        // RuntimeException.
        try {
            if ((appWillOpenUrlMethod != null) && (adjustServiceClass != null)) {
                appWillOpenUrlMethod.invoke(ModuleManager.INSTANCE.getService(adjustServiceClass), uri, context);
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onEventWithAdjust(final String eventName, String eventToken, JSONObject params) {
        // The event always goes to the app log first. The reflected forward follows only when it
        // was found, so the event is still logged without that module.
        AppLogNewUtils.onEventV3(eventName, params);

        try {
            if ((onEventWithAdjustMethod != null) && (adjustServiceClass != null)) {
                onEventWithAdjustMethod.invoke(ModuleManager.INSTANCE.getService(adjustServiceClass), eventName, eventToken, params);
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void login(final Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Like the other account, payment and age-gate methods here, this passes straight through
        // to accountService.
        accountService.login(activity, callback);
    }

    @Override
    public void logout(Context activity, IAccountCallback<UserInfoResult> logoutCallback) {
        accountService.logout(activity, logoutCallback);
    }

    @Override
    public int bindUser(Activity activity, IAccountCallback<UserInfoResult> bindCallback) {
        return accountService.bindUser(activity, bindCallback);
    }

    @Override
    public boolean isLogin() {
        return accountService.isLogin();
    }

    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> switchCallback) {
        accountService.switchLogin(activity, switchCallback);
    }

    /**
     * The context must be an Activity. A cold-start intent whose URI scheme matches the router
     * opens that deep link. Setting the home flag then lets a later init success start the cloud
     * load.
     */
    @Override
    public void initOnHomeActivity(Context context) {
        // 处理冷启动deeplink
        if (((Activity) context).getIntent().getData() != null && (RouterUtil.isRouteMatch(((Activity) context).getIntent().getData().getScheme()))) {
            DeepLinkRouter.build(context, ((Activity) context).getIntent().getData().toString()).open();
        }
        hasInitOnHome = true;
        // 上报玩家位置
        LocationCommon.reportLocation(((Activity) context).getApplication());

        // Starts the cloud load now if it has not started and a server device id exists. Otherwise
        // the init success paths that check hasInitOnHome can start it.
        if (!hasReqeustCloud && (!TextUtils.isEmpty(AppLogContext.getInstance().getServerDeviceId()))) {
            hasReqeustCloud = true;
            cloudService.loadCloudInfo();
        }
        // Sub-module K is initialized here instead of in init()'s loop, after the cloud check and
        // before the account service's home setup.
        SubModule subModuleByName = ModuleManager.INSTANCE.getSubModuleByName(SubModuleName.K);
        if (subModuleByName != null) {
            subModuleByName.init();
        }
        accountService.initOnHomeActivity(context);
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payinfo, IPayCallback<RocketPayResult> callback) {
        accountService.pay(activity, payinfo, callback);
    }

    @Override
    public void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        accountService.queryGoods(context, params, callback);
    }

    @Override
    public <T> T getComponent(Class<T> clazz) {
        // Returns whatever the module manager has registered for the class.
        return ModuleManager.INSTANCE.getService(clazz);
    }

    @Override
    public void loginNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback) {
        accountService.loginNoUI(activity, accountType, callback);
    }

    @Override
    public void createVisitor(Activity activity, IAccountCallback<UserInfoResult> createVisitorCallback) {
        accountService.createVisitor(activity, createVisitorCallback);
    }

    @Override
    public void getHistoryAccount(IAccountCallback<List<ExtraData>> histroyListCallback) {
        accountService.getHistoryAccount(histroyListCallback);
    }

    @Override
    public void deleteHistoryAccount(long uid, IAccountCallback<Boolean> callback) {
        accountService.deleteHistoryAccount(uid, callback);
    }

    @Override
    public void switchAccountNoUI(long uid, ISwitchCallback<UserInfoResult> switchAPICallback) {
        accountService.switchAccountNoUI(uid, switchAPICallback);
    }

    @Override
    public boolean isCanAutoLoginNoUI() {
        return accountService.isCanAutoLoginNoUI();
    }

    @Override
    public void autoLoginNoUI(IAccountCallback<UserInfoResult> callback) {
        accountService.autoLoginNoUI(callback);
    }

    @Override
    public void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> callback) {
        accountService.autoLoginWithPoorNetwork(activity, callback);
    }

    @Override
    public void authBindNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback) {
        accountService.authBindNoUI(activity, accountType, callback);
    }

    @Override
    public void unBindNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback) {
        accountService.unBindNoUI(activity, accountType, callback);
    }

    @Override
    public void createSuccessionCode(String password, IAccountCallback<SuccessionCodeResult> callback) {
        accountService.createSuccessionCode(password, callback);
    }

    @Override
    public void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo info, IAccountCallback<UserInfoResult> callback) {
        accountService.loginNoUIWithSuccessionCode(activity, info, callback);
    }

    @Override
    public void querySuccessionCode(IAccountCallback<SuccessionCodeResult> callback) {
        accountService.querySuccessionCode(callback);
    }

    @Override
    public void changeSuccessionCode(Activity activity, String password, IAccountCallback<SuccessionCodeResult> callback) {
        accountService.changeSuccessionCode(activity, password, callback);
    }

    @Override
    public void forceRebindNoUI(Activity activity, int accountType, int bindType, IAccountCallback<UserInfoResult> callback) {
        accountService.forceRebindNoUI(activity, accountType, bindType, callback);
    }

    @Override
    public void lastAccountLogin(IAccountCallback<UserInfoResult> loginCallback) {
        accountService.lastAccountLogin(loginCallback);
    }

    @Override
    public void connectAccount(final Activity activity, final int accountType, IAccountCallback<UserInfoResult> callback) {
        accountService.connectAccount(activity, accountType, callback);
    }

    /**
     * Resets both handshake flags. Each engine failure path calls it, so a later success needs
     * both a device id and the end of init() again.
     */
    protected void clearInitWraper() {
        if (initWraper != null) {
            initWraper.initEnded = false;
            initWraper.deviceIdReady = false;
        }
    }

    @Override
    public void isEmulator(final IEmulatorCallback<Boolean> iCallback) {
        // A null callback returns before any check or timer starts.
        if (iCallback == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ModuleManager.INSTANCE.getService(IMainInternalService.class).isEmulator(new ICallback<EmulatorResult>() {
                    @Override
                    public void onSuccess(EmulatorResult data) {
                        iCallback.onSuccess(data.isEmulator, "serverResult");
                    }

                    @Override
                    public void onFailed(EmulatorResult errData) {
                        iCallback.onFailed(errData.errorCode, errData.errorMsg);
                    }
                });
            }
        };

        final ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        final Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(runnable, 2000L);

        secureService.isEmulator(new ISecureEmulatorCallback() {
            @Override
            public void OnSuccess(boolean emulator, String message) {
                handler.removeCallbacks(runnable);
                iCallback.onSuccess(emulator, message);
            }

            @Override
            public void OnFailed(int errCode, String errMsg) {
                handler.removeCallbacks(runnable);
                iCallback.onFailed(errCode, errMsg);
            }
        });
    }

    /**
     * Maps deep link paths to the class names to open. init() registers it with DeepLinkRouter,
     * and several paths share one target class.
     */
    private static Map<String, String> routerMap = new HashMap<String, String>() {
        {
            put("//gmrn", "com.bytedance.react.framework.GReactNativeActivity");
            put("//bt.InviteBind/InviteBind", "com.bytedance.ttgame.module.rn.smartrouter.InviteBindMgr");

            put("//rnpage", "com.bytedance.react.framework.GReactNativeActivity");
            put("//rnpage_p", "com.bytedance.react.framework.GReactNativeActivityPortrait");
            put("//rnpage_u", "com.bytedance.react.framework.GReactNativeActivityUn");
            put("//gmrn_u", "com.bytedance.react.framework.GReactNativeActivityUn");
        }
    };

    @Override
    public void onNewIntent(Activity context, Intent intent) {
        // 处理deeplink
        if (context.getClass().getCanonicalName().equals(SdkCoreData.getInstance().getConfig().mainActivityName)) {
            if (intent != null && intent.getData() != null && (RouterUtil.isRouteMatch(intent.getData().getScheme()))) {
                DeepLinkRouter.build(context, intent.getData().toString()).open();
            }
        }
    }

    @Override
    public int getCurrentNetState(Context context) {
        return NetworkUtil.getNetworkState(context);
    }

    @Override
    public void setGMPatchVersion(Context context, String version) {
        // Saves the version so the next init() can restore it, then puts the value GameSdkConfig
        // returns into the custom params now.
        PrefsHelper.putString("gm_patch_version", version, context);
        CustomParams.getInstance().put("gm_patch_version", GameSdkConfig.getGMPatchVersion());
    }

    @Override
    public void onLaunchEvent(Activity context) {
        // Example: launched from a URI with gd_label=abc, the log holds that URI as deep_link and
        // gd_label "abc". A URI without the parameter gives an empty gd_label, and no intent data
        // gives launch_method "enter_launch". JSON errors are ignored and the event is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            if (context.getIntent() == null || context.getIntent().getData() == null) {
                jsonObject.put("launch_method", "enter_launch");
            } else {
                Uri uri = context.getIntent().getData();
                String gd_label = uri.getQueryParameter("gd_label");
                jsonObject.put("deep_link", uri);
                jsonObject.put("gd_label", gd_label == null ? "" : gd_label);
            }
        } catch (Exception e) {
        }

        SdkCoreData.getInstance().sendLog(Constant.APP_LOG_LAUNCH_KEY, jsonObject);
    }

    @Override
    public void setGameInfo(Context context, JSONObject jsonObject) {
        PermissionUserActionHelper.setGameInfo(context, jsonObject);
    }

    /** ======================================== 新电量功能 ======================================= **/

    @Override
    public boolean isHeadsetPlugged(Context context) {
        // The headset, battery and brightness methods here all delegate to Manager with the given
        // context.
        return Manager.isHeadsetPlugged(context);
    }

    @Override
    public void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
        Manager.headsetRegisterReceiver(context, callback);
    }

    @Override
    public void headsetUnregisterReceiver(Context context) {
        Manager.headsetUnregisterReceiver(context);
    }

    @Override
    public boolean isCharging(Context context) {
        return Manager.isCharging(context);
    }

    @Override
    public void batteryRegisterReceiver(Context context, StateChangedCallback callback) {
        Manager.batteryRegisterReceiver(context, callback);
    }

    @Override
    public void batteryUnregisterReceiver(Context context) {
        Manager.batteryUnregisterReceiver(context);
    }

    @Override
    public double getBatteryLevel(Context context) {
        return Manager.getBatteryLevel(context);
    }

   /* ======================================== 新亮度功能 ======================================= */

    @Override
    public float getScreenBrightness(Activity context) {
        return Manager.getScreenBrightness(context);
    }

    @Override
    public void setScreenBrightness(Activity context, float brightness) {
        Manager.setScreenBrightness(context, brightness);
    }

    @Override
    public void setDebug(Context context, boolean isDebug) {
        // true starts debug through DebugFlagManager and false stops it. setSandbox below follows
        // the same pattern.
        if (isDebug) {
            DebugFlagManager.get().startDebug(context);
        } else {
            DebugFlagManager.get().stopDebug(context);
        }
    }

    @Override
    public void setBoe(Context context, boolean isBoe, String boeHeader) {
        DebugFlagManager.get().setBoeflag(context, isBoe, boeHeader);
    }

    @Override
    public void setSandbox(Context context, boolean isSandBox) {
        if (isSandBox) {
            DebugFlagManager.get().startSandBox(context);
        } else {
            DebugFlagManager.get().stopSandBox(context);
        }
    }

    @Override
    public boolean isDebugEnable() {
        return SdkCoreData.getInstance().isDebug();
    }

    @Override
    public boolean isBOEEnable(Context context) {
        // Reads the stored switch, the same flag init() passes to the retrofit factory.
        return DebugSwitchInfo.isBoeFlagOpen(context);
    }

    @Override
    public boolean isSandboxEnable(Context context) {
        return DebugSwitchInfo.isSandBoxFlagOpen(context);
    }

    @Override
    public void querySdkOpenIdWithUserId(long userId, QuerySdkOpenIdCallback sdkOpenIdCallback) {
        accountService.querySdkOpenIdWithUserId(userId, sdkOpenIdCallback);
    }

    private void initModule(SubModuleName moduleName) {
        // Looks a sub-module up by name and initializes it. An absent module is only logged, so
        // the caller carries on.
        SubModule subModuleByName = ModuleManager.INSTANCE.getSubModuleByName(moduleName);
        if (subModuleByName != null) {
            subModuleByName.init();
        } else {
            Timber.tag(TAG).i("模块：" + moduleName.getName() + " 没有加载");
        }
    }

    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        accountService.getLatestUserInfo(activity, callback);
    }

    public void requestTrackSDKEvent(String eventName, JSONObject jsonObject) {
        // Sends the event through SdkCoreData, as onLaunchEvent does.
        SdkCoreData.getInstance().sendLog(eventName, jsonObject);
    }

    @Override
    public void setupFacebookAutoEnabled(boolean autoEnable) {
        accountService.setupFacebookAutoEnabled(autoEnable);
    }

    @Override
    public void verifyActivationCodeWithoutUI(final String activationCode, IAccountCallback<UserInfoResult> callback) {
        accountService.verifyActivationCodeWithoutUI(activationCode, callback);
    }

    @Override
    public boolean queryAgeGateStatus() {
        return accountService.queryAgeGateStatus();
    }

    @Override
    public void modifyAgeGateStatus(boolean modifyStatus) {
        accountService.modifyAgeGateStatus(modifyStatus);
    }

    @Override
    public void judgeAgeGate(IAccountCallback<AgeGateResult> callback) {
        accountService.judgeAgeGate(callback);
    }

    @Override
    public void ageGate(Activity activity, IAgeGateCallback callback) {
        accountService.ageGate(activity, callback);
    }

    @Override
    public void hasOpenFriendChainPermission(int id, ICallback<ChainPermissionResult> callback) {
        accountService.hasOpenFriendChainPermission(id, callback);
    }

    @Override
    public void setMinorLimit(String param, String data, String key, IMinorsCallback callback) {
        accountService.setMinorLimit(param, data, key, callback);
    }

    @Override
    public void getMinorLimit(String param, String data, IMinorsCallback callback) {
        accountService.getMinorLimit(param, data, callback);
    }

    @Override
    public void changeLanguage(Context context, String language) {
        LanguageUtil.changeLanguage(context, language);
    }

    @Override
    public void queryProducts(List<String> productLists, IQueryProductsCallback callback) {
        accountService.queryProducts(productLists, callback);
    }

    @Override
    public void registerExtraPayCallback(IPayCallback<RocketPayResult> callback) {
        accountService.registerExtraPayCallback(callback);
    }

    @Override
    public void receivePreregisterAwards(Context context, RocketPayInfo payinfo, IPayCallback<RocketPayResult> callback) {
        accountService.receivePreregisterAwards(context, payinfo, callback);
    }

    /**
     * Logs one init outcome: status 0 for success, 1 or the engine code for failure. Example:
     * ("init success", 0) sends {"status":0,"error_msg":"init success"}. JSON errors are printed
     * and swallowed.
     */
    public static void gsdkInitMonitor(String error, int status) {
        try {
            JSONObject jsonMetric = new JSONObject();
            jsonMetric.put("status", status);
            jsonMetric.put("error_msg", error);
            sendMonitorCommonLog(jsonMetric);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendMonitorCommonLog(JSONObject jsonMetric) {
        // The same metric goes to the app log event and to the SDK monitor common log, both under
        // game_debug_monitor.
        AppLogNewUtils.onEventV3("game_debug_monitor", jsonMetric);
        SdkMonitorManager.INSTANCE.monitorCommonLog("game_debug_monitor", jsonMetric);
    }

    /**
     * 获取最近登录的用户信息
     */
    public LatestUserInfo getLatestUserInfoSync() {
        // Synchronous variant, answered directly by the account service.
        return accountService.getLatestUserInfoSync();
    }
}
