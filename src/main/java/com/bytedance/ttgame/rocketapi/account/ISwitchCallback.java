package com.bytedance.ttgame.rocketapi.account;

/**
 * Answer of an account switch: the user now signed in.
 */
public interface ISwitchCallback<T> extends IAccountCallback<T> {
}
