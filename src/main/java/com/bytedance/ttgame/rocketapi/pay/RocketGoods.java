package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.rocketapi.callback.BaseResult;

/**
 * Result of a goods or product query.
 */
public class RocketGoods extends BaseResult {
}
