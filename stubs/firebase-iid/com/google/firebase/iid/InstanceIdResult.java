// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid <= 20.x): the real one needs a Firebase
// project and Google's servers. The instance id token is made once per process.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
