package com.king.video.android.imdb;

import com.king.net.Pojo.HttpProtocolType;
import com.king.net.Pojo.HttpUrlUtils;
import com.king.net.RequestProxy;
import com.king.video.entity.DataMap;

import device.Logger2;

import util.StringUtils;

import agents.UserAgents;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class IMDBBaseOperation {

    /**
     * Client settings collect on this builder until execue builds the client, so changes made
     * after execue apply only to a later call.
     */
    public OkHttpClient.Builder _client =  new OkHttpClient().newBuilder();
    public Request.Builder _build = new Request.Builder();

    public HttpUrlUtils _url;

    public IMDBBaseOperation() {
        _url = new HttpUrlUtils();
        _url.setHost("www.imdb.com");
        _url.setProtocolType(HttpProtocolType.HTTPS);

        // Both steps share one try: if setSSLVerify throws, the exception is only printed and
        // addHeader is skipped, so requests go out without the User-Agent header.
        try {
            setSSLVerify();
            addHeader();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
    }

    private void addHeader() {
        // Picks one entry of UserAgents.agents through StringUtils.randomIndex and puts its
        // buildId inside a fixed Android browser User-Agent string; the entry is cast to Logger2,
        // so the list must hold Logger2 objects.
        int androidVersion = StringUtils.randomIndex(UserAgents.agents.size() - 1);
        Logger2 logger2 = (Logger2) UserAgents.agents.get(androidVersion);
        _build.addHeader("User-Agent","Mozilla/5.0 (Linux; U; Android 8.1.0; en-us; BLA-AL00 Build/" + logger2.buildId + ") AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/57.0.2987.132 ");
    }

    public abstract DataMap getData() throws IOException;

    /**
     * Reads a gzip stream to its end in 4096-byte chunks and decodes the bytes with the platform
     * default charset; try-with-resources closes the GZIPInputStream, which also closes the given
     * stream.
     */
    public String decompressGZIP(InputStream is) throws IOException {
        try (InputStream in = new GZIPInputStream(is)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while((len = in.read(buf))>0) {
                bos.write(buf, 0, len);
            }
            return new String(bos.toByteArray());
        }

    }

    public abstract void generateContext() throws IOException;

    public Response execue() throws IOException {
        // generateContext runs on every call and sets the URL just before the request is built
        // from _build; calling execue twice repeats that work and sends a second request.
        generateContext();
        Request build = _build.build();
        // Connect, read and write timeouts are 30 seconds each; a slower server makes execute
        // throw an IOException, which reaches the caller.
        _client.connectTimeout(30, TimeUnit.SECONDS);
        _client.readTimeout(30, TimeUnit.SECONDS);
        _client.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient ok = _client.build();
        // execute() blocks the calling thread until the reply arrives, and the caller owns the
        // returned Response and its body.
        return ok.newCall(build).execute();
    }

    public void setProxy(RequestProxy proxy) {
        // A null proxy leaves the client on its current settings.
        if (proxy == null) {
            return;
        }

        InetSocketAddress address = new InetSocketAddress(proxy.getHostAddress(), proxy.getPort());
        Proxy pro = new Proxy(proxy.getType(), address);

        _client.proxy(pro);

        // Credentials are added only when a user name is set. The same authenticator is set for both
        // server and proxy challenges, but only answers proxy (407) challenges with a Proxy-Authorization header.
        if (!StringUtils.isNullOrEmpty(proxy.getUserName())) {
            Authenticator authenticator = new Authenticator() {
                @Override
                @Nullable
                public Request authenticate(@Nullable Route route, @NotNull Response response) throws IOException {
                    if (response.code() != 407) {
                        return null;
                    }
                    String credential = Credentials.basic(proxy.getUserName(), proxy.getPassword());
                    return response.request().newBuilder().header("Proxy-Authorization", credential).build();
                }
            };
            _client.authenticator(authenticator);
            _client.proxyAuthenticator(authenticator);
        }
    }


    /**
     * Builds a TLSv1.2 SSLContext around the first X509TrustManager of the default trust manager
     * factory and hands both to the client builder; a missing trust manager or a KeyStoreException
     * becomes a KeyManagementException.
     */
    public void setSSLVerify() throws NoSuchAlgorithmException, KeyManagementException {
        final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

        // Use the platform's default certificate validation
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            trustManagerFactory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e);
        }
        X509TrustManager x509TrustManager = null;
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) trustManager;
                break;
            }
        }
        if (x509TrustManager == null) {
            throw new KeyManagementException("No X509TrustManager available");
        }

        sslContext.init(null, new TrustManager[] { x509TrustManager }, null);

        _client.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
    }
}
