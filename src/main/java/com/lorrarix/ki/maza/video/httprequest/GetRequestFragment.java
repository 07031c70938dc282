package com.lorrarix.ki.maza.video.httprequest;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class GetRequestFragment {

    private HttpGetResponsable httpGetResponsable;

    public interface HttpGetResponsable {
        void onHttpGetResponse(JSONObject jsonObject, String httpurl);
    }

    public GetRequestFragment(HttpGetResponsable httpGetResponsable) {
        this.httpGetResponsable = httpGetResponsable;
    }

    /**
     * The reply comes back with the url as httpurl.
     */
    public void sendRequest(String url, RequestParams params) {
        new GetRequest(httpGetResponsable::onHttpGetResponse).sendRequest(url, params, url);
    }
}
