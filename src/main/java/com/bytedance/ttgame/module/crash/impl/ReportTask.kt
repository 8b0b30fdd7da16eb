/*
 * Builds and sends one manual crash report when run. An event from tv.a with su.g() and the three
 * strings goes into the builder from vu.a(). Filter entries are added with a and custom parameters
 * with b, and the result of h is passed to the sender from wg.a(). Null maps are skipped, and any
 * Throwable is caught and handed to xf.a, so run never throws.
 */
package com.bytedance.ttgame.module.crash.impl

import g.base.si
import g.base.su
import g.base.tv
import g.base.vu
import g.base.wg
import g.base.xf

class ReportTask(
    private val name: String?,
    private val reason: String?,
    private val stacktrace: String?,
    private val filters: MutableMap<String, String>?,
    private val customParams: MutableMap<String, String>?
) : Runnable {
    override fun run() {
        try {
            val event = tv.a(
                su.g(),
                name,
                reason,
                stacktrace
            )
            val javaReportBuilder = vu.a()
                .a(si.j, event)
            // filters
            filters?.let {
                for ((key, value) in it) {
                    javaReportBuilder.a(key, value)
                }
            }
            // customParams
            customParams?.let {
                for ((key, value) in it) {
                    javaReportBuilder.b(key, value)
                }
            }
            val report = javaReportBuilder.h()
            // 上报
            val sender = wg.a()
            sender.a(report)
        } catch (t: Throwable) {
            xf.a(t)
        }
    }
}
