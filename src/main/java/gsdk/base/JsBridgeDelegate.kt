package gsdk.base

import android.net.Uri
import android.webkit.WebView
import com.bytedance.ttgame.module.webview.WebViewService
import gsdk.main.BridgeMethodRegistry
import gsdk.main.DomainUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the bridge's own urls, which a page loads to call an SDK method:
 *
 * `gsdk://bridge/?method=<name>&params=<url-encoded JSON object>&callback=<js function>`
 *
 * params and callback may be left out. The method's JSON result is handed back to the page by
 * evaluating `<callback>(<result>)`.
 */
class JsBridgeDelegate private constructor() {

    /** True for a bridge url, and only while the bridge config is enabled. */
    fun canHandleUrl(url: String): Boolean {
        // "!= true" also covers a null config, so the bridge stays off until one is set.
        if (BridgeManager.instance.getConfig()?.isEnabled != true) {
            return false
        }
        val uri = Uri.parse(url)
        return SCHEME == uri.scheme && HOST == uri.host
    }

    /**
     * Calls the method a bridge url names, only when the WebView's current page is on a safe domain.
     * Returns true when the method was found and called (its result is handed back when the url
     * names a callback); false for any other url, an unsafe page, an unknown method or params that
     * are not a JSON object.
     */
    fun delegateMessage(webView: WebView, url: String): Boolean {
        if (!canHandleUrl(url)) {
            return false
        }
        // The page's url, not the bridge url, decides whether the call is allowed. It may be null
        // before any page has loaded.
        val pageUrl = webView.url
        if (!DomainUtil.isSafeDomain(pageUrl)) {
            WebViewService.logUtil.error(TAG, "page not on a safe domain: $pageUrl")
            return false
        }
        val uri = Uri.parse(url)
        val methodName = uri.getQueryParameter("method")
        // A url without a method parameter looks nothing up and is refused.
        val method = if (methodName == null) null else BridgeMethodRegistry.getInstance().get(methodName)
        if (method == null) {
            WebViewService.logUtil.error(TAG, "no bridge method: $methodName")
            return false
        }
        val params = try {
            // getQueryParameter url-decodes the value. Missing params become "{}", so the method
            // always gets an object.
            JSONObject(uri.getQueryParameter("params") ?: "{}")
        } catch (e: JSONException) {
            WebViewService.logUtil.error(TAG, "bad params for $methodName: ${e.message}")
            return false
        }
        val result = method.call(params)
        WebViewService.logUtil.debug(TAG, "$methodName -> $result")
        val callback = uri.getQueryParameter("callback")
        // A missing or empty callback means the result is only logged.
        if (!callback.isNullOrEmpty()) {
            // The result is inserted as JSON text: callback "cb" with result {"user_id":1} runs
            // cb({"user_id":1}).
            webView.evaluateJavascript("$callback($result)", null)
        }
        return true
    }

    companion object {
        private const val TAG = "JsBridgeDelegate"
        private const val SCHEME = "gsdk"
        private const val HOST = "bridge"

        val instance = JsBridgeDelegate()
    }
}
