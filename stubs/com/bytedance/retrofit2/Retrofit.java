// Stand-in for the network library (retrofit2): create(api) hands back the server stand-in
// (LocalServer) for every API interface it implements, bound to this base url.
package com.bytedance.retrofit2;

public class Retrofit {

    private final String baseUrl;

    public Retrofit(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public <T> T create(Class<T> service) {
        // Retrofit itself hands back a proxy for any API interface; this stub throws for any
        // interface LocalServer does not implement.
        if (!service.isAssignableFrom(LocalServer.class)) {
            throw new IllegalArgumentException("no server stand-in for " + service.getName());
        }
        return service.cast(new LocalServer(baseUrl));
    }
}
