/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The paired watch, in process: its data items by URI and the messages that it received. */
public class PairedWatch {
    public static final Map<String, DataMap> dataItems = new HashMap<String, DataMap>();
    public static final List<Message> messages = new ArrayList<Message>();

    public static class Message {
        public final String nodeId;
        public final String path;
        public final byte[] data;

        Message(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }
    }
}
