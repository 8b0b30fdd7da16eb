// Stand-in for the settings library: keeps the app settings in SharedPreferences and tells its
// listeners when new settings arrive.
package g.base

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

class aqy private constructor(private val prefs: SharedPreferences) {

    companion object a {
        private const val KEY_APP_SETTINGS = "app_settings"
        private val listeners = CopyOnWriteArraySet<(SettingsData?) -> Unit>()

        /** The settings of the app that [context] belongs to. */
        fun a(context: Context): aqy =
            aqy(context.getSharedPreferences("settings_library", Context.MODE_PRIVATE))
    }

    /** The app settings: cached values and update listeners. */
    fun b(): AppSettings = AppSettings()

    /**
     * New settings arrived: their app settings are kept (a null update keeps the old ones) and
     * every listener is told.
     */
    fun updateSettings(data: SettingsData?) {
        data?.appSettings?.let { prefs.edit().putString(KEY_APP_SETTINGS, it.toString()).apply() }
        listeners.forEach { it(data) }
    }

    inner class AppSettings {
        /** The cached app settings, empty before any arrived. */
        fun a(): JSONObject = JSONObject(prefs.getString(KEY_APP_SETTINGS, null) ?: "{}")

        fun b(listener: (SettingsData?) -> Unit) {
            listeners.add(listener)
        }
    }
}
