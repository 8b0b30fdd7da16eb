package g.base;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

/**
 * The app's distribution channel.
 */
public class ChannelUtil {
    private ChannelUtil() {}

    /**
     * The channel the game's config names, or "" without a config.
     */
    public static String getChannel(Context context, SdkConfig config) {
        // The context is not read; only the config decides, and a null config or channel gives "".
        return config != null && config.channel != null ? config.channel : "";
    }
}
