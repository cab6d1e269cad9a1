package com.king.video.core;

import com.king.net.Pojo.HttpProtocolType;
import com.king.net.Pojo.HttpUrlUtils;
import com.king.video.entity.DataMap;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to a streaming site: a subclass sets the path (and the host when it is not the
 * default one) in generateContext, execue sends it, and getData parses the reply into a DataMap.
 */
public abstract class BaseOperation {

    /**
     * The site an operation reads when it names no host of its own. The real one is not in the
     * tree: this placeholder names no real site.
     */
    public static final String DEFAULT_HOST = "www.movie-site.example";

    public OkHttpClient.Builder _client = new OkHttpClient().newBuilder();
    public Request.Builder _build = new Request.Builder();

    public HttpUrlUtils _url;

    public BaseOperation() {
        _url = new HttpUrlUtils();
        _url.setHost(DEFAULT_HOST);
        _url.setProtocolType(HttpProtocolType.HTTPS);
    }

    public abstract void generateContext() throws IOException;

    public abstract DataMap getData();

    /**
     * Sends the parameters as a form body in the map's order, which makes the request a POST.
     */
    public void addParam(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        _build.post(form.build());
    }

    /**
     * generateContext runs first so the request carries the subclass's address; the caller gets
     * the open Response and its body.
     */
    public Response execue() throws IOException {
        generateContext();
        Request build = _build.build();
        _client.connectTimeout(30, TimeUnit.SECONDS);
        _client.readTimeout(30, TimeUnit.SECONDS);
        _client.writeTimeout(30, TimeUnit.SECONDS);
        return _client.build().newCall(build).execute();
    }
}
