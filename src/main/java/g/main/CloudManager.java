/*
 * Fetches the cloud config from the SDK server and keeps the whole JSON body in one volatile field
 * that every getter reads directly, falling back to a default when a key is missing. A successful
 * answer replaces that object and then sets the success flag. A transport error, a non-successful
 * response or an empty body all go through onFailure, which clears the flag but keeps the previous
 * object. The getters read the stored JSON on each call, so the next successful load changes what
 * they return. The byte history account flag is set from outside and no load touches it.
 */
package g.main;

import androidx.annotation.Nullable;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import gsdk.base.HttpResponse;
import gsdk.base.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Keeps the cloud config the server hands out and answers CloudService from it. Until a load
 * succeeds every value is its default (off, 0 or empty); a failed load keeps the last config.
 */
public class CloudManager {

    private static final String TAG = "gsdk_cloud";
    private static final String CLOUD_CONFIG_PATH = "/gsdk/cloud/config";
    private static final int CLOUD_REQUEST_FAILED = -1;

    /**
     * Double-checked locking: volatile keeps a thread that skips the lock from seeing a half-built
     * instance.
     */
    private static volatile CloudManager sInstance;

    /**
     * Starts as an empty object, so every opt call returns its default before the first success.
     * It is only ever replaced as a whole, never edited in place.
     */
    private volatile JSONObject mData = new JSONObject();
    private volatile boolean mRequestSuccess;
    private volatile boolean mHasByteHistoryAccount;

    public static CloudManager getInstance() {
        if (sInstance == null) {
            synchronized (CloudManager.class) {
                if (sInstance == null) {
                    sInstance = new CloudManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The values CloudService reads as they are: which login ways to hide, the net quality
     * report switch and the domains to resolve.
     */
    public static class CloudConfig {
        /**
         * Login type numbers from the hide_login_way array, the same list isHideLoginWayForType3
         * and isHideLoginWayForType4 search.
         */
        public final List<Integer> hide_login_way;
        public final int game_net_quality_report;
        public final List<String> to_resolve_domains;

        /**
         * Reads the data handed in once. The lists are newly built here, so a later load does not
         * change a CloudConfig already returned.
         */
        CloudConfig(JSONObject data) {
            hide_login_way = intList(data, "hide_login_way");
            game_net_quality_report = data.optInt("game_net_quality_report", 0);
            to_resolve_domains = stringList(data, "to_resolve_domains");
        }
    }

    public void loadCloudInfo() {
        loadCloudInfo(null);
    }

    /**
     * Asks the server for the cloud config. The answer comes off the calling thread; on success
     * the callback gets the protocol and privacy policy urls.
     */
    public void loadCloudInfo(@Nullable final ICloudServiceCallback<ProtocolAddressData> callback) {
        // A new Retrofit instance is built for the server url on every load. The relative path is
        // handed to CloudApi.
        Call<JSONObject> call = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(CloudApi.class)
                .fetchCloudConfig(CLOUD_CONFIG_PATH);
        call.enqueue(new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, HttpResponse<JSONObject> response) {
                JSONObject body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Going through onFailure means a non-success or an empty body reports code -1
                    // to the callback and clears the success flag, just like a network error.
                    onFailure(call, new IllegalStateException("cloud config request failed"));
                    return;
                }
                // The config is set before the flag, so a reader that sees success sees its values.
                mData = body;
                mRequestSuccess = true;
                Timber.tag(TAG).d("cloud config loaded: %s", body);
                if (callback != null) {
                    // Both urls are read after mData was replaced, so they come from this body. A
                    // missing key gives "".
                    callback.onSuccess(new ProtocolAddressData(userProtocolUrl(), privatePolicyUrl()));
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // mData is not reset, so the getters keep answering from the last good config even
                // while isRequestSuccess is false.
                mRequestSuccess = false;
                Timber.tag(TAG).w("cloud config not loaded: %s", t.getMessage());
                if (callback != null) {
                    callback.onFailed(CLOUD_REQUEST_FAILED, t.getMessage());
                }
            }
        });
    }

    /**
     * True when the last cloud request succeeded; false before any answer and after a failed one.
     */
    public boolean isRequestSuccess() {
        return mRequestSuccess;
    }

    /**
     * Builds a new snapshot on each call from the config held at that moment.
     */
    public CloudConfig getCloudConfig() {
        return new CloudConfig(mData);
    }

    public boolean getHasByteHistoryAccount() {
        return mHasByteHistoryAccount;
    }

    public void setHasByteHistoryAccount(boolean status) {
        mHasByteHistoryAccount = status;
    }

    public boolean isHideLoginWayForType3() {
        // For example, hide_login_way [3, 5] makes this true and the type-4 check false. A missing
        // array makes both false.
        return intList(mData, "hide_login_way").contains(3);
    }

    public boolean isHideLoginWayForType4() {
        return intList(mData, "hide_login_way").contains(4);
    }

    public int getAgeLimit() {
        // Missing or non-numeric values give 0.
        return mData.optInt("age_limit", 0);
    }

    public List<Integer> getLoginList() {
        return intList(mData, "login_list");
    }

    public int getGateType() {
        return mData.optInt("gate_type", 0);
    }

    public int getLittleHelper() {
        return mData.optInt("little_helper", 0);
    }

    /** The one-key login config as JSON text ("" when none). */
    public String getOneKeyConf() {
        return mData.optString("one_key_conf", "");
    }

    public String getZbProtocolUrl() {
        return mData.optString("zb_protocol_url", "");
    }

    public boolean getDisplayVisitorConf() {
        return mData.optBoolean("display_visitor_conf", false);
    }

    public String userProtocolUrl() {
        return mData.optString("protocol_url", "");
    }

    public int getProtocolCheck() {
        return mData.optInt("protocol_check", 0);
    }

    public int getIdentityType() {
        return mData.optInt("identity_type", 0);
    }

    public boolean getPassEmulator() {
        return mData.optBoolean("pass_emulator", false);
    }

    public boolean isCanUnbind() {
        return mData.optBoolean("is_can_unbind", false);
    }

    public int getMultiBindStatus() {
        return mData.optInt("multi_bind_status", 0);
    }

    public int getBindLimit() {
        return mData.optInt("bind_limit", 0);
    }

    public boolean getDisplayVisitor() {
        return mData.optBoolean("display_visitor", false);
    }

    public String privatePolicyUrl() {
        return mData.optString("policy_url", "");
    }

    public int getUnlimitedVisitorStatus() {
        return mData.optInt("unlimited_visitor_status", 0);
    }

    public String getLogoUrl() {
        return mData.optString("logo_url", "");
    }

    private static List<Integer> intList(JSONObject data, String key) {
        List<Integer> list = new ArrayList<>();
        JSONArray array = data.optJSONArray(key);
        // Checking for null in the loop condition turns a missing key, or a value that is not an
        // array, into an empty list. Entries that are not numbers become 0 through optInt.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optInt(i));
        }
        return list;
    }

    private static List<String> stringList(JSONObject data, String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = data.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            // Numbers in the array are turned into their text form rather than skipped.
            list.add(array.optString(i));
        }
        return list;
    }
}
