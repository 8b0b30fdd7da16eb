package com.bytedance.ttgame.rocketapi.pay;

/**
 * Answer of a product query.
 */
public interface IQueryProductsCallback extends IPayCallback<RocketGoods> {
}
