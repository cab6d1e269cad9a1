/*
 * Builds one HTTP request out of public fields, opens an HttpURLConnection for it and writes the
 * body, then hands the connection to KResponse to read the reply. sendRequest drives the order:
 * first the URL is resolved, then the socket factory and connection are set up, then method,
 * headers and cookies, and the body is written last. sendData is a shared buffer. For non-POST
 * methods it is moved into the query string and for POST it becomes the body, and both paths null
 * it, so its parameters are used once. Some settings here, such as the proxy Authenticator and the
 * CookieHandler, are JVM-wide rather than per request.
 */
package com.king.net;

import com.king.net.FactoryManager.ProxyFactoryManager;
import com.king.net.Pojo.HttpUrlUtils;
import com.king.net.enums.ContentEncode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * This class is the core Network Operation Interface Implementation.
 * Network Requests can be initialized by this class.
 */
class KRequest {
    /**
     * Decides where sendData goes. POST writes it as the body, and every other method appends it
     * to the URL as a query string.
     */
    public RequestMethod Method = RequestMethod.POST;                    //Request Method Type

    public HashMap<String, String> Agreement = null;    //User Defined Request Header Item Collection
    public ByteArrayOutputStream sendData = null;        //Content sent to the server

    public RequestProxy proxy = null;                    //Proxy Server
    /**
     * Both timeouts are in milliseconds, 60000 each by default, and are applied to the connection
     * in OpenConnection.
     */
    public int connectionTimeOutTime = 1000 * 60;            //Server Connection Timeout Time
    public int readContentTimeOutTime = 1000 * 60;            //Server Read Content Timeout Time
    public boolean isRedirects = true;
    public String UrlAddress;                        //Server Access Address

    public URL request = null;                                //Connection Parameters
    public HttpURLConnection connection = null;            //Server Link
    public KResponse response = null;                        //Response Content from Server
    public String Cookies;                            //User's Local Stored Cookies.
    public SSLSocketFactory sslSocketFactory;
    public boolean isGzip = false;
    public boolean isBrotli = false;
    /**
     * When set, the built address replaces UrlAddress each time getBaseUrlAddress or
     * parsingUrlAddress runs, so a value set through setAddress is overwritten.
     */
    public HttpUrlUtils URL = null;//URL构建类
    public boolean isAutoMergeCookies = true;
    public ContentEncode contentEncode = ContentEncode.NON;
    public boolean cache = false;


    //是否压缩发送内容,该属性和isGzip没有关系，如果发送的host支持gzip解压缩，可以搭配isGzip属性使用。默认发送不进行压缩
    //Whether to compress the sent content, the attribute has no relation to isGzip. If it supports gzip, you can use isGzip attribute with it. By default, it is not compressed.


    public KRequest() {}

    /**
     * Get Object Cookies
     *
     * @return
     */
    public String getCookies() {
        return Cookies;
    }

    /**
     * Establish Server Connection Links
     *
     * @throws NetWorkException
     */
    public void OpenConnection() throws NetWorkException {
        try {

            // The process-wide proxy from ProxyFactoryManager is used only when this request has
            // none. It is stored into the field, so later calls on this object keep it.
            RequestProxy proxy_ = ProxyFactoryManager.proxy;

            if (proxy_ != null) {
                if (proxy == null)
                    proxy = proxy_;
            }

            if (proxy != null) {

                java.net.Proxy proxyInstance = new java.net.Proxy(proxy.getType(), new InetSocketAddress(proxy.getHostAddress(), proxy.getPort()));

                if (proxy.getUserName() != null && proxy.getPassword() != null) {

                    // Authenticator.setDefault replaces the default for the whole JVM, so other
                    // connections get these credentials too. The inner class reads the proxy field
                    // when authentication is asked for, not when it is installed.
                    Authenticator.setDefault(new Authenticator() {
                        @Override
                        public PasswordAuthentication getPasswordAuthentication() {

                            return new PasswordAuthentication(proxy.getUserName(), proxy.getPassword().toCharArray());

                        }
                    });

                }

                // request must already hold a URL from parsingUrlAddress, otherwise this call has
                // nothing to open.
                connection = (HttpURLConnection) request.openConnection(proxyInstance);

            } else {
                connection = (HttpURLConnection) request.openConnection();
            }


            // In sendRequest a factory is only created for https URLs, so on that path the
            // connection is an HttpsURLConnection. A factory set by the caller skips that check.
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }

            connection.setConnectTimeout(connectionTimeOutTime);
            connection.setReadTimeout(readContentTimeOutTime);
            connection.setInstanceFollowRedirects(isRedirects);


        } catch (IOException e) {
            e.printStackTrace();
            throw new NetWorkException("[URL Connection Exception]->" + e.getMessage());
        }
    }

    /**
     * Clears the data to be sent when the request method is GET
     */
    public void cleanSendData() {
        // Only GET drops pending parameters. For other methods the data stays and will be sent
        // again.
        if (RequestMethod.GET.equals(Method)) {
            sendData = null;
        }
    }

    /**
     * Reconstruct url Address
     *
     * @return
     */
    public String getBaseUrlAddress() {

        if (URL != null){
            UrlAddress = URL.buildAddressStr();
        }

        if (!RequestMethod.POST.equals(Method)) {
            if (sendData != null) {
                if (UrlAddress.endsWith("?")){
                    return UrlAddress + sendData.toString();
                }
                return UrlAddress + "?" + sendData.toString();
            }
        }

        return UrlAddress;
    }

    /**
     * 使用URL对象解析地址是否合理
     */
    public void parsingUrlAddress() throws NetWorkException {

        try {

            if (URL != null){
                UrlAddress = URL.buildAddressStr();
            }

            // Does the same joining as getBaseUrlAddress but builds the URL object. It returns
            // early whenever no query string was merged, so only the merged case reaches the
            // cleanup below.
            if (!RequestMethod.POST.equals(Method)) {
                if (sendData != null) {
                    if (UrlAddress.endsWith("?")){
                        request = new URL(UrlAddress + sendData.toString());
                    }else{
                        request = new URL(UrlAddress + "?" + sendData.toString());
                    }

                } else {
                    request = new URL(UrlAddress);
                    return;
                }
            } else {
                request = new URL(UrlAddress);
                return;
            }

            // the parameters are now part of the URL
            sendData.close();
            // Once the data is in the URL, clearing it stops parameters from being appended twice
            // on a later call, and sendReq sends no body for these methods anyway.
            sendData = null;
        } catch (MalformedURLException e) {
            throw new NetWorkException("[url parsing Failure]->" + e.getMessage());
        } catch (IOException e) {
            throw new NetWorkException(e);
        }
    }

    /**
     * Send Data to the server
     *
     * @throws NetWorkException As long as one step is abnormal, it will throw the exception.
     */
    public void sendReq() throws NetWorkException {

        // The POST path sets Content-Length from the final, possibly compressed, bytes. The header
        // must match what is written below.
        if (Method.equals(RequestMethod.POST)) {

            OutputStream Post;
            byte[] he = null;
            try {
                if (sendData != null) {
                    // getSendData also closes and nulls sendData, so the body can be sent only
                    // once per request object.
                    he = getSendData();
                    connection.setRequestProperty("Content-Length", "" + he.length);
                } else {
                    connection.setRequestProperty("Content-Length", "0");
                }
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // getOutputStream connects the request, so every request property has to be set
                // before this point. sendRequest makes sure of that by calling sendReq last.
                Post = connection.getOutputStream();
            } catch (IOException e2) {
                throw new NetWorkException("get connect outPutStream Exception : " + e2.getMessage(), e2);
            }

            try {
                if (he != null) {
                    Post.write(he);
                    Post.flush();
                }

                Post.close();


            } catch (IOException e1) {
                try {
                    Post.close();
                } catch (IOException ignored) {
                }
                throw new NetWorkException("[Write Post Data Exception]->" + e1.getMessage());
            }
        } else {
            try {
                connection.setDoInput(true);
                // No body is written for non-POST methods. The parameters have already been moved
                // into the URL by parsingUrlAddress.
                connection.connect();
            } catch (IOException e) {
                throw new NetWorkException("[Connecting Server Failure]->" + e.getMessage(), e);
            }
        }
    }

    private byte[] getSendData() throws IOException {
        byte[] data = sendData.toByteArray();


        // With GZIP the body is compressed before its length is taken. A raw body of "a=1" is sent
        // as 3 bytes under NON, but under GZIP it is sent as the length of the gzip output.
        switch (contentEncode) {
            case GZIP:
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                GZIPOutputStream gout = new GZIPOutputStream(out);
                gout.write(this.sendData.toByteArray());
                gout.flush();
                gout.close();
                data = out.toByteArray();
                out.close();
                break;
            default:
                break;
        }

        this.sendData.close();
        this.sendData = null;

        return data;
    }


    /**
     * The order matters. setHttpsCertificate reads the protocol of the URL built by
     * parsingUrlAddress, and OpenConnection needs that URL. Method, headers and cookies must be on
     * the connection before sendReq connects it.
     */
    public KResponse sendRequest() throws NetWorkException {
        parsingUrlAddress();
        if (sslSocketFactory == null) {
            setHttpsCertificate();
        }
        OpenConnection();
        setMethod();
        setHeaders();
        setCookies();
        sendReq();

        response = new KResponse(connection, KRequest.this);
        return response;
    }

    /**
     * Add Cookies to the request Header
     */
    public void setCookies() {
        // A non-empty cookie string is sent as is in one Cookie header.
        if (Cookies != null && Cookies.length() > 0) {
            connection.setRequestProperty("Cookie", Cookies);
        } else {
            // With no cookies, a CookieManager that accepts none is installed as the JVM-wide
            // default. This changes cookie handling for every later connection in the process, not
            // only this one.
            CookieManager cm = new CookieManager();
            cm.getCookieStore().removeAll();
            cm.setCookiePolicy(CookiePolicy.ACCEPT_NONE);
            CookieHandler.setDefault(cm);
        }
    }

    /**
     * Add Agreement to the request Header
     */
    public void setHeaders() {
        // Without custom headers only these defaults are sent and the method returns at once.
        // Accept-Encoding, Content-Encoding and Cache-Control are then never set, whatever isGzip,
        // contentEncode or cache say.
        if (Agreement == null) {
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/534.57.2 (KHTML, like Gecko) Version/5.1.7 Safari/534.57.2");
            return;
        } else {
            for (Map.Entry<String, String> entry : Agreement.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());

            }

            String acceptEncoding = connection.getRequestProperty("Accept-Encoding");

            /**
             * isGzip和isBrotli其中一个为true，都设置成br
             */
            if (isGzip || isBrotli) {
                // The same Accept-Encoding value is sent whichever flag is set, so what decides
                // the decoding is how KResponse reads the flags.
                connection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
            }

            // Tells the server the body is gzip, to match the compression that getSendData
            // applies.
            if(contentEncode.equals(ContentEncode.GZIP)){
                connection.setRequestProperty("Content-Encoding", "gzip");
            }

        }
        if (!cache) {
            connection.setRequestProperty("Cache-Control", "no-cache");
        }

    }

    /**
     * If it's a https link, it will add some security authentication configuration.
     * trustAllHttpsCertificates（）
     *
     * @throws NetWorkException
     */
    public void setHttpsCertificate() throws NetWorkException {
        // Only https URLs get a factory. Plain http connections are left with the platform
        // defaults.
        if (request.getProtocol().toLowerCase().equals("https")) {

            try {
                trustAllHttpsCertificates();
            } catch (Exception e) {
                throw new NetWorkException("[Set Certificates Failure]->" + e.getMessage());
            }
        }
    }

    /**
     * Read log information, which is used for debugging work. If the log is not needed, it can not be invoked.
     *
     * @return
     */
    public boolean setLog(Level level) {
        // Sets the level of the JDK's own HttpURLConnection logger. Any output still depends on
        // the handlers attached to the logger tree.
        Logger logger = Logger.getLogger("sun.net.www.protocol.http.HttpURLConnection");
        if (logger != null) {
            logger.setLevel(level);
            return true;
        }
        return false;
    }

    /**
     * Set User Request Method
     *
     * @throws NetWorkException
     */
    public void setMethod() throws NetWorkException {
        if (Method.equals("POST")) {
            connection.setDoOutput(true);
            connection.setDoInput(true);
        } else {
            connection.setDoInput(true);
        }
        try {
            // getMethodName supplies the verb string. HttpURLConnection throws ProtocolException
            // for a verb it does not support.
            connection.setRequestMethod(Method.getMethodName());
        } catch (ProtocolException e) {
            throw new NetWorkException("[Set Request Method Exception]->" + e.getMessage());
        }
    }

    /**
     * HTTPS Trusted Certificate Mode Settings
     *
     * @throws Exception
     */
    public void trustAllHttpsCertificates() throws Exception {

        SSLContext sc = SSLContext.getInstance("TLS");
        // Passing null key managers, trust managers and random source tells SSLContext to use the
        // platform defaults. Certificates are therefore checked against the JVM's default trust
        // store.
        sc.init(null, null, null);
        this.sslSocketFactory = sc.getSocketFactory();
    }
}
