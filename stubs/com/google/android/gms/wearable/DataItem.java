/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.wearable;

public class DataItem {
    final byte[] data;

    DataItem(byte[] data) {
        this.data = data;
    }
}
