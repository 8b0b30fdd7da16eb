package com.bytedance.ttgame.rocketapi.account;

/**
 * The user an auto login on a poor network signed in.
 */
public class PeerNetworkUserInfoResult extends UserInfoResult {
}
