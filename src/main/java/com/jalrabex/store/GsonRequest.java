package com.jalrabex.store;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A server request that is sent as soon as it is built, through the app's one Volley queue. GET
 * params go into the query string and other methods send them as a form body. The answer is
 * parsed with Gson into the given class; an HTTP error, a failed connection or a body that does
 * not parse reaches onError. Callbacks run on the main thread.
 */
public class GsonRequest<T> extends Request<T> {

    private static RequestQueue queue;

    private final Map<String, String> params;
    private final Class<T> clazz;
    private final ApiCallBack<T> apiCallBack;

    public GsonRequest(Context context, String url, Map<String, String> params, Class<T> clazz, ApiCallBack<T> apiCallBack) {
        this(context, Method.GET, url, params, clazz, apiCallBack);
    }

    public GsonRequest(Context context, int method, String url, Map<String, String> params, Class<T> clazz, ApiCallBack<T> apiCallBack) {
        super(method, method == Method.GET ? withQuery(url, params) : url, error -> apiCallBack.onError(message(error)));
        this.params = params;
        this.clazz = clazz;
        this.apiCallBack = apiCallBack;
        queue(context).add(this);
    }

    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    private static String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) return url;
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.append(separator).append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            separator = '&';
        }
        return builder.toString();
    }

    private static String message(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response == null) return String.valueOf(error);
        return "HTTP " + response.statusCode + ": " + new String(response.data, StandardCharsets.UTF_8);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new Gson().fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        apiCallBack.onSuccess(response);
    }
}
