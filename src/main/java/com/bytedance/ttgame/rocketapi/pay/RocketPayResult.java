package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.rocketapi.callback.BaseResult;

/**
 * Result of a purchase.
 */
public class RocketPayResult extends BaseResult {
}
