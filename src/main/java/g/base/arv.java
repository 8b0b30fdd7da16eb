package g.base;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

/**
 * The app's distribution channel.
 */
public class arv {
    private arv() {}

    /**
     * The channel the game's config names, or "" without a config.
     */
    public static String a(Context context, SdkConfig config) {
        return config != null && config.channel != null ? config.channel : "";
    }
}
