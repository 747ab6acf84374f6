/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Reads the data item that the paired watch holds under a URI; null where it holds none. */
public class DataApi {

    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        DataMap dataMap = client.isConnected() ? PairedWatch.dataItems.get(uri.toString()) : null;
        return new PendingResult<DataItemResult>(new DataItemResult(new Status(client.isConnected()),
                dataMap == null ? null : new DataItem(dataMap.toByteArray())));
    }

    public static class DataItemResult extends Result {
        private final DataItem dataItem;

        DataItemResult(Status status, DataItem dataItem) {
            super(status);
            this.dataItem = dataItem;
        }

        public DataItem getDataItem() {
            return dataItem;
        }
    }
}
