/*
 * Builds the string returned by getSecureCommonParams. It has CommonParams append the shared query
 * parameters to a placeholder URL, strips the placeholder, and splits the rest into pairs that
 * convertKey renames through HEADER_MAP into one JSON object, with the nested intl_info value
 * URL-decoded and flattened into the same object. Package, SDK version, OS, timezone offset, user
 * fields and custom params are then added, and the JSON bytes go through a.meta before Base64
 * encoding. The user fields come from the static context given to setUserInfoContext, and are
 * empty strings while none has been set.
 */
package com.bytedance.ttgame.module.secure.impl;

import android.util.Base64;

import com.bytedance.ttgame.channel.base.BuildConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.ss.sys.ces.a;

import g.base.CommonParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SecureCommon {
    private static final String TIMBER_TAG = "sec_common";

    private static final int NETMENG_PULL_VER = 601;

    /**
     * Filled once in the static block below; query keys found here are renamed in the output, and
     * any other key is kept as it is.
     */
    private static final Map<String, String> HEADER_MAP = new HashMap<>();

    /**
     * The placeholder only anchors the appended parameters; replace removes every occurrence of
     * it, so just the parameter text is left to split on "&".
     */
    private static final String PH = "url_placeholder?";
    /**
     * Static, so one context serves every caller until it is replaced; it may be null.
     */
    private static BsdkUserInfoContext sBsdkUserInfoContext;

    public static void setUserInfoContext(BsdkUserInfoContext bsdkUserInfoContext) {
        sBsdkUserInfoContext = bsdkUserInfoContext;
    }

    // Turns the signed query string into a JSON object (renaming known keys), adds app info and encrypts it
    static String getSecureCommonParams() {
        String appLogSignature = CommonParams.appendCommonParams(PH, true, null);
        appLogSignature = appLogSignature.replace(PH, "");
        Timber.tag(TIMBER_TAG).d(appLogSignature);

        // A pair is kept only when "=" splits it into exactly two parts: "a=" gives one part and
        // "a=b=c" gives three, so both are dropped. Values other than intl_info stay URL-encoded
        // as they were in the query.
        String[] params = appLogSignature.split("&");
        JSONObject jsonObject = new JSONObject();
        for (String param : params) {
            String[] keyValuePair = param.split("=");
            if (keyValuePair.length != 2) {
                continue;
            }
            if (keyValuePair[0] == null) {
                continue;
            }
            try {
                if ("intl_info".equals(keyValuePair[0])) {
                    String intlInfo = "";
                    try {
                        // If decoding fails, intlInfo stays empty, the JSONObject constructor
                        // below throws, and the catch drops the whole intl_info entry.
                        intlInfo = URLDecoder.decode(keyValuePair[1], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Text that is not a JSON object throws here and skips only this pair.
                    // Sub-keys are renamed the same way, and a later key with the same final name
                    // overwrites an earlier one.
                    JSONObject intlInfoJsonObject = new JSONObject(intlInfo);
                    Timber.tag(TIMBER_TAG).d(String.valueOf(intlInfoJsonObject));
                    Iterator<String> keyIterator = intlInfoJsonObject.keys();
                    while (keyIterator.hasNext()) {
                        String subKey = keyIterator.next();
                        Object subValue = intlInfoJsonObject.opt(subKey);
                        convertKey(jsonObject, subKey, subValue);
                    }
                } else {
                    convertKey(jsonObject, keyValuePair[0], keyValuePair[1]);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A JSONException stops the remaining puts in this block, but the object built so far is
        // still encoded and returned.
        try {
            // For the CN flavor app_package comes from the SDK config and is left out when there
            // is no config; other flavors use the runtime package name, which real_package_name
            // always uses.
            if (FlavorUtilKt.isCnFlavor()) {
                if (SdkCoreData.getInstance().getConfig() != null) {
                    jsonObject.put("app_package", SdkCoreData.getInstance().getConfig().packageName);
                }
                jsonObject.put("sdk_version", BuildConfig.VERSION_NAME);
            } else {
                jsonObject.put("app_package", SdkCoreData.getInstance().getAppContext().getPackageName());
                jsonObject.put("sdk_version", BuildConfig.VERSION_NAME);
            }
            jsonObject.put("real_package_name", SdkCoreData.getInstance().getAppContext().getPackageName());
            jsonObject.put("os_name", "android");

            // timezone offset
            int timezone_offset = TimeZone.getDefault().getRawOffset() / 1000; //seconds
            // getRawOffset leaves out daylight saving; UTC+8 gives 28800000 ms / 1000 = 28800,
            // stored as the string "28800".
            jsonObject.put("tz_offset", String.valueOf(timezone_offset));

            if (sBsdkUserInfoContext != null) {
                jsonObject.put("userid_b", sBsdkUserInfoContext.getUserId());
                jsonObject.put("user_type", sBsdkUserInfoContext.getUserType());
            } else {
                jsonObject.put("userid_b", "");
                jsonObject.put("user_type", "");
            }
            jsonObject.put("custom", CommonParams.getCustomParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Timber.tag(TIMBER_TAG).d(jsonObject.toString());
        // The whole JSON text is passed as bytes to a.meta with version 601 and the returned bytes
        // are Base64 encoded on one line; a non-byte[] result fails the cast.
        final String encrypt = Base64.encodeToString((byte[]) a.meta(NETMENG_PULL_VER, null, jsonObject.toString().getBytes()), Base64.NO_WRAP);
        Timber.tag(TIMBER_TAG).d(encrypt);
        return encrypt;
    }

    /**
     * put replaces any value already stored under the final key, so the last pair mapped to a name
     * wins.
     */
    private static void convertKey(JSONObject jsonObject, String key, Object value) throws JSONException {
        String mapKey = HEADER_MAP.get(key);
        if (mapKey != null) {
            jsonObject.put(mapKey, value);
        } else {
            jsonObject.put(key, value);
        }
    }

    static {
        HEADER_MAP.put("aid", "app_id");
        HEADER_MAP.put("iid", "app_install_id");
        HEADER_MAP.put("channel", "app_channel");
        HEADER_MAP.put("version_name", "app_version");
        HEADER_MAP.put("device_type", "device_model");
        HEADER_MAP.put("ac", "access");
        HEADER_MAP.put("timezone_name", "tz_name");
        HEADER_MAP.put("sys_region", "region");
        HEADER_MAP.put("openudid", "open_udid");
    }
}
