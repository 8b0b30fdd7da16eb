package gsdk.main;

import android.net.Uri;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.List;

import gsdk.base.PrefsUtil;

/**
 * Decides whether a page's url is on a domain the bridge whitelist allows.
 */
public class DomainUtil {

    /** The whitelist from the latest successful fetch; null until one succeeds in this run. */
    public static List<String> sWhiteList;

    /**
     * True when the url's host is a whitelisted domain or a subdomain of one. Before a fetch has
     * succeeded in this run, the list saved to prefs by an earlier fetch is used.
     */
    public static boolean isSafeDomain(String url) {
        if (url == null) {
            return false;
        }
        List<String> whiteList = sWhiteList;
        // The saved list also answers when the latest fetch in this run failed.
        if (whiteList == null) {
            whiteList = PrefsUtil.getStringList("bridge_white_list", SdkCoreData.getInstance().getAppContext());
        }
        if (whiteList == null) {
            return false;
        }
        // Urls without a host, such as "about:blank" or a relative path, are never safe.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String domain : whiteList) {
            // Matching on "." + domain lets a.example.com pass for example.com but keeps
            // notexample.com from matching.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
