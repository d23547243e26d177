/*
 * Builds GET and POST requests from a JSONObject of parameters and runs them all on one shared
 * OkHttpClient, so every call uses its timeouts (15 s connect, 30 s read) and its dispatcher. post
 * and get only shape the request, and enqueue runs it off the main thread. The reply reaches the
 * caller through the main-looper handler as onSuccess(String) with the body text, or as onFailure
 * with the exception, so callbacks may touch views directly. Of the four ResultCallback methods,
 * enqueue calls only onSuccess(String) and onFailure. TestBackend reads the client and handler
 * fields by name through reflection, so renaming them breaks the tests.
 */
package com.bralario.aihealth.network;

import android.os.Handler;
import android.os.Looper;

import com.bralario.aihealth.utils.ParameterSortingUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Sends the app's requests with OkHttp and hands each reply to its callback on the main thread.
 */
public class OkHttpNetTask {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Posting through this handler moves every callback from OkHttp's worker thread onto the main
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface ResultCallback {
        void onSuccess(String result);

        void onSuccess(InputStream in);

        void onSuccess(byte[] result);

        void onFailure(Exception e);
    }

    /**
     * json true sends the params as a JSON body; false sends them as a sorted key=value form, as the
     * verification-code endpoints take them.
     */
    public static void post(boolean json, String url, JSONObject params, ResultCallback callback) {
        // Null params are treated as an empty object, so a JSON post sends "{}".
        if (params == null) {
            params = new JSONObject();
        }
        RequestBody body = json ? RequestBody.create(JSON, params.toString())
                : RequestBody.create(FORM, ParameterSortingUtils.generateNormalizedString(params));
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    /** Sends the params as a sorted query string. */
    public static void get(String url, JSONObject params, ResultCallback callback) {
        // A null params object, or an empty query, leaves the url unchanged.
        String query = params == null ? "" : ParameterSortingUtils.generateNormalizedString(params);
        if (query.length() > 0) {
            // A url that already has a query gets "&" before the new pairs, and a plain url gets
            // "?"; for example "x?a=1" becomes "x?a=1&" followed by the query.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    private static void enqueue(Request request, final ResultCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String text;
                try {
                    // Non-2xx replies are turned into an IOException such as "HTTP 404", so the
                    // caller sees them through onFailure rather than as a body.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    text = response.body().string();
                } catch (final IOException e) {
                    // This reuses the failure path above, which posts onFailure to the main
                    // thread. The return keeps a success from also being posted, and the finally
                    // block still closes the response first.
                    onFailure(call, e);
                    return;
                } finally {
                    // The response is closed whether the read succeeded or not, which frees the
                    // connection for reuse.
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(text);
                    }
                });
            }
        });
    }
}
