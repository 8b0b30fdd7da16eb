/*
 * Sets up crash reporting. init reads a remote settings flag that chooses between two sets of
 * upload hosts, registers DomainSwitchCallback to keep that flag current, and passes an
 * AlwaysReportFilter to st.a. It then sets three upload URLs on the builder from st.j() according
 * to flavor and passes context, aid and version to st. The other methods forward tags, scene tags,
 * script stack callbacks and custom parameters to st or to the npthAttachUserData instance that
 * init hands to st.b. Manual reports with filters are checked for content and then passed on as a
 * ReportTask.
 */
package com.bytedance.ttgame.module.crash.impl

import android.content.Context
import android.text.TextUtils
import com.bytedance.ttgame.channel.base.BuildConfig
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import g.base.aqy
import g.base.si
import g.base.st
import g.base.va
import g.base.vj
import g.main.NpthAttachUserData
import g.main.NpthParams
import timber.log.Timber

internal class CrashService : ICrashService {

    /**
     * The same instance is handed to st.b in init, so entries added through addCustomParams go
     * into the map this instance returns from getUserData.
     */
    private var npthAttachUserData: NpthAttachUserData = NpthAttachUserData()

    override fun addCustomParams(extraParams: MutableMap<String, String>) {
        npthAttachUserData.getUserData().putAll(extraParams)
    }

    override fun addTags(tagMap: MutableMap<String, String>) {
        st.a(tagMap)
    }

    override fun addSceneTag(sence: String) {
        st.b(SceneTagProvider(sence), si.m)
    }

    /**
     * Name is passed before reason, the reverse of this overload's parameter order.
     */
    override fun reportCrash(reason: String?, name: String?, stackTrace: String?) {
        st.a(name, reason, stackTrace)
    }

    override fun reportCrash(
        name: String?,
        reason: String?,
        stacktrace: String?,
        filters: MutableMap<String, String>?,
        customParams: MutableMap<String, String>?
    ) {
        // Rejects only when all three strings are null or empty, so a report with just a name
        // still goes through.
        if (TextUtils.isEmpty(stacktrace) && TextUtils.isEmpty(name) && TextUtils.isEmpty(reason)) {
            Timber.w("report content null")
            return
        }
        vj.b().a(ReportTask(name, reason, stacktrace, filters, customParams))
    }

    override fun setScriptStackCallback(callback: ICrashService.IScriptCallback) {
        st.a(ScriptStackProvider(callback))
    }

    fun init(context: Context) {
        val settings = aqy.a.a(context)
        val appSettings = settings.b()
        // The flag is read before any URL is built, because every URL helper below branches on
        // mUseGPMDomain.
        mUseGPMDomain = appSettings.a().optBoolean(SETTINGS_ID, true)
        appSettings.b(DomainSwitchCallback.instance)
        st.a(AlwaysReportFilter())
        val builder: va = st.j()
        // Each URL is evaluated once here and passed as a String. A later change of mUseGPMDomain
        // by DomainSwitchCallback therefore alters only later reads of these getters, not the URLs
        // already given to the builder.
        if (isI18nFlavor()) {
            builder.e(API_JAVA_CRASH_UPLOAD_URL)
            builder.a(API_LAUNCH_CRASH_UPLOAD_URL)
            builder.b(API_NATIVE_CRASH_UPLOAD_URL)
        } else {
            builder.e(getJavaFallbackUrl())
            builder.a(getLaunchFallbackUrl())
            builder.b(getNativeFallbackUrl())
        }
        st.b(npthAttachUserData, si.m)
        val aid: Int
        val version: String
        // The i18n flavor passes 2293 as aid and other flavors pass 2292; both use the build's
        // version name.
        if (isI18nFlavor()) {
            aid = 2293
            version = BuildConfig.VERSION_NAME
        } else {
            aid = 2292
            version = BuildConfig.VERSION_NAME
        }
        st.a(context, NpthParams(), true, false, true)
        st.a(aid, version)
    }

    companion object {
        private const val SETTINGS_ID = "monitor_domain_switch"
        @JvmField
        internal var mUseGPMDomain: Boolean = true

        private fun getSgDomain(): String {
            return if (mUseGPMDomain) {
                "https://collector-east.example"
            } else {
                "https://legacy-east.example"
            }
        }

        private fun getUsDomain(): String {
            return if (mUseGPMDomain) {
                "https://collector-asia.example"
            } else {
                "https://legacy-asia.example"
            }
        }

        private fun getJavaFallbackUrl(): String {
            return if (mUseGPMDomain) {
                "https://collector-cn.example/monitor/collect/c/crash"
            } else {
                "https://legacy-cn.example/monitor/collect/c/crash"
            }
        }

        private fun getLaunchFallbackUrl(): String {
            return if (mUseGPMDomain) {
                "https://collector-cn.example/monitor/collect/c/exception"
            } else {
                "https://legacy-cn.example/monitor/collect/c/exception"
            }
        }

        private fun getNativeFallbackUrl(): String {
            return if (mUseGPMDomain) {
                "https://collector-cn.example/monitor/collect/c/native_bin_crash"
            } else {
                "https://legacy-cn.example/monitor/collect/c/native_bin_crash"
            }
        }

        //事件上报接口
        var API_JAVA_CRASH_UPLOAD_URL: String =
            getSgDomain() + "/monitor/collect/c/crash"
            get() {
                // When I18nUtils.isAmerica() is true the path is joined to getSgDomain(),
                // otherwise to getUsDomain(); the other two URL properties choose their host the
                // same way on each read.
                return if (I18nUtils.isAmerica()) {
                    getSgDomain() + "/monitor/collect/c/crash"
                } else {
                    getUsDomain() + "/monitor/collect/c/crash"
                }
            }

        var API_LAUNCH_CRASH_UPLOAD_URL: String =
            getSgDomain() + "/monitor/collect/c/exception"
            get() {
                return if (I18nUtils.isAmerica()) {
                    getSgDomain() + "/monitor/collect/c/exception"
                } else {
                    getUsDomain() + "/monitor/collect/c/exception"
                }
            }

        var API_NATIVE_CRASH_UPLOAD_URL: String =
            getSgDomain() + "/monitor/collect/c/native_bin_crash"
            get() {
                return if (I18nUtils.isAmerica()) {
                    getSgDomain() + "/monitor/collect/c/native_bin_crash"
                } else {
                    getUsDomain() + "/monitor/collect/c/native_bin_crash"
                }
            }

        const val SCENE_TAG_KEY = "scene"
    }
}
