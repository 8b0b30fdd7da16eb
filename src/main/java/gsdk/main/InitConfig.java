package gsdk.main;

import com.bytedance.ttgame.core.SdkConfig;

import org.json.JSONObject;

/**
 * The game's init config.
 */
public class InitConfig {
    /**
     * The config as read from the game's gsdk_config.json by g.main.GameConfigReader.
     */
    public static class Params {
        /** The "app" part. */
        public SdkConfig sdkConfig;
        /** The "channel" part; null when the file has none, and init then never reports success. */
        public JSONObject channelConfig;
    }
}
