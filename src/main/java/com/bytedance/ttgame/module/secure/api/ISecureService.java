package com.bytedance.ttgame.module.secure.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IService;

/**
 * The secure module: device protection, secure headers, the packet channel, the captcha popup
 * and the emulator check.
 */
public interface ISecureService extends IService {

    /** Hands the device id and install id to the protection library once init is done. */
    void setParams(String did, String iid);

    /**
     * Shows the captcha popup. Its ready, result, close and error events reach callback.
     */
    void popCheckCode(Activity activity, String url, String uid, int uidType, PopCheckCodeCallback callback);

    /** The common params as JSON, protected and Base64 encoded. */
    String getSecureHeaders();

    /** The next packet the channel received, or null when none. */
    byte[] getGPPacketData();

    byte[] getGPPacketText();

    int uploadPacketData(byte[] data);

    int uploadPacketText(byte[] data);

    void setPriority(int priority);

    /**
     * The verdict may take up to the 2 s that emulatorJudgmentWaitTime counts down.
     */
    void isEmulator(ISecureEmulatorCallback callback);

    /** How many ms are left of the 2 s wait for the emulator verdict; 0 once it is known. */
    long emulatorJudgmentWaitTime();

    boolean canShowVisitor();
}
