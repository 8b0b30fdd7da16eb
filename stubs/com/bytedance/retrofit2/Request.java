// Stand-in for the network library (retrofit2): the request a call sends, here only its url.
package com.bytedance.retrofit2;

public class Request {

    private final String url;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
