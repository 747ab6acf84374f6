/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.common.api;

/** The answer of a call, handed to the callback as soon as it is set. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        // Runs the callback at once, inside this call; Play services delivers it later through the
        // main looper.
        callback.onResult(result);
    }
}
