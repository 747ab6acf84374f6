/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.common.api;

/**
 * A class here; in Play services, Result is an interface.
 */
public class Result {
    private final Status status;

    public Result(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
