// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking 1.0.2, with the project's
// upload(url, method)): not served. Real HTTP on OkHttp off the main thread, results on the main looper.
package com.androidnetworking.common;

public class Method {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    public static final int HEAD = 4;
    public static final int PATCH = 5;
    public static final int OPTIONS = 6;
}
