/*
 * Declares the account and billing contract as an IService: sign-in and binding, account history,
 * succession codes, age gate, minor limits and purchases. Most calls answer through a callback
 * whose success and failure get the same result type, so where that type extends BaseResult a
 * failure is read from its code and message. A few calls return their value directly instead.
 */
package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.List;

/**
 * Sign-in and billing service that Channel forwards the game's account and payment calls to.
 */
public interface IAccountService extends IService {
    void init(Context context);

    /** The signed-in user for other modules; the object follows later sign-ins. */
    BsdkUserInfoContext fetchBsdkUserInfoContext();

    void initOnHomeActivity(Context context);

    String getSdkOpenId(Context context);

    /**
     * Answers without a callback; the LatestUserInfo is a UserInfoResult, so it carries userId,
     * userType, token and sdkOpenId beside code and message.
     */
    LatestUserInfo getLatestUserInfoSync();

    void getLatestUserInfo(Activity activity, ILoginInfoCallback callback);

    void login(Activity activity, IAccountCallback<UserInfoResult> callback);

    void logout(Context context, IAccountCallback<UserInfoResult> callback);

    int bindUser(Activity activity, IAccountCallback<UserInfoResult> callback);

    boolean isLogin();

    void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback);

    void loginNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback);

    void createVisitor(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * Each ExtraData of the list gives a userId and a userType; because the result is a List,
     * onFailed also gets a list, which has no code or message.
     */
    void getHistoryAccount(IAccountCallback<List<ExtraData>> callback);

    /**
     * The uid is a history entry's userId, the same long as ExtraData.userId; the Boolean answer
     * holds no error code.
     */
    void deleteHistoryAccount(long uid, IAccountCallback<Boolean> callback);

    /**
     * Takes a uid as getHistoryAccount lists it, like deleteHistoryAccount.
     */
    void switchAccountNoUI(long uid, ISwitchCallback<UserInfoResult> callback);

    boolean isCanAutoLoginNoUI();

    void autoLoginNoUI(IAccountCallback<UserInfoResult> callback);

    /**
     * PeerNetworkUserInfoResult adds nothing to UserInfoResult, so its answer is read with the
     * same fields as a login answer.
     */
    void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> callback);

    void authBindNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback);

    void unBindNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback);

    void forceRebindNoUI(Activity activity, int accountType, int bindType, IAccountCallback<UserInfoResult> callback);

    void connectAccount(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback);

    void lastAccountLogin(IAccountCallback<UserInfoResult> callback);

    void createSuccessionCode(String password, IAccountCallback<SuccessionCodeResult> callback);

    /**
     * SuccessionCodeInfo holds both the code and its password, so one value carries all the
     * sign-in needs.
     */
    void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo info, IAccountCallback<UserInfoResult> callback);

    void querySuccessionCode(IAccountCallback<SuccessionCodeResult> callback);

    void changeSuccessionCode(Activity activity, String password, IAccountCallback<SuccessionCodeResult> callback);

    void querySdkOpenIdWithUserId(long userId, QuerySdkOpenIdCallback callback);

    void setupFacebookAutoEnabled(boolean autoEnable);

    void verifyActivationCodeWithoutUI(String activationCode, IAccountCallback<UserInfoResult> callback);

    boolean queryAgeGateStatus();

    void modifyAgeGateStatus(boolean modifyStatus);

    /**
     * AgeGateResult does not extend BaseResult, so a failed answer has no code or message, only
     * status.
     */
    void judgeAgeGate(IAccountCallback<AgeGateResult> callback);

    void ageGate(Activity activity, IAgeGateCallback callback);

    /**
     * The answer's hasPermission tells whether the chain is open; its code and message tell a
     * failed check apart.
     */
    void hasOpenFriendChainPermission(int id, ICallback<ChainPermissionResult> callback);

    void setMinorLimit(String param, String data, String key, IMinorsCallback callback);

    void getMinorLimit(String param, String data, IMinorsCallback callback);

    /**
     * RocketPayInfo.amount is in the currency's smallest unit: a price of 4.99 in a currency with
     * two decimals is sent as 499.
     */
    void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback);

    void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback);

    /**
     * Answers with RocketGoods through IQueryProductsCallback, the same result type as queryGoods.
     */
    void queryProducts(List<String> productIds, IQueryProductsCallback callback);

    void registerExtraPayCallback(IPayCallback<RocketPayResult> callback);

    void receivePreregisterAwards(Context context, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback);
}
