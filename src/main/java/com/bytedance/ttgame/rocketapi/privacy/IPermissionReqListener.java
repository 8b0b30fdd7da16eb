package com.bytedance.ttgame.rocketapi.privacy;

/**
 * Told once how a permission request ended: whether all were granted, and each result.
 */
public interface IPermissionReqListener {
    /**
     * grantResults[i] is the result for permissions[i]; both arrays have the same length.
     */
    void onPermissionRequest(boolean allGranted, String[] permissions, int[] grantResults);
}
