/*
 * Loads the game's JSON config from the app's assets. It reads the whole file into memory, parses
 * it as one object, copies the "app" section field by field into a new SdkConfig and passes the
 * "channel" object on unchanged. The returned Params is never null, even when reading or parsing
 * fails.
 */
package g.main;

import android.content.Context;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

import gsdk.main.InitConfig;

/**
 * Reads the game's config, assets/gsdk_config.json.
 */
public class GameConfigReader {
    private static final String CONFIG_FILE = "gsdk_config.json";

    /**
     * The "app" part goes to sdkConfig, the "channel" part to channelConfig. A missing or broken
     * file is logged and leaves both null.
     */
    public InitConfig.Params read(Context context) {
        InitConfig.Params result = new InitConfig.Params();
        // Try-with-resources closes the asset stream even when parsing throws.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the file in chunks of up to 4096 bytes until read returns -1 at the end of
            // the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // A root value that is not a JSON object throws JSONException, which the catch below
            // handles.
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            JSONObject app = root.optJSONObject("app");
            if (app != null) {
                SdkConfig config = new SdkConfig();
                // A missing key gives "" from optString and false from optBoolean, so a partial
                // app section still yields a config.
                config.appId = app.optString("app_id");
                config.appName = app.optString("app_name");
                config.packageName = app.optString("package_name");
                config.channel = app.optString("channel");
                config.mChannelOp = app.optString("channel_op");
                config.mainActivityName = app.optString("main_activity");
                config.openLaunchTrace = app.optBoolean("open_launch_trace");
                config.mIsDebug = app.optBoolean("debug");
                config.mIsBoe = app.optBoolean("boe");
                config.mIsSandBox = app.optBoolean("sandbox");
                config.mUsePacketChannel = app.optBoolean("use_packet_channel");
                result.sdkConfig = config;
            }
            result.channelConfig = root.optJSONObject("channel");
        } catch (Exception e) {
            // No logging tree is planted yet when the config is read.
            Log.e("gsdk_init", "cannot read assets/" + CONFIG_FILE, e);
        }
        return result;
    }
}
