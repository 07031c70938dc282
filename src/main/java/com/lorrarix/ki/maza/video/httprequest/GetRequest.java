package com.lorrarix.ki.maza.video.httprequest;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Sends an asynchronous GET and hands the reply, read as a JSON object, back on the main thread
 * with the given httpurl. A failed request or a reply that is not a JSON object comes back as null.
 * The other request classes extend this one, each with its own listener type.
 */
public class GetRequest {

    private static final String TAG = "GetRequest";
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private HttpGetResponsable httpGetResponsable;

    public interface HttpGetResponsable {
        void onHttpGetResponse(JSONObject jsonObject, String httpurl);
    }

    public GetRequest(HttpGetResponsable httpGetResponsable) {
        this.httpGetResponsable = httpGetResponsable;
    }

    public void sendRequest(String url, RequestParams params, final String httpurl) {
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(new String(responseBody));
                } catch (JSONException e) {
                    Log.e(TAG, "onSuccess: not a JSON object", e);
                }
                httpGetResponsable.onHttpGetResponse(jsonObject, httpurl);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "onFailure: " + statusCode, error);
                httpGetResponsable.onHttpGetResponse(null, httpurl);
            }
        });
    }
}
