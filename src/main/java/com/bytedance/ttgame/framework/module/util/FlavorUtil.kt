package com.bytedance.ttgame.framework.module.util

import com.bytedance.ttgame.channel.base.BuildConfig

/**
 * True in the China build ("cn" flavor).
 */
fun isCnFlavor(): Boolean = BuildConfig.FLAVOR == "cn"

/**
 * True in the international build ("i18n" flavor).
 */
fun isI18nFlavor(): Boolean = BuildConfig.FLAVOR == "i18n"
