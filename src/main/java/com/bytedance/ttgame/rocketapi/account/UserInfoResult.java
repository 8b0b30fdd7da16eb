package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.rocketapi.callback.BaseResult;

/**
 * A user as a sign-in call hands it back.
 */
public class UserInfoResult extends BaseResult {
    /**
     * Same long id as ExtraData.userId and the uid that switchAccountNoUI takes.
     */
    public long userId;
    /** The account type the user was made with. */
    public int userType;
    /** Token of the user's latest sign-in. */
    public String token;
    public String sdkOpenId;
}
