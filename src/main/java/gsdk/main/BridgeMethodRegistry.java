package gsdk.main;

import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The methods a page may call through the web bridge, by name.
 */
public class BridgeMethodRegistry {

    /** A bridge method: takes the page's JSON params and gives the JSON result handed back. */
    public interface Method {
        /**
         * From JsBridgeDelegate, params is never null: missing params arrive as an empty object.
         */
        JSONObject call(JSONObject params);
    }

    private static final BridgeMethodRegistry INSTANCE = new BridgeMethodRegistry();

    /**
     * A concurrent map, since registration and WebView lookups may run on different threads.
     */
    private final Map<String, Method> methods = new ConcurrentHashMap<>();

    private BridgeMethodRegistry() {
    }

    public static BridgeMethodRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Registers "getUserInfo": the signed-in user's user_id and user_type from
     * BridgeService.bsdkUserInfo, or an empty object while Channel has handed none.
     */
    public void init() {
        // put replaces any earlier entry, so calling init again just registers the same method
        // again.
        methods.put("getUserInfo", new Method() {
            @Override
            public JSONObject call(JSONObject params) {
                JSONObject result = new JSONObject();
                // Read on each call, so the page sees the current user, not the one present at
                // registration.
                BsdkUserInfoContext userInfo = BridgeService.INSTANCE.getBsdkUserInfo();
                if (userInfo != null) {
                    try {
                        result.put("user_id", userInfo.getUserId());
                        result.put("user_type", userInfo.getUserType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return result;
            }
        });
    }

    /** The method registered under name, or null. */
    public Method get(String name) {
        // Null for an unregistered name; JsBridgeDelegate then refuses the call.
        return methods.get(name);
    }
}
