package gsdk.base

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * The SDK's own preference store: strings and string lists kept in one preference file, so they
 * survive a restart.
 */
object PrefsUtil {
    private const val FILE_NAME = "gsdk_prefs"

    /**
     * All keys share one file, so a string and a list saved under the same key overwrite each
     * other.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * The saved string, or [defValue] when none was saved.
     */
    @JvmStatic
    fun getString(key: String, context: Context, defValue: String?): String? =
        prefs(context).getString(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?, context: Context) {
        // A null value removes the key, so getString then gives the default.
        prefs(context).edit().putString(key, value).apply()
    }

    /**
     * The saved list, or null when none was ever saved under [key].
     */
    @JvmStatic
    fun getStringList(key: String, context: Context): List<String>? {
        val json = prefs(context).getString(key, null) ?: return null
        // Read here only keys written by putStringList; other text does not parse as a JSON array.
        val array = JSONArray(json)
        // A saved ["a","b"] comes back as a two-element list ["a","b"].
        return List(array.length()) { array.optString(it) }
    }

    /**
     * Saves the list as a JSON array.
     */
    @JvmStatic
    fun putStringList(key: String, list: List<String>, context: Context) {
        // apply() writes in the background; the list is readable at once in this process.
        prefs(context).edit().putString(key, JSONArray(list).toString()).apply()
    }
}
