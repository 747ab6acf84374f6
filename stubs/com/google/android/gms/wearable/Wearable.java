/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.wearable;

public class Wearable {
    /**
     * A plain Object rather than an Api, which the stub builder accepts and ignores.
     */
    public static final Object API = new Object();
    public static final MessageApi MessageApi = new MessageApi();
    public static final DataApi DataApi = new DataApi();
}
