// Stand-in for the OkGo HTTP client (not served): a real HTTP GET, the params URL-encoded into the
// query, run off the main thread; the body reaches onSuccess on the main thread. A failed request is
// logged and calls no onSuccess.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class GetRequest<T> {

    private final StringBuilder url;
    private char separator = '?';

    public GetRequest(String url) {
        this.url = new StringBuilder(url);
    }

    public GetRequest<T> params(String key, String value) {
        try {
            url.append(separator).append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        separator = '&';
        return this;
    }

    public void execute(final StringCallback callback) {
        final String target = url.toString();
        new Thread(() -> {
            try (InputStream in = new URL(target).openStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                final String text = body.toString("UTF-8");
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new Response<>(text)));
            } catch (Exception e) {
                Log.e("OkGo", "GET " + target + " failed", e);
            }
        }).start();
    }
}
