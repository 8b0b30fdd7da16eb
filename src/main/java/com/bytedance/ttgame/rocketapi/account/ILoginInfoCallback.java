package com.bytedance.ttgame.rocketapi.account;

/**
 * Answer of a latest user info query.
 */
public interface ILoginInfoCallback extends IAccountCallback<LatestUserInfo> {
}
