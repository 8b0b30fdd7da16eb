// Stand-in for the network library (retrofit2): a call to the server stand-in. enqueue answers on
// a background thread, as a real network call does.
package com.bytedance.retrofit2;

import java.util.concurrent.Callable;

import gsdk.base.HttpResponse;
import gsdk.base.RequestCallback;

public class Call<T> {

    private final Request request;
    private final Callable<HttpResponse<T>> server;

    /**
     * @param server works out the answer when the call is enqueued; a thrown exception is the
     *               failure the callback gets
     */
    public Call(Request request, Callable<HttpResponse<T>> server) {
        this.request = request;
        this.server = server;
    }

    public Request request() {
        return request;
    }

    /**
     * The server's answer is taken now, from the data it holds at enqueue, and handed to the
     * callback on a background thread.
     */
    public void enqueue(final RequestCallback<T> callback) {
        HttpResponse<T> response = null;
        Exception failure = null;
        try {
            response = server.call();
        } catch (Exception e) {
            failure = e;
        }
        final HttpResponse<T> answer = response;
        final Exception error = failure;
        Thread thread = new Thread(() -> {
            if (error != null) {
                callback.onFailure(this, error);
            } else {
                callback.onResponse(this, answer);
            }
        }, "retrofit-call");
        thread.setDaemon(true);
        thread.start();
    }
}
