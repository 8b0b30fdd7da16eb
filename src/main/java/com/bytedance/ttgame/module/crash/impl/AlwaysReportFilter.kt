/*
 * Implements sn with both overloads returning true for every input, null arguments included.
 */
package com.bytedance.ttgame.module.crash.impl

import g.base.sn

class AlwaysReportFilter : sn {
    override fun a(throwable: Throwable?, thread: Thread?): Boolean {
        return true
    }

    override fun a(
        type: String?,
        content: String?
    ): Boolean {
        return true
    }
}
