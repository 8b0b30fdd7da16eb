/*
 * Keeps a game-info JSON object in preferences and, when a permission choice is reported, sends it
 * as a "permission_click" analytics event with the permission name, the user action code and the
 * unique id added. setGameInfo has to run first for the game fields to appear; otherwise the event
 * starts from an empty object.
 */
package com.bytedance.ttgame.channel.utils

import android.content.Context
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import gsdk.base.PrefsUtil
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * 记录授权时用户的选择
 *
 */
class PermissionUserActionHelper {
    companion object {
        private const val TAG = "PermissionUserActionHelper"

        private const val REPORT_EVENT_NAME = "permission_click"

        /**
         * Kept apart from PackageManager.PERMISSION_GRANTED (0) and PERMISSION_DENIED (-1), so all
         * three choices can be sent in permission_id.
         */
        const val ACTION_DENIED_WITH_NO_REMIND = -2

        private const val KEY_GAME_INFO = "permission_user_select_game_info"
        /**
         * Used both as the default when reading and as the value stored for a null gameInfo, so
         * the JSONObject parser is handed an object.
         */
        private const val NULL_JSON = "{}"

        /**
         * 上报用户对权限申请的选择
         * @param permission - 权限字符串
         * @param userAction - 用户行为，例如PackageManager.PERMISSION_GRANTED，PackageManager.PERMISSION_DENIED，ACTION_DENIED_WITH_NO_REMIND
         */
        @JvmStatic
        fun reportUserSelect(context: Context?, permission: String?, userAction: Int) {
            // With a null context no event is sent and nothing is logged.
            context ?: return
            try {
                val gameInfoJson = getGameInfo(context)
                // A stored string that is not valid JSON raises JSONException, which is caught
                // below, so the event is dropped and only logged. Stored keys that share a name
                // with the fields added here are overwritten.
                val paramsJson = JSONObject(gameInfoJson)
                // A null permission is sent as an empty string, so the key is always present.
                paramsJson.put("permission_name", permission ?: "")
                paramsJson.put("permission_id", userAction)
                paramsJson.put("user_unique_id", GameSdkConfig.getUniqueId())
                SdkCoreData.getInstance().sendLog(REPORT_EVENT_NAME, paramsJson)
                Timber.tag(TAG).d("reportUserSelect -> report info : $paramsJson")
            } catch (e: JSONException) {
                Timber.tag(TAG).d("reportUserSelect -> report error : $e")
            }
        }

        private fun getGameInfo(context: Context?): String {
            if (context != null) {
                // The preference read already defaults to "{}"; the null check below covers a null
                // return, and both fallbacks give the same "{}".
                val gameInfoJsonString = PrefsUtil.getString(KEY_GAME_INFO, context, NULL_JSON)
                if (gameInfoJsonString != null) {
                    return gameInfoJsonString
                }
            }
            return NULL_JSON
        }

        @JvmStatic
        fun setGameInfo(context: Context?, gameInfo: JSONObject?): Context? {
            if (context != null) {
                Timber.tag(TAG).d("setGameInfo -> gameInfo:$gameInfo")
                // A null gameInfo stores "{}", which replaces any game info saved earlier.
                val gameInfoJsonString = gameInfo?.toString() ?: NULL_JSON
                PrefsUtil.putString(KEY_GAME_INFO, gameInfoJsonString, context)
            }
            // The given context is returned unchanged, including null.
            return context
        }
    }

}
