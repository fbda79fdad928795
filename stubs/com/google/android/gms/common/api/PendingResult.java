// Stand-in for the Play Games services API: a result that reaches its callback later, on the main
// thread, as the real client's results do.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final GoogleApiClient client;
    private final R result;

    PendingResult(GoogleApiClient client, R result) {
        this.client = client;
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        client.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
