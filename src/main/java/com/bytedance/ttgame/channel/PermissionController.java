/*
 * Requests runtime permissions and routes the result back to a per-request listener.
 * checkPermission asks only for permissions not yet granted, stores the listener under a rolling
 * request code in a static map and calls ActivityCompat.requestPermissions.
 * dispatchPermissionResult, fed the activity's result with that same code, reports each
 * permission's outcome through PermissionUserActionHelper, shows a toast for some permanently
 * denied ones, then calls and removes the listener. If nothing needs asking, the listener is
 * called at once.
 */
package com.bytedance.ttgame.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.ttgame.channel.base.R;
import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionController {
    /**
     * Last request code handed out; checkPermission increments it before use and wraps past 255 to
     * 0, so the codes cycle 1..255, then 0, 1, and so on.
     */
    private static int sIncRequestCode = 0;

    /**
     * Pending listeners by request code; an entry is removed only when a non-empty result for that
     * code is dispatched.
     */
    private static Map<Integer, IPermissionReqListener> mListenerMap = new HashMap<>();

    public static void dispatchPermissionResult(final Activity activity,
                                                final int requestCode,
                                                @NonNull final String[] permissions,
                                                @NonNull final int[] grantResults) {
        // On empty arrays nothing is reported and the listener stays in the map.
        if (permissions.length == 0 || grantResults.length == 0) {
            //Permission Result empty
            return;
        }

        // grantResults is indexed by the permission index, so both arrays are expected to line up
        // one to one.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // 同意或拒绝处理, 用户已禁止该权限，且选中不再提示
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    showGrantToast(activity.getApplicationContext(), permissions[i]);
                    // ACTION_DENIED_WITH_NO_REMIND (-2) marks "denied with don't-ask-again",
                    // kept apart from the platform's PERMISSION_DENIED (-1).
                    PermissionUserActionHelper.reportUserSelect(activity, permissions[i], PermissionUserActionHelper.ACTION_DENIED_WITH_NO_REMIND);
                }
                else {
                    // Denied but still askable: the raw platform result (-1) is reported.
                    PermissionUserActionHelper.reportUserSelect(activity, permissions[i], grantResults[i]);
                }
            }
            else {
                PermissionUserActionHelper.reportUserSelect(activity, permissions[i], grantResults[i]);
            }
        }

        IPermissionReqListener callback = mListenerMap.get(requestCode);
        if (callback != null) {
            // allGranted is true only if every returned result is PERMISSION_GRANTED; the arrays
            // passed on come from the result, which lists only the permissions actually requested.
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            callback.onPermissionRequest(allGranted, permissions, grantResults);
            mListenerMap.remove(requestCode);
        }
    }

    public static void checkPermission(Activity activity,
                                       String permission,
                                       IPermissionReqListener callback) {
        checkPermission(activity, new String[]{permission}, callback);
    }

    public static void checkPermission(Activity activity,
                                       String[] permissions,
                                       IPermissionReqListener callback) {
        if (activity == null || permissions == null || permissions.length <= 0) {
            return;
        }

        // Collects only non-empty permissions that are not yet granted; these, not the full input,
        // go into the system request.
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                continue;
            }
            try {
                if (ContextCompat.checkSelfPermission(activity, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            } catch (Exception e) {
                // 检查权限出现异常时，仍然申请该权限
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            // Example: after the 255th request the counter reaches 256, is reset to 0 and 0 is
            // used; a listener still stored under a reused code is replaced.
            ++sIncRequestCode;
            if (sIncRequestCode > 255) {
                sIncRequestCode = 0;
            }
            mListenerMap.put(sIncRequestCode, callback);
            ActivityCompat.requestPermissions(activity,
                                              permissionList.toArray(new String[permissionList.size()]),
                                              sIncRequestCode);
        }
        else {
            if (callback != null) {
                // Here the listener receives the original array and null grantResults, so
                // listeners must accept a null results array.
                callback.onPermissionRequest(true, permissions, null);
            }
            // 权限均已授予，直接上报用户同意
            for (int i = 0; i < permissions.length; i++) {
                // Reports every input entry as granted, including any empty string that was
                // skipped above.
                PermissionUserActionHelper.reportUserSelect(activity, permissions[i], PackageManager.PERMISSION_GRANTED);
            }
        }
    }

    /**
     * Only the camera permission and the two external-storage permissions have a message; any
     * other permission shows nothing.
     */
    public static void showGrantToast(Context context, String permission) {

        if (TextUtils.isEmpty(permission)) {
            return;
        }

        if (Manifest.permission.CAMERA.equals(permission)) {
            Toast.makeText(context, context.getString(R.string.gsdk_webview_upload_permission_video), Toast.LENGTH_SHORT).show();
        }
        else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) ||
                Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            Toast.makeText(context, context.getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
        }
    }
}
