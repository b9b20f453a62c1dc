// Stand-in for the Tencent Map SDK's HttpResponseListener (result or failure of a search call).
package com.tencent.map.tools.net.http;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
