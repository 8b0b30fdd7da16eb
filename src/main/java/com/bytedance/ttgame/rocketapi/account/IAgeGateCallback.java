package com.bytedance.ttgame.rocketapi.account;

/**
 * Answer of the age gate.
 */
public interface IAgeGateCallback extends IAccountCallback<AgeGateResult> {
}
