// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking 1.0.2, with the project's
// upload(url, method)): not served. Real HTTP on OkHttp off the main thread, results on the main looper.
package com.androidnetworking.interfaces;

import org.json.JSONObject;

import com.androidnetworking.error.ANError;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
