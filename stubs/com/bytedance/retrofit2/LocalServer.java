// Stand-in for the SDK's backend server: one in-process class that answers the web whitelist, the
// cloud config and the emulator check. The whitelist and cloud config are what the example game
// or a test gave through the static setters (read when a call is enqueued); the emulator check is
// judged from the device data the request carries.
package com.bytedance.retrofit2;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo;

import g.main.CloudApi;
import g.main.LoginApi;
import gsdk.base.HttpResponse;
import gsdk.main.WhiteListApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalServer implements WhiteListApi, CloudApi, LoginApi {

    /** Code of an answer the server could not give (nothing set, nothing to judge). */
    public static final int NO_DATA = 404;

    private static final String[] EMULATOR_MARKS = {"generic", "emulator", "goldfish", "ranchu", "sdk_gphone", "vbox"};

    private static volatile List<String> sWhiteList;
    private static volatile JSONObject sCloudConfig;

    private final String baseUrl;

    LocalServer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The domains fetchWhiteList answers; null makes it answer a failed response. */
    public static void setWhiteList(@Nullable List<String> whiteList) {
        sWhiteList = whiteList == null ? null : Collections.unmodifiableList(new ArrayList<>(whiteList));
    }

    /** The config fetchCloudConfig answers (keys as fetchValue names them); null makes it fail. */
    public static void setCloudConfig(@Nullable JSONObject cloudConfig) {
        sCloudConfig = cloudConfig;
    }

    @Override
    public Call<WhiteListInfo> fetchWhiteList(boolean withCommonParams, String path) {
        return new Call<>(new Request(url(path)), () -> {
            List<String> whiteList = sWhiteList;
            if (whiteList == null) {
                return new HttpResponse<>(false, new WhiteListInfo(NO_DATA, "no whitelist", null));
            }
            return new HttpResponse<>(true, new WhiteListInfo(0, "success", new WhiteListInfo.Data(whiteList)));
        });
    }

    @Override
    public Call<JSONObject> fetchCloudConfig(String path) {
        return new Call<>(new Request(url(path)), () -> {
            JSONObject config = sCloudConfig;
            if (config == null) {
                return new HttpResponse<>(false, null);
            }
            // A copy, as a body parsed from the wire would be.
            return new HttpResponse<>(true, new JSONObject(config.toString()));
        });
    }

    /**
     * An emulator when any build property carries an emulator mark; fails when no property was sent.
     */
    @Override
    public Call<EmulatorResult> checkEmulator(String path, Map<String, String> deviceInfo) {
        return new Call<>(new Request(url(path)), () -> {
            boolean known = false;
            for (String value : deviceInfo.values()) {
                if (value == null || value.isEmpty() || "unknown".equals(value)) {
                    continue;
                }
                known = true;
                String lower = value.toLowerCase(Locale.ROOT);
                for (String mark : EMULATOR_MARKS) {
                    if (lower.contains(mark)) {
                        return new HttpResponse<>(true, new EmulatorResult(true, 0, "success"));
                    }
                }
            }
            if (!known) {
                return new HttpResponse<>(false, new EmulatorResult(false, NO_DATA, "no device data"));
            }
            return new HttpResponse<>(true, new EmulatorResult(false, 0, "success"));
        });
    }

    private String url(String path) {
        if (baseUrl.endsWith("/") && path.startsWith("/")) {
            return baseUrl + path.substring(1);
        }
        return baseUrl + path;
    }
}
