package gsdk.base;

import androidx.annotation.Nullable;

/**
 * A server answer: whether it succeeded and its body (a failed answer may still carry one).
 */
public class HttpResponse<T> {

    private final boolean successful;
    @Nullable
    private final T body;

    /**
     * The flag and the body are independent; check isSuccessful() before using the body.
     */
    public HttpResponse(boolean successful, @Nullable T body) {
        this.successful = successful;
        this.body = body;
    }

    public boolean isSuccessful() {
        return successful;
    }

    @Nullable
    public T body() {
        return body;
    }
}
