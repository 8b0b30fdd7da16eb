/*
 * On each call reads reason, name and stack from the script callback, replaces null or empty
 * values with empty strings, and serialises them with Gson as one JSON object.
 */
package com.bytedance.ttgame.module.crash.impl

import android.text.TextUtils
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.google.gson.Gson
import g.base.sr

class ScriptStackProvider(private val callback : ICrashService.IScriptCallback) : sr {

    override fun a(): String {
        val crashReason = callback.crashReason
        val crashName = callback.crashName
        val crashStack = callback.crashStack
        // For example, a null reason, name "E" and stack "s" give
        // {"crash_reason":"","crash_name":"E","crash_data":"s"}.
        val params = mapOf(
            "crash_reason" to if (TextUtils.isEmpty(crashReason)) "" else crashReason,
            "crash_name" to if (TextUtils.isEmpty(crashName)) "" else crashName,
            "crash_data" to if (TextUtils.isEmpty(crashStack)) "" else crashStack
        )
        return Gson().toJson(params)
    }
}
