// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking 1.0.2, with the project's
// upload(url, method)): not served. Real HTTP on OkHttp off the main thread, results on the main looper.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.DynamicRequestBuilder request(String url, int method) {
        return new ANRequest.DynamicRequestBuilder(url, method);
    }

    public static ANRequest.MultiPartBuilder upload(String url, int method) {
        return new ANRequest.MultiPartBuilder(url, method);
    }
}
