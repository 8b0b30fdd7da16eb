/*
 * Supplies a fresh one-entry map under SCENE_TAG_KEY holding the scene string, whatever crashType
 * is passed.
 */
package com.bytedance.ttgame.module.crash.impl

import g.base.sd
import g.base.si

class SceneTagProvider(private val scene : String) : sd {

    override fun a(crashType: si?): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[CrashService.SCENE_TAG_KEY] = scene
        return map
    }
}
