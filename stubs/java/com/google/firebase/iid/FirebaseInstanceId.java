// Stand-in for Firebase's FirebaseInstanceId: there is no push service to register with, so no
// token is ever issued and getToken() answers null, as the real one does before a token exists.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
