package com.bytedance.ttgame.module.crash.api

import com.bytedance.ttgame.framework.module.spi.IService

/**
 * Crash reporting for the game: tags, scene, custom params and script stacks go into every
 * report; reportCrash sends one.
 */
interface ICrashService : IService {

    /** Adds params to the user data of every report; a repeated key overwrites the earlier value. */
    fun addCustomParams(extraParams: MutableMap<String, String>)

    /** Adds tags to every report. */
    fun addTags(tagMap: MutableMap<String, String>)

    /** Sets the scene that every report carries. */
    fun addSceneTag(sence: String)

    /** Reports a crash through the crash library. */
    fun reportCrash(reason: String?, name: String?, stackTrace: String?)

    /** Builds and sends a report with its own filters and custom params; dropped when all three fields are empty. */
    fun reportCrash(
        name: String?,
        reason: String?,
        stacktrace: String?,
        filters: MutableMap<String, String>?,
        customParams: MutableMap<String, String>?
    )

    /** Sets the source of the script (game engine) stack that every report carries. */
    fun setScriptStackCallback(callback: IScriptCallback)

    /** The game's script crash; any value may be null or empty. */
    interface IScriptCallback {
        // These are properties, so an implementation may return fresh values each time they are
        // read.
        val crashReason: String?
        val crashName: String?
        val crashStack: String?
    }
}
