package com.lorrarix.ki.maza.video.httprequest;

import com.loopj.android.http.RequestParams;

/**
 * A GetRequest whose reply comes back with the url as httpurl.
 */
public class GetRequestFragment extends GetRequest {

    public interface HttpGetResponsable extends GetRequest.HttpGetResponsable {
    }

    public GetRequestFragment(HttpGetResponsable httpGetResponsable) {
        super(httpGetResponsable);
    }

    public void sendRequest(String url, RequestParams params) {
        sendRequest(url, params, url);
    }
}
