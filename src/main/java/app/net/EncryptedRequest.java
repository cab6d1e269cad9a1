/*
 * Builds a request envelope with a numeric code, a cipher choice, a key string and a RequestData
 * payload, then turns it into a map. Builder creates one RequestData on first use and each setter
 * fills one of its fields. toMap stores code, type and passwd as they are. It serializes the
 * payload to UTF-8 JSON, may encrypt those bytes with AES or RSA keyed by passwd, and stores the
 * result Base64-encoded under "data".
 */
package app.net;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.security.CipherAlgorithm;
import encoding.Base64Utils;
import crypto.AesUtils;
import json.JsonField;
import json.JsonSerializer;

public final class EncryptedRequest {
    /**
     * passwd, code and type are assigned directly through the public fields; the payload is filled
     * only through the chained setters below.
     */
    public static final class Builder {
        public String passwd;
        public CipherAlgorithm type;
        public int code;
        public RequestData data;

        /**
         * Defaults are type NONE and no payload; code stays 0 and passwd null unless assigned.
         */
        public Builder() {
            super();
            type = CipherAlgorithm.NONE;
            data = null;
        }

        public Builder cookie(String cookie) {
            // The payload is created on first use, so chained cookie, headers and data calls all
            // fill one RequestData; calling the same setter again keeps only the last value.
            if (data == null) {
                data = new RequestData();
            }
            RequestData.setCookie(data, cookie);
            return this;
        }

        public Builder headers(HashMap<String, String> headers) {
            if (data == null) {
                data = new RequestData();
            }
            RequestData.setHeaders(data, headers);
            return this;
        }

        public Builder data(byte[] data) {
            if (this.data == null) {
                this.data = new RequestData();
            }
            RequestData.setData(this.data, data);
            return this;
        }
    }

    public static final class RequestData {
        @JsonField("context")
        private String context;
        @JsonField("cookie")
        private String cookie;
        @JsonField("headers")
        private HashMap<String, String> headers;
        @JsonField("data")
        private byte[] data;

        /**
         * Static setters take the target as their first argument and return the value just stored;
         * context can only be set through setContext, which Builder never calls.
         */
        public static String setCookie(RequestData this0, String cookie) {
            this0.cookie = cookie;
            return cookie;
        }

        public static HashMap setHeaders(RequestData this0, HashMap headers) {
            this0.headers = headers;
            return headers;
        }

        public static byte[] setData(RequestData this0, byte[] data) {
            this0.data = data;
            return data;
        }

        public static String setContext(RequestData this0, String context) {
            this0.context = context;
            return context;
        }
    }

    @JsonField("code")
    private final int code;
    @JsonField("type")
    private CipherAlgorithm type;
    @JsonField("passwd")
    private final String passwd;
    @JsonField("data")
    private final RequestData data;

    /**
     * The payload is shared with the builder, not copied, so later builder setter calls still
     * change this request's payload.
     */
    public EncryptedRequest(Builder builder) {
        super();
        code = builder.code;
        type = builder.type;
        passwd = builder.passwd;
        data = builder.data;
    }

    /**
     * Only the payload is serialized; code, type and passwd go into the map as separate entries.
     */
    public final byte[] encodeData() {
        String jsonData = new JsonSerializer().toJson(data);
        return jsonData.getBytes(StandardCharsets.UTF_8);
    }

    public final HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("code", code);
        requestMap.put("type", type);
        requestMap.put("passwd", passwd);
        byte[] byteData;
        // Branches on the enum's declaration position: 1 encrypts with AES, 2 with RSA, and any
        // other value sends the JSON only Base64-encoded. Reordering the CipherAlgorithm constants
        // therefore changes which branch runs.
        switch (type.ordinal()) {
            case 1://AES
                byteData = encodeData();
                String passwd = this.passwd;
                try {
                    SecretKeySpec keySpec = AesUtils.createKey(passwd);
                    @SuppressLint("GetInstance") Cipher aesECBPKCS5Pad = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    aesECBPKCS5Pad.init(1, keySpec);//加密
                    byteData = aesECBPKCS5Pad.doFinal(byteData);
                } catch (Exception e) {
                    // Rethrown as a plain Exception carrying only the message, so callers lose the
                    // original type and cause.
                    throw new Exception(e.getMessage());
                }
                requestMap.put("data", Base64Utils.encode(byteData));
                break;

            case 2: //RSA
                byteData = encodeData();
                PublicKey publicKey = null;
                // For RSA, passwd must hold a Base64 X.509-encoded public key; this decode sits
                // outside the try, so its failures are not rewrapped.
                byte[] publicKeyData = Base64.decode(this.passwd, Base64.DEFAULT);
                try {
                    X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyData);
                    //秘钥数据生成
                    publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec);
                } catch (Exception e) {
                    throw new Exception(e.getMessage());
                }

                try {
                    Cipher rsaCipher = Cipher.getInstance("RSA");
                    rsaCipher.init(1, publicKey);
                    // The whole JSON goes through one RSA operation, so it must fit in a single
                    // block for the key size or doFinal fails.
                    rsaCipher.update(byteData);
                    byteData = rsaCipher.doFinal();
                } catch (Exception e) {
                    throw new Exception(e.getMessage());
                }
                requestMap.put("data", Base64Utils.encode(byteData));
                break;

            case 0:
            default:
                byteData = encodeData();
                requestMap.put("data", Base64Utils.encode(byteData));
                break;
        }


        return requestMap;
    }
}
