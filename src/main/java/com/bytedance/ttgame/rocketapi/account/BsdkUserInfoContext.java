package com.bytedance.ttgame.rocketapi.account;

/**
 * The signed-in user as other modules read it. Holders keep this object and read it again at
 * each use, so it always answers for the user signed in now (empty strings when there is none).
 */
public interface BsdkUserInfoContext {
    String getUserId();

    /**
     * Read it again at each use, since it follows the current sign-in.
     */
    String getUserType();
}
