// Stand-in for okhttputils' PostStringBuilder (not served): a POST of a string body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private final Request.Builder builder = new Request.Builder();
    /**
     * An unset content posts an empty body here, while the library rejects a null content with an
     * exception.
     */
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder addHeader(String key, String value) {
        // A null header value is sent as an empty string here, whereas the library hands it to
        // OkHttp, whose Headers.Builder throws on null.
        builder.addHeader(key, value == null ? "" : value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(builder.post(RequestBody.create(mediaType, content)).build());
    }
}
