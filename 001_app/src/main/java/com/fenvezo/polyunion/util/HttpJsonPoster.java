/*
 * Sends a JSON string as the body of a blocking HTTP POST through an OkHttpClient supplied by the
 * caller, and returns the response body as text. A non-2xx status and any thrown error both
 * produce an empty string, so callers cannot tell a failed call from a successful call with an
 * empty body.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpJsonPoster {

    private static boolean initialized;
    private static AtomicBoolean busy = new AtomicBoolean(false);

    //okhttp
    public static String postJson(Context context,OkHttpClient client,String postUrl,String jsonBody){


        Request request;

        Response response = null;
        try{
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, jsonBody);
            request = new Request.Builder()
                    .url(postUrl)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("User-Agent", AdUtils.getUserAgent(context))
                    .post(body)
                    .build();
            // execute() is synchronous and blocks the calling thread until the whole response has
            // arrived or the call fails.
            response = client.newCall(request).execute();
            if(response!=null&&response.isSuccessful()){
                return response.body().string();
            }else{
                return "";
            }

        }catch (Throwable e){
            Log.e(e);
            return "";
        }finally {
            // Closing in finally releases the connection on every path, including the one where
            // body().string() has already read the body.
            if(response!=null){
                response.close();
            }
        }
    }
}
