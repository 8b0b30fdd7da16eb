package com.bytedance.ttgame.framework.module.network

import com.bytedance.retrofit2.Retrofit
import com.bytedance.ttgame.framework.module.spi.IService

/**
 * The network service: builds a Retrofit for a base url, whose API interfaces make the calls.
 */
interface IRetrofitService : IService {

    /**
     * Returns a Retrofit whose base url is url.
     */
    fun createNewRetrofit(url: String): Retrofit
}
