// Stand-in for the network library's service behind IRetrofitService: a Retrofit per base url.
package com.bytedance.retrofit2;

import com.bytedance.ttgame.framework.module.network.IRetrofitService;

public class RetrofitService implements IRetrofitService {

    @Override
    public Retrofit createNewRetrofit(String url) {
        return new Retrofit(url);
    }
}
