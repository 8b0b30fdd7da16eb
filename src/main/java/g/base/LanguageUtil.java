package g.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import gsdk.base.PrefsUtil;

/**
 * The game's chosen language: kept in preferences and applied to the app's resources.
 */
public class LanguageUtil {
    private static final String KEY_LANGUAGE = "gsdk_language";

    private LanguageUtil() {}

    /**
     * Applies the saved language, if any, to the app's resources.
     */
    public static void applySavedLanguage(Application application) {
        String language = PrefsUtil.getString(KEY_LANGUAGE, application, null);
        // Null or "" means no language was saved, and the system language stays.
        if (!TextUtils.isEmpty(language)) {
            apply(application.getResources(), language);
        }
    }

    /**
     * Saves the language (a tag such as "en", "zh-Hant" or "pt_BR") and applies it to the app's
     * resources and to those of the given context.
     */
    public static void changeLanguage(Context context, String language) {
        PrefsUtil.putString(KEY_LANGUAGE, language, context);
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        apply(app.getResources(), language);
        // A context with its own Resources, such as an Activity's, is not reached by the app's
        // update. A context that shares the app's Resources skips the second update.
        if (context.getResources() != app.getResources()) {
            apply(context.getResources(), language);
        }
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, String language) {
        // forLanguageTag splits only on '-', so an underscore tag such as "pt_BR" is rewritten to
        // "pt-BR" before it is parsed.
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        // A copy of the current configuration, so only the locale changes and every other setting
        // is kept.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
