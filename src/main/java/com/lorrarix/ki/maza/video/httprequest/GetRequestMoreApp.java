package com.lorrarix.ki.maza.video.httprequest;

/**
 * A GetRequest whose reply comes back with the tag as httpurl.
 */
public class GetRequestMoreApp extends GetRequest {

    public interface HttpGetResponsable extends GetRequest.HttpGetResponsable {
    }

    public GetRequestMoreApp(HttpGetResponsable httpGetResponsable) {
        super(httpGetResponsable);
    }
}
