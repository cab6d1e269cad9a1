package com.king.net;

import com.king.net.Pojo.HttpProtocolType;
import com.king.net.Pojo.HttpUrlUtils;
import com.king.net.enums.ContentEncode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

final public class RequestItem extends KRequest {

    /**
     * Set-up agreement
     * It is recommended to use addHeaders after composing Agreement.
     *
     * @param Agreement
     */
    public RequestItem addHeaders(HashMap<String, String> Agreement) {
        // When headers already exist, the entries are copied and later keys win. Otherwise the
        // caller's map itself is stored, so later changes to it change this request's headers too.
        if (this.Agreement != null) {
            for (Map.Entry<String, String> kv : Agreement.entrySet()) {
                this.Agreement.put(kv.getKey(), kv.getValue());
            }
        } else {
            this.Agreement = Agreement;
        }

        return this;
    }

    /**
     * Append a key=value parameter to the data to be sent, joined with '&'
     *
     * @param Key
     * @param Value
     * @throws NetWorkException
     */
    public RequestItem addParam(String Key, String Value) throws NetWorkException {
        // Keys and values are written as given, with no URL encoding and in the platform charset.
        // addParam("a","1") then addParam("b","2") gives "a=1&b=2".
        if (sendData == null) {
            sendData = new ByteArrayOutputStream();
            try {
                sendData.write((Key + "=" + Value).getBytes());
            } catch (IOException e) {
                throw new NetWorkException(e);
            }
        } else {
            try {
                sendData.write(("&" + Key + "=" + Value).getBytes());
            } catch (IOException e) {
                throw new NetWorkException(e);
            }
        }
        return this;
    }

    /**
     * 要发送的Post 数据
     *
     * @param data
     * @throws NetWorkException
     */
    public void setSendData(byte[] data) throws NetWorkException {
        try {
            if (sendData == null) {
                sendData = new ByteArrayOutputStream();
            }

            // Appends to any existing data with no separator: addParam("a","1") then
            // setSendData("b=2") gives "a=1b=2".
            sendData.write(data);

        } catch (IOException e) {
            throw new NetWorkException("[set Post Data Exception]->" + e.getMessage());
        }

    }

    /**
     * Reinitialize the URL Address, within the implementation, clean up the GET content sent before
     *
     * @param address
     */
    public void reSetURLAddress(String address) {
        // Only GET clears its parameters. If an address builder was set through setHost,
        // setProtocol or setUrlPath, its address still overrides this one when the request is
        // sent.
        cleanSendData();
        setAddress(address);
    }

    /**
     * Initialization Request Method Type
     *
     * @param type
     */
    public RequestItem(RequestMethod type) {
        this.Method = type;
    }

    /**
     * Initialize URL Agreement Type
     *
     * @param type
     */
    public void setProtocol(HttpProtocolType type) {
        // The builder is created on first use. From then on, its address replaces UrlAddress.
        if (this.URL == null){
            this.URL = new HttpUrlUtils();
        }

        this.URL.setProtocolType(type);
    }

    /**
     * Initialize the URL host Address
     *
     * @param host
     */
    public void setHost(String host) {
        if (this.URL == null){
            this.URL = new HttpUrlUtils();
        }
        this.URL.setHost(host);
    }

    /**
     * Initialize the URL path
     *
     * @param path
     */
    public void setUrlPath(String path) {
        if (this.URL == null){
            this.URL = new HttpUrlUtils();
        }

        this.URL.setPath(path);
    }

    /**
     * Initialization Request Item
     *
     * @param urlAddress
     * @param method
     */
    public RequestItem(String urlAddress, RequestMethod method) {
        this.Method = method;
        this.UrlAddress = urlAddress;
    }

    /**
     * Set up a proxy
     *
     * @param urlAddress
     * @param proxy_
     * @param method
     */
    public RequestItem(String urlAddress, RequestProxy proxy_, RequestMethod method) {
        this.Method = method;
        this.UrlAddress = urlAddress;
        this.proxy = proxy_;
    }

    public RequestItem() {
        // Unlike KRequest's default of POST, this constructor starts as GET.
        this.Method = RequestMethod.GET;
    }

    /**
     * Add Agreement
     *
     * @param Key
     * @param Value
     */
    public RequestItem addHeader(String Key, String Value) {
        if (Agreement != null) {
            Agreement.put(Key, Value);
        } else {
            Agreement = new HashMap<String, String>();
            Agreement.put(Key, Value);
        }
        return this;
    }

    /**
     * Send Post data
     *
     * @param data
     * @throws NetWorkException
     */
    public void setSendData(String data) throws NetWorkException {
        try {
            if (sendData == null) {
                sendData = new ByteArrayOutputStream();
            }

            sendData.write(data.getBytes());

        } catch (IOException e) {
            throw new NetWorkException("[set Post Data Exception]->" + e.getMessage());
        }

    }

    /**
     * It is recommended to use Message Serialization to join POST Media before sending it to the server.
     *
     * @param params
     * @throws NetWorkException
     */
    public void setSendData(HashMap<String, String> params) throws NetWorkException {
        // Pair order follows HashMap iteration. An empty map still creates an empty buffer, which
        // a GET turns into a trailing "?".
        ArrayList<String> ParamterList = new ArrayList<>();
        for (Map.Entry<String, String> kv : params.entrySet()) {
            ParamterList.add(kv.getKey() + "=" + kv.getValue());
        }

        StringBuilder s_send = new StringBuilder();
        for (int i = 0; i < ParamterList.size(); i++) {
            if (i == ParamterList.size() - 1) {
                s_send.append(ParamterList.get(i).toString());
            } else {
                s_send.append(ParamterList.get(i).toString() + "&");
            }
        }

        String send = s_send.toString();

        try {
            if (sendData == null) {
                sendData = new ByteArrayOutputStream();
            }

            sendData.write(send.getBytes());

        } catch (IOException e) {
            throw new NetWorkException("[set Post Data Exception]->" + e.getMessage());
        }
    }

    /**
     * Initialize URL address, complete HTTP URL address
     *
     * @param url
     * @return
     */
    public RequestItem setAddress(String url) {
        this.UrlAddress = url;
        return this;
    }

    /**
     * For enduring connections to the server
     *
     * @param time
     * @return
     */
    public RequestItem setConnectionTime(int time) {
        this.connectionTimeOutTime = time;
        return this;
    }

    /**
     * For persistent read content from the server
     *
     * @param time
     * @return
     */
    public RequestItem setReadContentTime(int time) {
        this.readContentTimeOutTime = time;
        return this;
    }

    /**
     * Whether automatic redirection is required
     *
     * @param b
     * @return
     */
    public RequestItem setRedirects(boolean b) {
        this.isRedirects = b;
        return this;
    }

    /**
     * Set agents for requests
     *
     * @param proxy_
     * @return
     */
    public RequestItem setProxy(RequestProxy proxy_) {
        this.proxy = proxy_;
        return this;
    }

    /**
     * Import cookies, CookieManger Control
     *
     * @param Cookies
     * @return
     */
    public RequestItem setCookies(String Cookies) {
        this.Cookies = Cookies;
        return this;
    }

    /**
     * Configure Custom SSLFactory
     *
     * @param ssl
     */
    public void setSSLFactor(SSLSocketFactory ssl) {
        this.sslSocketFactory = ssl;
    }

    /**
     * Support for reading Server gzip content
     *
     * @param isGZIP
     * @return
     */
    public RequestItem setIsGZIP(boolean isGZIP) {
        this.isGzip = isGZIP;
        return this;
    }
    /**
     * Support for reading Server br content
     *
     * @param isBrotli
     * @return
     */
    public RequestItem setIsBrotli(boolean isBrotli) {
        // Brotli is decoded only when isGzip is also set, so the two flags are switched together.
        // Passing false clears gzip too.
        this.isGzip = isBrotli;
        this.isBrotli = isBrotli;
        return this;
    }

    /**
     * GZIP compresses the POST body and adds a Content-Encoding header, but only when custom
     * headers are set.
     */
    public RequestItem ContentEncode(ContentEncode contentEncode) {
        this.contentEncode = contentEncode;
        return this;
    }

    /**
     * Whether network caching is allowed
     * @param cache
     */
    public void setCache(boolean cache) {
        this.cache = cache;
    }

    /**
     * 是否自动合并Cookies
     * @param isAutoMergeCookies
     */
    public void isAutoMergeCookies(boolean isAutoMergeCookies){this.isAutoMergeCookies = isAutoMergeCookies;}


    /**
     * Get Specified Request Agreement Set
     * @return
     */
    public HashMap<String, String> getAgreement() {
        return this.Agreement;
    }

    /**
     * Get Cookies
     * @return
     */
    @Override
    public String getCookies() {
        return this.Cookies;
    }

    /**
     * Get Request Method Type
     * @return
     */
    public RequestMethod getMethod() {
        return this.Method;
    }

    /**
     * Get Request URL Address
     * @return
     */
    public String getUrlAddress() {
        return this.getBaseUrlAddress();
    }

    /**
     * Obtain byte array of POST data to be sent
     * @return
     */
    public byte[] getSendData() {
        // This does not replace KRequest's private getSendData. It leaves sendData in place and
        // returns the bytes before any compression.
        return sendData == null ? new byte[0] : sendData.toByteArray();
    }


}
