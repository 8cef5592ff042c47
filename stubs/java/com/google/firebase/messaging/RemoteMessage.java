// Stand-in for Firebase's RemoteMessage: a data message, i.e. a map of String keys to String
// values. There is no sender, so getFrom() answers null.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data != null ? data : new HashMap<String, String>();
    }

    public Map<String, String> getData() {
        return mData;
    }

    public String getFrom() {
        return null;
    }
}
