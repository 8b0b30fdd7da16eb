package com.bytedance.ttgame.module.loccom.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Reports where the player is, as far as the device tells: the country of its locale and its
 * time zone.
 */
public class LocationCommon {
    private static final String TAG = "gsdk_location";
    private static final String PREFS = "gsdk_location";
    private static final String KEY_COUNTRY = "country";

    /**
     * Holds the application context, so no activity is kept alive by this static field.
     */
    private static Context sContext;

    /**
     * Keeps the app context for the location reports.
     */
    public static void registLocationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Reports the country the last reportLocation kept, if there is one.
     */
    public static void reportCountryCache(Context context) {
        // Null until reportLocation has stored a country at least once.
        String country = prefs(context).getString(KEY_COUNTRY, null);
        if (country == null) {
            Timber.tag(TAG).d("no cached country");
            return;
        }
        report("gsdk_location_cache", country);
    }

    /**
     * Reports the device's country and time zone, and keeps the country for the next start.
     */
    public static void reportLocation(Context context) {
        // A null context falls back to sContext. Call registLocationContext first if null may be
        // passed.
        Context ctx = context != null ? context : sContext;
        // This is the default locale's country, not a position. It is empty for a locale with no
        // country, such as plain "en".
        String country = Locale.getDefault().getCountry();
        // Stored so that reportCountryCache on the next start can send it.
        prefs(ctx).edit().putString(KEY_COUNTRY, country).apply();
        report("gsdk_location", country);
    }

    private static void report(String event, String country) {
        JSONObject params = new JSONObject();
        try {
            // The keys are literals and the values strings, so put does not throw here. The catch
            // only satisfies the checked exception.
            params.put("country", country);
            // The time zone is read at report time, even for the cached country.
            params.put("timezone", TimeZone.getDefault().getID());
        } catch (JSONException e) {
            Timber.tag(TAG).e(e);
        }
        Timber.tag(TAG).d("%s: %s", event, params);
        SdkCoreData.getInstance().sendLog(event, params);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
