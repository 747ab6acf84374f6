/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Hands a message to the paired watch while the client is connected. */
public class MessageApi {

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
                                                        String path, byte[] data) {
        if (client.isConnected()) {
            PairedWatch.messages.add(new PairedWatch.Message(nodeId, path, data));
        }
        return new PendingResult<SendMessageResult>(
                new SendMessageResult(new Status(client.isConnected())));
    }

    public static class SendMessageResult extends Result {
        SendMessageResult(Status status) {
            super(status);
        }
    }
}
