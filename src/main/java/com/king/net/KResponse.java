/*
 * Reads a finished HttpURLConnection in its constructor and keeps the status code, body bytes,
 * headers and cookies so they can be read later without the connection. The body is read fully
 * into memory and then gzip- or brotli-decoded according to the request's isGzip and isBrotli
 * flags. After that, headers are flattened into a map and the Set-Cookie values are parsed,
 * optionally merged with the cookies the request sent. The connection is disconnected before the
 * constructor returns, so every getter works only on the stored copies.
 */
package com.king.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

import org.brotli.dec.BrotliInputStream;

/**
 * KRequest Request Response
 * Read Server's Feedback on Data
 *
 */
public class KResponse {
    private byte[] Content;
    /**
     * Holds the length of the decoded body. It stays 0 when there was no stream to read.
     */
    private int contentLength;

    /**
     * Counts the Set-Cookie header lines, not the entries stored in cookies, so lines that could
     * not be parsed still count.
     */
    private int mCookiesCount;//Cookies Count

    private int responseCode;

    /**
     * RAW key and value returned in HTTP
     */
    private HashMap<String, String> agreement;
    private HashMap<String, String> cookies;

    /**
     * Read Server Response Data
     * @param conn
     * @param kRequest
     * @throws NetWorkException
     */
    public KResponse(HttpURLConnection conn, KRequest kRequest) throws NetWorkException {
        InputStream IS = null;
        try {
            // The error stream is tried first. For a status below 400 with no error stream, the
            // normal input stream is used. A status of 400 or above with no error stream gives an
            // empty body.
            responseCode = conn.getResponseCode();
            IS = conn.getErrorStream();
            if (IS == null && responseCode < HttpURLConnection.HTTP_BAD_REQUEST){
                IS = conn.getInputStream();
            }

            if (IS != null) {
                Content = readContent(IS, kRequest.isGzip, kRequest.isBrotli, kRequest.readContentTimeOutTime);
                contentLength = Content.length;
            } else {
                Content = new byte[0];
            }

        } catch (Throwable e) {
            if (IS != null) {
                try {
                    IS.close();
                } catch (IOException ignored) {
                }
            }
            conn.disconnect();
            throw new NetWorkException("[Read Data Exception]->" + e.getMessage(), e);
        }

        Map<String, List<String>> headerFields = conn.getHeaderFields();

        agreement = readAgreement(headerFields);

        // When merging, the cookies the request sent are kept and the server's Set-Cookie values
        // are laid over them. Otherwise only the server's cookies are kept.
        if(kRequest.isAutoMergeCookies) {
            if (kRequest.getCookies() != null && kRequest.getCookies() != "") {
                HashMap<String, String> custom_cookies = parseCookies(kRequest.getCookies());
                cookies = readCookies(headerFields);
                // readCookies has to fill the cookies field first, because mergeCookies reads it.
                cookies = mergeCookies(custom_cookies);
            } else {
                cookies = readCookies(headerFields);
            }
        }else{
            cookies = readCookies(headerFields);
        }

        try {
            conn.disconnect();
            if (IS != null) {
                IS.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Server cookies overwrite request cookies with the same name. For example, a request cookie
     * a=1 and a server cookie a=2 leave a=2, while other request cookies stay.
     */
    private HashMap<String, String> mergeCookies(HashMap<String, String> custom_cookies) {

        for (String key: cookies.keySet()
        ) {
            custom_cookies.put(key,cookies.get(key));
        }

        return custom_cookies;
    }

    /**
     * The string is split on ";" and each part on its first "=". For example, "a=1; b=x=y" gives a
     * to 1 and b to "x=y". Keys are trimmed but values are not, and parts with a blank key are
     * skipped.
     */
    private HashMap<String, String> parseCookies(String cookiesStr) {

        HashMap<String, String> cookies = new HashMap<String, String>();
        String[] cookies_arr = cookiesStr.split(";");
        for (String s:cookies_arr
        ) {
            String[] items = s.split("=", 2);
            String key = items[0];
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 1;i < items.length;i++){
                stringBuffer.append(items[i]);
            }

            if (key.trim().equals("") || key.trim().length() < 1){ continue;}
            cookies.put(key.trim(),stringBuffer.toString());
        }

        return cookies;
    }

    /**
     * Multiple values of one header are joined with no separator. HttpURLConnection lists the
     * status line under a null key, so that entry is kept here too.
     */
    private HashMap<String, String> readAgreement(Map<String, List<String>> headerFields) {
        HashMap<String, String> agreements = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            StringBuilder str = new StringBuilder();
            for (String str_r : entry.getValue()) {
                str.append(str_r);
            }
            agreements.put(entry.getKey(), str.toString());
        }
        return agreements;
    }

    /**
     * Read content from the server, can be in gzip and brotli format, according to the configuration set.
     * The default reading format is the original format.
     *
     * @param IS
     * @param isGzip
     * @param isBrotli
     * @param readContentTimeOutTime
     * @return
     * @throws NetWorkException
     */
    private byte[] readContent(InputStream IS, boolean isGzip, boolean isBrotli, int readContentTimeOutTime) throws NetWorkException {
        // Reads in 2048-byte chunks until end of stream, then decodes. The timing lines are
        // printed to standard output on every call.
        ByteArrayOutputStream bort = new ByteArrayOutputStream();
        byte[] temp = new byte[2048];

        long start = System.currentTimeMillis();
        int len = 0;
        try {

            while ((len = IS.read(temp, 0, 2048)) >= 0) {
                bort.write(temp, 0, len);
            }

            IS.close();
        } catch (Exception e) {
            throw new NetWorkException("[readContent Exception]-> " + e.getMessage(), e);
        }

        long end = System.currentTimeMillis();
        System.out.println("read data total ms : " + (end - start));

        byte[] btye = null;

        start = System.currentTimeMillis();

        btye = bort.toByteArray();

        // gzip
        gzip:
        if (isGzip && !isBrotli) {
            // If the bytes are not valid gzip, the ZipException breaks out of the labeled block
            // and the raw bytes are kept. Any other error is thrown.
            if (btye != null && btye.length != 0) {

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ByteArrayInputStream In = new ByteArrayInputStream(btye);
                GZIPInputStream Gzin;
                try {
                    Gzin = new GZIPInputStream(In);
                    byte[] temp_1 = new byte[256];
                    int len_1 = 0;
                    while ((len_1 = Gzin.read(temp_1)) >= 0) {
                        out.write(temp_1, 0, len_1);
                    }
                } catch (ZipException e) {
                    // not gzip data, keep the raw content
                    break gzip;
                } catch (Exception e) {
                    throw new NetWorkException("[gzip Exception]-> " + e.getMessage(), e);
                }
                btye = out.toByteArray();
            } else {
                // Empty input skips decoding and gives a zero-length array.
                btye = new byte[0];
            }
        }

        // brotli
        if (isGzip && isBrotli) {
            // This branch needs both flags. RequestItem's setIsBrotli sets them together, while
            // isGzip alone selects the gzip branch above.
            if (btye != null && btye.length != 0) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ByteArrayInputStream in = new ByteArrayInputStream(btye);
                BufferedInputStream bis = new BufferedInputStream(in);
                BrotliInputStream bin = null;
                try {
                    bin = new BrotliInputStream(bis);
                    int c;
                    // Decoded output is copied one byte at a time until read returns -1.
                    while ((c = bin.read()) != -1) {
                        out.write(c);
                    }
                } catch (IOException e) {
                    throw new NetWorkException("[brotli Exception]-> " + e.getMessage(), e);
                }
                btye = out.toByteArray();
            }
        }

        end = System.currentTimeMillis();
        System.out.println("uncompress total ms : " + (end - start));

        return btye;
    }

    /**
     * Read Server Response cookies settings
     * @param headerFields
     * @return
     */
    private HashMap<String, String> readCookies(Map<String, List<String>> headerFields) {
        // Only the exact header names "Set-Cookie" and "set-cookie" are looked up. With neither
        // present, an empty map is returned and mCookiesCount is left unchanged.
        HashMap<String, String> cokls = new HashMap<>();
        List<String> cookiesHeader = null;
        if (headerFields.containsKey("Set-Cookie")) {
            cookiesHeader = headerFields.get("Set-Cookie");
        } else if (headerFields.containsKey("set-cookie")) {
            cookiesHeader = headerFields.get("set-cookie");
        } else {
            return cokls;
        }
        mCookiesCount = cookiesHeader.size();

        if (mCookiesCount > 0) {
            for (String cookiesStr : cookiesHeader) {
                String[] cookie = cookiesStr.split("; ");
                if (cookie.length > 0) {
                    String[] kv = cookie[0].split("=");
                    if (kv.length >= 2) {
                        // Keeps only the text before the first "; ". "sid=abc; Path=/" stores sid
                        // as "abc", while "sid=" splits into one part and is skipped.
                        cokls.put(kv[0], cookie[0].replace(kv[0] + "=", ""));
                    }
                }
            }
        }
        return cokls;
    }

    /**
     * Get Content UTF-8 Content String
     * @return
     */
    public String getContentStr() {
        try {
            // Returns the decoded body as text, read as UTF-8.
            return new String(Content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Obtain Cookie Configuration content through key
     * @param key
     * @return
     */
    public String getCookieByName(String key) {
        // Finds a cookie name by scanning every entry. It returns null when the name is not
        // present.
        for (Map.Entry<String, String> cookies : cookies.entrySet()) {
            if (cookies.getKey().equals(key)) {
                return cookies.getValue();
            }
        }

        return null;
    }

    /**
     * Obtain Cookie Content as String format
     *
     * @return
     */
    public String getCookies() {

        StringBuilder cookiesString = new StringBuilder();
        // Every entry ends with "; ", so a non-empty result carries a trailing separator, such as
        // "a=1; b=2; ".
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            cookiesString.append(cookie.getKey() + "=" + cookie.getValue() + "; ");
        }

        return cookiesString.toString();
    }

    /**
     * Obtain Content String for JSON Format
     *
     * @return
     */
    public JSONObject getJsonObject() {
        String _temp = this.getContentStr();
        if (_temp != null) {
            // Returns whatever fastjson's parseObject gives for the UTF-8 body text.
            return JSON.parseObject(_temp);
        }

        return null;
    }

    /**
     * Obtain Content String by encoding Format
     *
     * @param encode
     * @return
     */
    public String getContentStr(String encode) {
        try {
            // An unknown charset name prints the stack trace and gives an empty string, unlike the
            // no-argument form, which would return null.
            return new String(Content, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Key-Value of Response Agreement Content
     *
     * @return
     */
    public HashMap<String, String> getAgreement() {
        return agreement;
    }

    /**
     * Raw Response Content
     *
     * @return
     */
    public byte[] getContent() {
        return Content;
    }

    public int getContentLength() {
        return contentLength;
    }

    public int getCookiesCount() {
        return mCookiesCount;
    }

    public int getResponseCode() {
        return responseCode;
    }

}
