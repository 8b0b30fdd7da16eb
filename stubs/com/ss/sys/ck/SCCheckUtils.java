// Stand-in for the security library's captcha: popupCheckCode reports the dialog ready, then a
// result that did not pass (no one can solve the captcha here).
package com.ss.sys.ck;

import android.app.Activity;

public class SCCheckUtils {

    private final String url;
    private final int appId;

    private SCCheckUtils(String url, int appId) {
        this.url = url;
        this.appId = appId;
    }

    public static SCCheckUtils getInstance(Activity activity, String url, int appId, String appName,
                                           String installId, String deviceId, String channel) {
        return new SCCheckUtils(url, appId);
    }

    public void popupCheckCode(Activity activity, String uid, int uidType, SCCheckListener listener) {
        listener.dialogOnReady();
        listener.dialogOnResult(false, "check code not passed for uid " + uid + " (type " + uidType
                + ") of app " + appId + " at " + url);
    }
}
