package gsdk.main;

import com.bytedance.ttgame.core.SdkConfig;

import org.json.JSONObject;

/**
 * The game's init config.
 */
public class InitConfig {
    /**
     * The config as read from the game's gsdk_config.json (g.main.bi.a is this type).
     */
    public static class Params {
        /** The "app" part. */
        public SdkConfig a;
        /** The "channel" part; null when the file has none, and init then never reports success. */
        public JSONObject b;
    }
}
