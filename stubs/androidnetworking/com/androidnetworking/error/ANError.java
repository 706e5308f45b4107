// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking 1.0.2, with the project's
// upload(url, method)): not served. Real HTTP on OkHttp off the main thread, results on the main looper.
package com.androidnetworking.error;

/** errorCode is the HTTP status, or 0 when no usable response arrived (errorBody is then null). */
public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;

    public ANError(int errorCode, String errorBody, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
