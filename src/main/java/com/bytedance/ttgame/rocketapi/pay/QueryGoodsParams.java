package com.bytedance.ttgame.rocketapi.pay;

/**
 * The game's goods query. The billing service here answers every query unpaid, so it reads none
 * of it.
 */
public class QueryGoodsParams {
}
