package com.bytedance.ttgame.module.abtest.api;

import com.bytedance.ttgame.framework.module.spi.IService;

/**
 * A/B test module; its Lifecycle starts the implementation.
 */
public interface IABTestService extends IService {
}
