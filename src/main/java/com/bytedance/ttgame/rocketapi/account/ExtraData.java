package com.bytedance.ttgame.rocketapi.account;

/**
 * One account of the sign-in history.
 */
public class ExtraData {
    /**
     * A long, like UserInfoResult.userId and the uid that switchAccountNoUI takes.
     */
    public long userId;
    public int userType;
}
