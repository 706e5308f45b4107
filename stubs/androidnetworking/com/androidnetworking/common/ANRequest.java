// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking 1.0.2, with the project's
// upload(url, method)): not served. Real HTTP on OkHttp off the main thread, results on the main looper.
package com.androidnetworking.common;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "PATCH", "OPTIONS"};
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "ANRequest");
        t.setDaemon(true);
        return t;
    });

    private final Request request;

    /** The app's Content-Type headers are dropped when there is a body: the body states its own type. */
    private ANRequest(String url, int method, Map<String, String> headers, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url).method(METHODS[method], body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (body == null || !header.getKey().equalsIgnoreCase("Content-Type"))
                builder.header(header.getKey(), header.getValue());
        }
        request = builder.build();
    }

    public void getAsString(StringRequestListener listener) {
        perform(ResponseBody::string, listener::onResponse, listener::onError);
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        perform(body -> new JSONObject(body.string()), listener::onResponse, listener::onError);
    }

    public void getAsBitmap(BitmapRequestListener listener) {
        perform(body -> {
            byte[] bytes = body.bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }, listener::onResponse, listener::onError);
    }

    private interface Parser<T> {
        /** Returns null or throws when the body is not of the requested type. */
        T parse(ResponseBody body) throws Exception;
    }

    private <T> void perform(Parser<T> parser, Consumer<T> onResponse, Consumer<ANError> onError) {
        EXECUTOR.execute(() -> {
            T result = null;
            ANError error = null;
            try (Response response = CLIENT.newCall(request).execute()) {
                if (response.code() >= 400)
                    error = new ANError(response.code(), response.body().string(), null);
                else if ((result = parser.parse(response.body())) == null)
                    error = new ANError(0, null, null);
            } catch (Exception e) {
                error = new ANError(0, null, e);
            }
            T finalResult = result;
            ANError finalError = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (finalError != null)
                    onError.accept(finalError);
                else
                    onResponse.accept(finalResult);
            });
        });
    }

    private static boolean permitsBody(int method) {
        return method != Method.GET && method != Method.HEAD;
    }

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /**
         * The tag is ignored in this stub. The library keeps it, so requests can be cancelled by
         * tag through AndroidNetworking.cancel.
         */
        public GetRequestBuilder setTag(Object tag) {
            return this;
        }

        /**
         * Priority is ignored in this stub. The library uses it to order requests in its executor
         * queue.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, Method.GET, Collections.emptyMap(), null);
        }
    }

    public static class DynamicRequestBuilder {
        private final String url;
        private final int method;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private JSONObject jsonBody;
        private String contentType;

        public DynamicRequestBuilder(String url, int method) {
            this.url = url;
            this.method = method;
        }

        public DynamicRequestBuilder addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public DynamicRequestBuilder addBodyParameter(Map<String, String> params) {
            bodyParameters.putAll(params);
            return this;
        }

        public DynamicRequestBuilder addJSONObjectBody(JSONObject json) {
            jsonBody = json;
            return this;
        }

        /**
         * Ignored here too, unlike the library, where priority orders the request queue.
         */
        public DynamicRequestBuilder setPriority(Priority priority) {
            return this;
        }

        /** Applies to a JSON body only; a form body keeps its own type. */
        public DynamicRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public ANRequest build() {
            RequestBody body = null;
            if (permitsBody(method) && jsonBody != null) {
                body = RequestBody.create(MediaType.parse(contentType != null ? contentType : "application/json; charset=utf-8"), jsonBody.toString());
            } else if (permitsBody(method)) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : bodyParameters.entrySet()) {
                    if (param.getValue() != null)
                        form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            }
            return new ANRequest(url, method, headers, body);
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private final int method;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public MultiPartBuilder(String url, int method) {
            this.url = url;
            this.method = method;
        }

        /**
         * Ignored here too, unlike the library, where priority orders the request queue.
         */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public MultiPartBuilder addMultipartParameter(Map<String, String> params) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null)
                    multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            return this;
        }

        public MultiPartBuilder addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file, String contentType) {
            if (file != null)
                multipart.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(contentType), file));
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            if (file == null)
                return this;
            String guessed = URLConnection.guessContentTypeFromName(file.getName());
            return addMultipartFile(key, file, guessed != null ? guessed : "application/octet-stream");
        }

        public MultiPartBuilder setContentType(String contentType) {
            multipart.setType(MediaType.parse(contentType));
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, method, headers, multipart.build());
        }
    }
}
