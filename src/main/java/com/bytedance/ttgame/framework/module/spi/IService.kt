package com.bytedance.ttgame.framework.module.spi

/**
 * Marker of the service interfaces that [ModuleManager] hands out.
 */
interface IService
