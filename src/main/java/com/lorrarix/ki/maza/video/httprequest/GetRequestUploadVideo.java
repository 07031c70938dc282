package com.lorrarix.ki.maza.video.httprequest;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class GetRequestUploadVideo {

    private HttpGetResponsable httpGetResponsable;

    public interface HttpGetResponsable {
        void onHttpGetResponse(JSONObject jsonObject, String httpurl);
    }

    public GetRequestUploadVideo(HttpGetResponsable httpGetResponsable) {
        this.httpGetResponsable = httpGetResponsable;
    }

    /**
     * The reply comes back with the tag as httpurl.
     */
    public void sendRequest(String url, RequestParams params, String tag) {
        new GetRequest(httpGetResponsable::onHttpGetResponse).sendRequest(url, params, tag);
    }
}
