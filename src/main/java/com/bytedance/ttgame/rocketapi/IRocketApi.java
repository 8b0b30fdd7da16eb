/*
 * Declares the calls a game makes into the SDK: ids and basic data, events and monitoring, login
 * and account linking, payment, the emulator check, intent and permission forwarding, device state
 * (headset, battery, brightness), debug switches, age gate and minor limits. Because it extends
 * IService, ModuleManager.getService finds the implementation through ServiceLoader and hands
 * every caller the same object. Init is not declared here; the example casts to Channel to call
 * initAfterAttachBaseContext and then init. Asynchronous answers come back through callbacks.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.AgeGateResult;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAgeGateCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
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

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK as the game calls it. Channel implements it; the game takes it from ModuleManager.
 */
public interface IRocketApi extends IService {
    void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener);

    /**
     * Takes the arguments of Activity.onRequestPermissionsResult in the same order, so an activity
     * can pass its own result straight on.
     */
    void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    Map<String, String> getBasicData(Context context);

    String getDeviceID(Context context);

    String getInstallID(Context context);

    String getSdkOpenId(Context context);

    String getChannelOp(Context context);

    String getChannel(Context ctx);

    String getGSDKVersion();

    void onEvent(String eventName, JSONObject params);

    void monitorEvent(String metricName, JSONObject category, JSONObject metric, JSONObject extra);

    void appWillOpenUrl(Uri uri, Context context);

    void onEventWithAdjust(String eventName, String eventToken, JSONObject params);

    /**
     * In the example, onSuccess gets a UserInfoResult with userId, and isLogin can be read inside
     * it. onFailed gets the same UserInfoResult type, carrying code and message.
     */
    void login(Activity activity, IAccountCallback<UserInfoResult> callback);

    void logout(Context activity, IAccountCallback<UserInfoResult> logoutCallback);

    int bindUser(Activity activity, IAccountCallback<UserInfoResult> bindCallback);

    boolean isLogin();

    void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> switchCallback);

    void initOnHomeActivity(Context context);

    /**
     * The game fills RocketPayInfo, for example productId "gems_100" and amount 99 in the example.
     * On failure the callback gets a RocketPayResult with code and message.
     */
    void pay(Activity activity, RocketPayInfo payinfo, IPayCallback<RocketPayResult> callback);

    void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback);

    <T> T getComponent(Class<T> clazz);

    void loginNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback);

    void createVisitor(Activity activity, IAccountCallback<UserInfoResult> createVisitorCallback);

    void getHistoryAccount(IAccountCallback<List<ExtraData>> histroyListCallback);

    void deleteHistoryAccount(long uid, IAccountCallback<Boolean> callback);

    void switchAccountNoUI(long uid, ISwitchCallback<UserInfoResult> switchAPICallback);

    boolean isCanAutoLoginNoUI();

    void autoLoginNoUI(IAccountCallback<UserInfoResult> callback);

    void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> callback);

    void authBindNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback);

    void unBindNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback);

    void createSuccessionCode(String password, IAccountCallback<SuccessionCodeResult> callback);

    void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo info, IAccountCallback<UserInfoResult> callback);

    void querySuccessionCode(IAccountCallback<SuccessionCodeResult> callback);

    void changeSuccessionCode(Activity activity, String password, IAccountCallback<SuccessionCodeResult> callback);

    void forceRebindNoUI(Activity activity, int accountType, int bindType, IAccountCallback<UserInfoResult> callback);

    void lastAccountLogin(IAccountCallback<UserInfoResult> loginCallback);

    void connectAccount(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback);

    /**
     * onSuccess gets the verdict together with a source string, and onFailed gets a code and
     * message. The example idles the main looper until one of them has run.
     */
    void isEmulator(IEmulatorCallback<Boolean> iCallback);

    /**
     * MainActivity forwards every intent from its own onNewIntent here. The example sends an
     * ACTION_VIEW deep link through it and then checks whether an activity was started.
     */
    void onNewIntent(Activity context, Intent intent);

    int getCurrentNetState(Context context);

    void setGMPatchVersion(Context context, String version);

    void onLaunchEvent(Activity context);

    void setGameInfo(Context context, JSONObject jsonObject);

    boolean isHeadsetPlugged(Context context);

    /**
     * The callback takes a boolean. HeadsetBroadcast, which calls this callback type, passes true
     * for plugged in or connected and false for unplugged or disconnected.
     */
    void headsetRegisterReceiver(Context context, StateChangedCallback callback);

    void headsetUnregisterReceiver(Context context);

    boolean isCharging(Context context);

    /**
     * BatteryBroadcast, built on the same callback type, reports only changes of charging state,
     * counts a full battery as charging, and skips the sticky broadcast sent at registration.
     */
    void batteryRegisterReceiver(Context context, StateChangedCallback callback);

    void batteryUnregisterReceiver(Context context);

    double getBatteryLevel(Context context);

    float getScreenBrightness(Activity context);

    void setScreenBrightness(Activity context, float brightness);

    /**
     * Each of these setters pairs with one of the is…Enable getters below; isDebugEnable is the
     * only getter that takes no Context.
     */
    void setDebug(Context context, boolean isDebug);

    /**
     * Takes the same isBoe flag and boe header pair that TTRetrofitFactory.init receives.
     */
    void setBoe(Context context, boolean isBoe, String boeHeader);

    void setSandbox(Context context, boolean isSandBox);

    boolean isDebugEnable();

    boolean isBOEEnable(Context context);

    boolean isSandboxEnable(Context context);

    void querySdkOpenIdWithUserId(long userId, QuerySdkOpenIdCallback sdkOpenIdCallback);

    void getLatestUserInfo(Activity activity, ILoginInfoCallback callback);

    void setupFacebookAutoEnabled(boolean autoEnable);

    void verifyActivationCodeWithoutUI(String activationCode, IAccountCallback<UserInfoResult> callback);

    boolean queryAgeGateStatus();

    void modifyAgeGateStatus(boolean modifyStatus);

    void judgeAgeGate(IAccountCallback<AgeGateResult> callback);

    void ageGate(Activity activity, IAgeGateCallback callback);

    /**
     * Uses ICallback, whose onFailed gets the same ChainPermissionResult type as onSuccess,
     * carrying the error data.
     */
    void hasOpenFriendChainPermission(int id, ICallback<ChainPermissionResult> callback);

    void setMinorLimit(String param, String data, String key, IMinorsCallback callback);

    void getMinorLimit(String param, String data, IMinorsCallback callback);

    void changeLanguage(Context context, String language);

    void queryProducts(List<String> productLists, IQueryProductsCallback callback);

    void registerExtraPayCallback(IPayCallback<RocketPayResult> callback);

    void receivePreregisterAwards(Context context, RocketPayInfo payinfo, IPayCallback<RocketPayResult> callback);
}
