// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking 1.0.2, with the project's
// upload(url, method)): not served. Real HTTP on OkHttp off the main thread, results on the main looper.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
