/*
 * Each request is built from one params map: c takes the map given to the constructor, and a takes
 * a map passed in directly. The caller's map is changed in place when the customer id is added,
 * and it is read again later on the worker thread. Every call starts a new thread that encodes the
 * map, sends it and reads the reply. A Handler bound to the main looper then hands the outcome
 * back, so listener code may touch views.
 */
package com.ixtalor.qingkcloud.general.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The app's HTTP client: POSTs the params form-encoded to the server_url, with customerId added
 * when logged in, off the main thread, and answers on the main thread. A request that fails calls
 * onFail with no message.
 */
public class a<T> {
    /**
     * Null when the instance is made with the one-argument constructor; c passes on whatever is
     * held here.
     */
    private final HashMap<String, Object> params;
    /**
     * Used for the login check, the stored customer id and the server_url string resource.
     */
    private final Context context;

    public a(HashMap<String, Object> params, Context context) {
        this.params = params;
        this.context = context;
    }

    public a(Context context) {
        this(null, context);
    }

    /** Sends the constructor's params. */
    public void c(HttpListener listener) {
        a(params, listener);
    }

    /**
     * The listener gets exactly one call per request, after the worker thread has finished,
     * through either onSuccess or onFail.
     */
    public void a(final HashMap<String, Object> params, final HttpListener listener) {
        // HashMap.put replaces any customerId the caller already put in params, so the stored id
        // always wins when logged in.
        if (CommonUtils.isLogin(context)) {
            params.put("customerId", SharedPreUtils.getPreStringInfo(context, "user_customerId"));
        }
        // Read on the caller's thread before the worker starts.
        final String url = context.getString(R.string.server_url);
        // Bound to the main looper whatever thread calls a, so the listener always runs on the UI
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, Object> param : params.entrySet()) {
                        // For {model=component, method=info} this builds
                        // "model=component&method=info", in HashMap iteration order, which is not
                        // fixed; String.valueOf turns a null value into "null".
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "utf-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "utf-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Enabling output makes HttpURLConnection send a POST rather than a GET.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Closing the stream ends the request body before the response is read.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("utf-8"));
                    }
                    // The "\A" delimiter makes Scanner return the whole stream as one token. An
                    // empty reply throws NoSuchElementException, which is caught below and counts
                    // as a failure, as does an error status, which makes getInputStream throw.
                    body = new Scanner(connection.getInputStream(), "utf-8").useDelimiter("\\A").next();
                } catch (IOException | RuntimeException e) {
                    // body stays null here, which turns the outcome into onFail.
                    PrintLog.printError("a", "request failed: " + e);
                }
                final String answer = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any non-null body goes to onSuccess, even one whose result field is
                        // false; callers check that themselves, for example with
                        // ResultDecodeUtils.actioncheck.
                        if (answer != null) {
                            listener.onSuccess(answer);
                        } else {
                            listener.onFail(null);
                        }
                    }
                });
            }
        }).start();
    }

    public interface HttpListener {
        void onSuccess(String body);

        void onFail(String msg);
    }
}
