package gsdk.base;

import com.bytedance.retrofit2.Call;

/**
 * Answer of an enqueued call. It comes off the calling thread, as the network answers.
 */
public interface RequestCallback<T> {

    /** The server answered; the response says whether it succeeded. */
    void onResponse(Call<T> call, HttpResponse<T> response);

    /** No answer could be had (the request failed before the server answered). */
    void onFailure(Call<T> call, Throwable t);
}
