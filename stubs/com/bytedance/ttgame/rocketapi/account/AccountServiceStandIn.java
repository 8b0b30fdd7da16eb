// Stand-in for the sign-in and billing services behind IAccountService: it keeps the accounts of
// this device in prefs and the signed-in user in memory, and answers every purchase call unpaid.
package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.callback.BaseResult;
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class AccountServiceStandIn implements IAccountService {
    /** Account type of the visitor account that login() and createVisitor() sign in. */
    public static final int ACCOUNT_TYPE_VISITOR = 1;
    public static final int ERR_NOT_LOGGED_IN = -1001;
    public static final int ERR_NO_USER = -1002;
    public static final int ERR_BOUND_ELSEWHERE = -1003;
    public static final int ERR_NOT_BOUND = -1004;
    public static final int ERR_SUCCESSION_CODE = -1005;
    public static final int ERR_ACTIVATION_CODE = -1006;
    public static final int ERR_MINOR_KEY = -1007;
    public static final int ERR_NOT_PAID = -2001;

    private static final String NOT_LOGGED_IN = "no user is signed in";
    private static final String PREFS = "gsdk_account_stand_in";
    private static final String KEY_STATE = "state";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static class User {
        long id;
        int type;
        String token;
        String openId;
        String successionCode;
        String successionPassword;
    }

    /** What this device keeps between starts. The signed-in user lasts one run. */
    private static class State {
        Map<Long, User> users = new HashMap<>();
        /** Account type (made with or bound) -> the user a sign-in with that type gets. */
        Map<Integer, Long> userByType = new HashMap<>();
        /** Users that signed in, latest first. */
        List<Long> history = new ArrayList<>();
        /** param -> {data, key}. */
        Map<String, String[]> minorLimits = new HashMap<>();
        boolean ageGateStatus;
        boolean facebookAutoEnabled;
        transient Long current;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private State state = new State();
    private SharedPreferences prefs;
    private IPayCallback<RocketPayResult> extraPayCallback;

    @Override
    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_STATE, null);
        if (saved != null) {
            state = gson.fromJson(saved, State.class);
        }
    }

    @Override
    public BsdkUserInfoContext fetchBsdkUserInfoContext() {
        return new BsdkUserInfoContext() {
            @Override
            public String getUserId() {
                User user = current();
                return user == null ? "" : String.valueOf(user.id);
            }

            @Override
            public String getUserType() {
                User user = current();
                return user == null ? "" : String.valueOf(user.type);
            }
        };
    }

    @Override
    public void initOnHomeActivity(Context context) {
        // No sign-in screen and no pending purchases here: nothing waits for the home activity.
    }

    @Override
    public String getSdkOpenId(Context context) {
        User user = current();
        return user == null ? null : user.openId;
    }

    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        User user = current();
        return user == null ? null : fill(new LatestUserInfo(), user);
    }

    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        answer(current(), ERR_NOT_LOGGED_IN, NOT_LOGGED_IN, new LatestUserInfo(), callback);
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        User last = last();
        signIn(last != null ? last : userFor(ACCOUNT_TYPE_VISITOR), ERR_NO_USER, null, new UserInfoResult(), callback);
    }

    @Override
    public void logout(Context context, IAccountCallback<UserInfoResult> callback) {
        User user = current();
        state.current = null;
        answer(user, ERR_NOT_LOGGED_IN, NOT_LOGGED_IN, new UserInfoResult(), callback);
    }

    /** With no bind screen to pick an account type, this answers the signed-in user as it is. */
    @Override
    public int bindUser(Activity activity, IAccountCallback<UserInfoResult> callback) {
        User user = current();
        answer(user, ERR_NOT_LOGGED_IN, NOT_LOGGED_IN, new UserInfoResult(), callback);
        return user == null ? ERR_NOT_LOGGED_IN : 0;
    }

    @Override
    public boolean isLogin() {
        return current() != null;
    }

    /** Switches to the latest history user other than the signed-in one. */
    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        User other = null;
        for (Long id : state.history) {
            if (!id.equals(state.current)) {
                other = state.users.get(id);
                break;
            }
        }
        signIn(other, ERR_NO_USER, "no other account in the history", new UserInfoResult(), callback);
    }

    @Override
    public void loginNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback) {
        signIn(userFor(accountType), ERR_NO_USER, null, new UserInfoResult(), callback);
    }

    @Override
    public void createVisitor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        loginNoUI(activity, ACCOUNT_TYPE_VISITOR, callback);
    }

    @Override
    public void getHistoryAccount(IAccountCallback<List<ExtraData>> callback) {
        List<ExtraData> list = new ArrayList<>();
        for (Long id : state.history) {
            ExtraData data = new ExtraData();
            data.userId = id;
            data.userType = state.users.get(id).type;
            list.add(data);
        }
        callback.onSuccess(list);
    }

    @Override
    public void deleteHistoryAccount(long uid, IAccountCallback<Boolean> callback) {
        if (state.history.remove(Long.valueOf(uid))) {
            save();
            callback.onSuccess(true);
        } else {
            callback.onFailed(false);
        }
    }

    @Override
    public void switchAccountNoUI(long uid, ISwitchCallback<UserInfoResult> callback) {
        User user = state.history.contains(uid) ? state.users.get(uid) : null;
        signIn(user, ERR_NO_USER, "account " + uid + " is not in the history", new UserInfoResult(), callback);
    }

    @Override
    public boolean isCanAutoLoginNoUI() {
        return last() != null;
    }

    @Override
    public void autoLoginNoUI(IAccountCallback<UserInfoResult> callback) {
        lastAccountLogin(callback);
    }

    @Override
    public void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> callback) {
        signIn(last(), ERR_NO_USER, "no account has signed in here", new PeerNetworkUserInfoResult(), callback);
    }

    @Override
    public void authBindNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback) {
        bind(accountType, false, callback);
    }

    @Override
    public void unBindNoUI(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback) {
        User user = current();
        if (user != null) {
            if (!Long.valueOf(user.id).equals(state.userByType.get(accountType))) {
                callback.onFailed(fail(new UserInfoResult(), ERR_NOT_BOUND, "account type " + accountType + " is not bound to this user"));
                return;
            }
            state.userByType.remove(accountType);
            save();
        }
        answer(user, ERR_NOT_LOGGED_IN, NOT_LOGGED_IN, new UserInfoResult(), callback);
    }

    /** Binds the account type to the signed-in user, taking it from another user if need be. */
    @Override
    public void forceRebindNoUI(Activity activity, int accountType, int bindType, IAccountCallback<UserInfoResult> callback) {
        bind(accountType, true, callback);
    }

    @Override
    public void connectAccount(Activity activity, int accountType, IAccountCallback<UserInfoResult> callback) {
        loginNoUI(activity, accountType, callback);
    }

    @Override
    public void lastAccountLogin(IAccountCallback<UserInfoResult> callback) {
        signIn(last(), ERR_NO_USER, "no account has signed in here", new UserInfoResult(), callback);
    }

    @Override
    public void createSuccessionCode(String password, IAccountCallback<SuccessionCodeResult> callback) {
        User user = current();
        if (user != null) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            user.successionCode = code.toString();
            user.successionPassword = password;
            save();
        }
        answerCode(user, callback);
    }

    @Override
    public void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo info, IAccountCallback<UserInfoResult> callback) {
        User match = null;
        for (User user : state.users.values()) {
            if (user.successionCode != null && user.successionCode.equals(info.successionCode)
                    && Objects.equals(user.successionPassword, info.password)) {
                match = user;
            }
        }
        signIn(match, ERR_SUCCESSION_CODE, "succession code or password does not match", new UserInfoResult(), callback);
    }

    @Override
    public void querySuccessionCode(IAccountCallback<SuccessionCodeResult> callback) {
        answerCode(current(), callback);
    }

    /** Gives the signed-in user's succession code a new password. */
    @Override
    public void changeSuccessionCode(Activity activity, String password, IAccountCallback<SuccessionCodeResult> callback) {
        User user = current();
        if (user != null && user.successionCode != null) {
            user.successionPassword = password;
            save();
        }
        answerCode(user, callback);
    }

    @Override
    public void querySdkOpenIdWithUserId(long userId, QuerySdkOpenIdCallback callback) {
        User user = state.users.get(userId);
        if (user == null) {
            callback.onFailed(ERR_NO_USER, "no user " + userId);
        } else {
            callback.onSuccess(user.openId);
        }
    }

    @Override
    public void setupFacebookAutoEnabled(boolean autoEnable) {
        state.facebookAutoEnabled = autoEnable;
        save();
    }

    /** Any non-empty code activates the signed-in user. */
    @Override
    public void verifyActivationCodeWithoutUI(String activationCode, IAccountCallback<UserInfoResult> callback) {
        User user = current();
        if (user != null && (activationCode == null || activationCode.isEmpty())) {
            callback.onFailed(fail(new UserInfoResult(), ERR_ACTIVATION_CODE, "empty activation code"));
            return;
        }
        answer(user, ERR_NOT_LOGGED_IN, NOT_LOGGED_IN, new UserInfoResult(), callback);
    }

    @Override
    public boolean queryAgeGateStatus() {
        return state.ageGateStatus;
    }

    @Override
    public void modifyAgeGateStatus(boolean modifyStatus) {
        state.ageGateStatus = modifyStatus;
        save();
    }

    @Override
    public void judgeAgeGate(IAccountCallback<AgeGateResult> callback) {
        AgeGateResult result = new AgeGateResult();
        result.status = state.ageGateStatus;
        callback.onSuccess(result);
    }

    /** With no age gate screen, this answers the kept status. */
    @Override
    public void ageGate(Activity activity, IAgeGateCallback callback) {
        judgeAgeGate(callback);
    }

    /** The friend chain of a platform is open when that account type is bound to the signed-in user. */
    @Override
    public void hasOpenFriendChainPermission(int id, ICallback<ChainPermissionResult> callback) {
        User user = current();
        ChainPermissionResult result = new ChainPermissionResult();
        if (user == null) {
            callback.onFailed(fail(result, ERR_NOT_LOGGED_IN, NOT_LOGGED_IN));
            return;
        }
        result.hasPermission = Long.valueOf(user.id).equals(state.userByType.get(id));
        callback.onSuccess(result);
    }

    /** Keeps data under param; once set, only the same key may change it. */
    @Override
    public void setMinorLimit(String param, String data, String key, IMinorsCallback callback) {
        String[] kept = state.minorLimits.get(param);
        if (kept != null && !Objects.equals(kept[1], key)) {
            callback.onFailed(ERR_MINOR_KEY, "the key does not match the one " + param + " was set with");
            return;
        }
        state.minorLimits.put(param, new String[]{data, key});
        save();
        callback.onSuccess(data);
    }

    /** Answers the data kept under param, or the given data when none is kept. */
    @Override
    public void getMinorLimit(String param, String data, IMinorsCallback callback) {
        String[] kept = state.minorLimits.get(param);
        callback.onSuccess(kept != null ? kept[0] : data);
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        callback.onFailed(unpaid(new RocketPayResult(), payInfo.productId + " (" + payInfo.amount + ") was not paid"));
    }

    @Override
    public void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        callback.onFailed(unpaid(new RocketGoods(), "no goods can be queried"));
    }

    @Override
    public void queryProducts(List<String> productIds, IQueryProductsCallback callback) {
        callback.onFailed(unpaid(new RocketGoods(), "products " + productIds + " cannot be queried"));
    }

    /** Kept for purchases finished outside pay(); none ever finishes here. */
    @Override
    public void registerExtraPayCallback(IPayCallback<RocketPayResult> callback) {
        extraPayCallback = callback;
    }

    @Override
    public void receivePreregisterAwards(Context context, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        callback.onFailed(unpaid(new RocketPayResult(), "preregister awards for " + payInfo.productId + " were not given"));
    }

    private User current() {
        return state.current == null ? null : state.users.get(state.current);
    }

    private User last() {
        return state.history.isEmpty() ? null : state.users.get(state.history.get(0));
    }

    /** The user a sign-in with this account type gets, made the first time. */
    private User userFor(int accountType) {
        Long id = state.userByType.get(accountType);
        if (id != null) {
            return state.users.get(id);
        }
        User user = new User();
        do {
            user.id = 1 + (random.nextLong() >>> 2);
        } while (state.users.containsKey(user.id));
        user.type = accountType;
        user.openId = UUID.randomUUID().toString().replace("-", "");
        state.users.put(user.id, user);
        state.userByType.put(accountType, user.id);
        return user;
    }

    /** Signs the user in with a new token and answers it, or fails when there is no user. */
    private <R extends UserInfoResult> void signIn(User user, int code, String message, R result, IAccountCallback<R> callback) {
        if (user != null) {
            user.token = UUID.randomUUID().toString();
            state.current = user.id;
            state.history.remove(Long.valueOf(user.id));
            state.history.add(0, user.id);
            save();
        }
        answer(user, code, message, result, callback);
    }

    private <R extends UserInfoResult> void answer(User user, int code, String message, R result, IAccountCallback<R> callback) {
        if (user == null) {
            callback.onFailed(fail(result, code, message));
        } else {
            callback.onSuccess(fill(result, user));
        }
    }

    private void bind(int accountType, boolean force, IAccountCallback<UserInfoResult> callback) {
        User user = current();
        Long owner = state.userByType.get(accountType);
        if (user != null) {
            if (!force && owner != null && owner != user.id) {
                callback.onFailed(fail(new UserInfoResult(), ERR_BOUND_ELSEWHERE, "account type " + accountType + " is bound to another user"));
                return;
            }
            state.userByType.put(accountType, user.id);
            save();
        }
        answer(user, ERR_NOT_LOGGED_IN, NOT_LOGGED_IN, new UserInfoResult(), callback);
    }

    private void answerCode(User user, IAccountCallback<SuccessionCodeResult> callback) {
        SuccessionCodeResult result = new SuccessionCodeResult();
        if (user == null) {
            callback.onFailed(fail(result, ERR_NOT_LOGGED_IN, NOT_LOGGED_IN));
        } else if (user.successionCode == null) {
            callback.onFailed(fail(result, ERR_SUCCESSION_CODE, "no succession code has been made"));
        } else {
            result.successionCode = user.successionCode;
            callback.onSuccess(result);
        }
    }

    private static <R extends UserInfoResult> R fill(R result, User user) {
        result.userId = user.id;
        result.userType = user.type;
        result.token = user.token;
        result.sdkOpenId = user.openId;
        return result;
    }

    private static <T extends BaseResult> T fail(T result, int code, String message) {
        result.code = code;
        result.message = message;
        return result;
    }

    private static <T extends BaseResult> T unpaid(T result, String what) {
        return fail(result, ERR_NOT_PAID, "billing unavailable: " + what);
    }

    private void save() {
        if (prefs != null) {
            prefs.edit().putString(KEY_STATE, gson.toJson(state)).apply();
        }
    }
}
