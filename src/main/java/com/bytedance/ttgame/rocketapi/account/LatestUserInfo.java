package com.bytedance.ttgame.rocketapi.account;

/**
 * The user signed in now.
 */
public class LatestUserInfo extends UserInfoResult {
}
