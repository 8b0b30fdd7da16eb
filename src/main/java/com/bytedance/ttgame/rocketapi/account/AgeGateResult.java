package com.bytedance.ttgame.rocketapi.account;

/**
 * The age gate status, as modifyAgeGateStatus last set it.
 */
public class AgeGateResult {
    /**
     * A new result holds false, the default for a boolean field.
     */
    public boolean status;
}
