/*
 * Sends an HTTP GET through a single Volley request queue, created lazily from the application
 * context. A successful response stores its body in one static field shared by every call, and a
 * failure stores the error's localized message there instead. getCode returns that field as it
 * stands when the request is queued.
 */
package com.evsaria.android.mobile.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class HttpClient {

    private static String TAG = "HttpClient";

    /**
     * Written when Volley delivers a response or error, so it holds only the latest outcome across
     * all calls; it is null until one arrives.
     */
    private static String responsecode;

    private static RequestQueue queue;

    /**
     * Volley异步加载网页
     */
    public static String getCode(Context context,String url){

        // One request queue serves every call, so its dispatcher threads are started once.
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        responsecode = response;
                        Log.d(TAG,response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                 responsecode = volleyError.getLocalizedMessage();
                volleyError.printStackTrace();
            }
        });

        queue.add(stringRequest);

        return responsecode;
    }
}
