package g.base;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.ss.android.common.applog.NetUtil;

import gsdk.base.PrefsUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Builds the common request params, and keeps what goes into them: the network operator, the
 * user id source, the custom params and the client uuid.
 */
public class CommonParams {
    private static final String KEY_CLIENT_UUID = "gsdk_client_uuid";

    private static volatile String sOperator;
    private static volatile UserIdSource sUserIdSource;

    private CommonParams() {}

    /**
     * Gives the id of the signed-in user.
     */
    public interface UserIdSource {
        String getUserId();
    }

    /**
     * Keeps the network operator (MCC+MNC); it is sent as "mcc_mnc" when not empty.
     */
    public static void setOperator(String operator) {
        sOperator = operator;
    }

    /**
     * Keeps the user id source; its id is sent as "user_id" when not empty.
     */
    public static void setUserIdSource(UserIdSource userIdSource) {
        sUserIdSource = userIdSource;
    }

    /**
     * Appends the common params, then the extra ones, to the url as "k=v&k=v" with URL-encoded
     * values, joined by "?" when the url has no query yet, by "&" when it has one, and directly
     * when it already ends with "?" or "&".
     */
    public static String appendCommonParams(String url, boolean isApi, Map<String, String> extra) {
        // Insertion order is kept; an extra param with the same key replaces the common value but
        // keeps its first position.
        Map<String, String> params = new LinkedHashMap<>();
        NetUtil.putCommonParams(params, isApi);
        if (!TextUtils.isEmpty(sOperator)) {
            params.put("mcc_mnc", sOperator);
        }
        String userId = sUserIdSource != null ? sUserIdSource.getUserId() : null;
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (extra != null) {
            params.putAll(extra);
        }
        StringBuilder sb = new StringBuilder(url);
        // Examples with one param: "a/b" gives "a/b?k=v", "a/b?x=1" gives "a/b?x=1&k=v", and
        // "a/b?" gives "a/b?k=v". With no params, "a/b" still becomes "a/b?".
        if (url.indexOf('?') < 0) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // Keys and values are both encoded; a null value is sent empty, as in "k=".
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * The custom params that {@link CustomParams} holds.
     */
    public static JSONObject getCustomParams() {
        return new JSONObject(CustomParams.getInstance().getAll());
    }

    /**
     * The stored client uuid, or null when none is stored.
     */
    public static String getClientUuid() {
        return PrefsUtil.getString(KEY_CLIENT_UUID, appContext(), null);
    }

    /**
     * Stores the client uuid.
     */
    public static void setClientUuid(String uuid) {
        PrefsUtil.putString(KEY_CLIENT_UUID, uuid, appContext());
    }

    /**
     * A new random uuid.
     */
    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    private static Context appContext() {
        return SdkCoreData.appContext;
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            return value;
        }
    }
}
