/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
