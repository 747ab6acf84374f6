/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.wearable;

public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(DataMap.fromByteArray(dataItem.data));
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
