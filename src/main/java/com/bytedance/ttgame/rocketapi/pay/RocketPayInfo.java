package com.bytedance.ttgame.rocketapi.pay;

/**
 * What the game asks to buy.
 */
public class RocketPayInfo {
    /**
     * With amount in minor units, 4.99 in a two-decimal currency is 499.
     */
    public String productId;
    /** Price in the smallest unit of the currency. */
    public long amount;
}
