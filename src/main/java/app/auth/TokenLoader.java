/*
 * Obtains an auth token from a remote endpoint and keeps it in ConfigManager and in private
 * preferences. run first loads any cached token, then calls requestToken, which fills the shared
 * context's device info through collectDeviceInfo, posts it through buildRequest and reads
 * "u_token" from the reply. collectDeviceInfo must run before buildRequest, because the request
 * body is the serialized device info object that collectDeviceInfo writes into. The shared state
 * is context: its host, protocol, timeout and application are read, and its device info is
 * written.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.k.p.frame.pojo.VContext;
import com.k.p.frame.pojo.device.Df;
import com.king.net.KResponse;
import com.king.net.NetWorkException;
import com.king.net.Pojo.HttpUrlUtils;
import com.king.net.RequestItem;
import com.king.net.RequestMethod;
import com.king.net.enums.ContentEncode;

import util.StringUtils;

import errors.RequestException;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import config.ConfigManager;

import response.ResMapping;

import app.util.JsonHolder;
import app.util.SystemInfo;

import identity.IdentifierUtils;

/**
 * 云平台Token管理器
 */
public final class TokenLoader implements Runnable {

    /**
     * Shared with callers. Each collectDeviceInfo call overwrites fields of its deviceInfo in
     * place, so other code reading that object sees the latest values.
     */
    public final VContext context;

    public TokenLoader(final VContext context) {
        this.context = context;
    }

    /**
     * Returns the token, or null on any failure. Only NetWorkException retries, by recursing with
     * i + 1. From run (i = 1), attempt 1 fails, then attempt 2 fails, then at i = 3 the guard
     * returns null, so there are at most two sends. Device info is collected again on every call,
     * even when the guard is about to stop.
     */
    public String requestToken(int i) {
        try {
            if (!this.collectDeviceInfo() || i >= 0x3) {
                return null;
            }
            final KResponse response = this.buildRequest().sendRequest();
            String content = response.getContentStr();
            // A non-200 HTTP status, or a body with no code object, throws RequestException. The
            // generic catch prints it and null is returned without a retry.
            if (200 == response.getResponseCode()) {
                final ResMapping res = (ResMapping) JsonHolder.json.fromJson(content);
                if (null != res.code) {
                    // When the body's code is not 200, or the data JSON has no "u_token", the
                    // method falls through to null with no exception.
                    if (res.code.code == 200) {
                        // res.data is cast to String and parsed as a JSON object. A different
                        // shape throws, and the generic catch turns that into a null result.
                        final JsonElement token = JsonParser.parseString((String) res.data).getAsJsonObject().get("u_token");
                        if (null != token) {
                            return token.getAsString();
                        }
                    }
                } else throw new RequestException("res : " + res);
            } else throw new RequestException("code : " + response.getResponseCode() + ", data : " + content);
        } catch (final NetWorkException e) {
            return this.requestToken(i + 1);
        } catch (final Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a POST request to /api/auth/150 on the context's host and protocol. The body is the
     * device info serialized by Gson and marked for gzip. The connect timeout is used for both the
     * connect and read limits.
     */
    public RequestItem buildRequest() throws NetWorkException, IOException {
        final RequestItem requestItem = new RequestItem(RequestMethod.POST);
        final HttpUrlUtils httpUrlUtils = new HttpUrlUtils();
        httpUrlUtils.setHost(this.context.host);
        httpUrlUtils.setProtocolType(this.context.protocolType);
        httpUrlUtils.setPath("/api/auth/150");
        requestItem.setRedirects(true);
        requestItem.setAddress(httpUrlUtils.build());
        requestItem.ContentEncode(ContentEncode.GZIP);
        requestItem.setConnectionTime(this.context.connectTimeout);
        requestItem.setReadContentTime(this.context.connectTimeout);
        requestItem.addHeader("content-type", "application/json");
        requestItem.setSendData(new Gson().toJson(this.context.deviceInfo));
        requestItem.setIsGZIP(true);
        return requestItem;
    }

    /**
     * Returns false only when an exception escapes the inner handlers. Fields already written
     * before that point stay set on deviceInfo.
     */
    public boolean collectDeviceInfo() {
        try {
            final Df deviceInfo = this.context.deviceInfo;
            String serialNumber;
            // On O and above getSerial can throw, for example when permission is missing. The
            // ro.serialno system property is then used instead.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serialNumber = Build.getSerial();
                } else {
                    serialNumber = Build.SERIAL;
                }
            } catch (final Exception e) {
                serialNumber = SystemInfo.getSystemProperty("ro.serialno");
            }
            deviceInfo.s = serialNumber;
            String board = SystemInfo.getSystemProperty("ro.product.board");
            // Build.BOARD is used only when the system property lookup returns null. An empty
            // string is kept as it is.
            if (null == board) {
                board = Build.BOARD;
            }
            this.context.deviceInfo.bd = board;
            // Package info is fetched three separate times. Each lookup falls back on its own, to
            // 0, 0 and "" respectively.
            try {
                this.context.deviceInfo.av = this.context.application.getPackageManager().getPackageInfo(this.context.application.getPackageName(), 0).versionCode;
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                this.context.deviceInfo.av = 0L;
            }
            try {
                this.context.deviceInfo.in = this.context.application.getPackageManager().getPackageInfo(this.context.application.getPackageName(), 0).firstInstallTime;
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                this.context.deviceInfo.in = 0L;
            }
            try {
                this.context.deviceInfo.avn = this.context.application.getPackageManager().getPackageInfo(this.context.application.getPackageName(), 0).versionName;
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                this.context.deviceInfo.avn = "";
            }
            this.context.deviceInfo.re = SystemInfo.getScreenSize(this.context.application);
            this.context.deviceInfo.le = SystemInfo.getLocale(this.context.application);
            this.context.deviceInfo.o = Build.VERSION.RELEASE;
            this.context.deviceInfo.hd = SystemInfo.getSystemProperty("ro.hardware");
            // The GSF query runs only on M or later and with the permission granted. Otherwise gf
            // is left with whatever value it had before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.context.application.checkSelfPermission("com.google.android.providers.gsf.permission.READ_GSERVICES") == PackageManager.PERMISSION_GRANTED) {
                // Google Services Framework id, stored as hex
                final Cursor cursor = this.context.application.getContentResolver().query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, new String[]{"android_id"}, null);
                String gsfId = null;
                try {
                    if (cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
                        try {
                            // The decimal value in column 1 becomes hex, for example "255" becomes
                            // "ff". A non-numeric value leaves gf null.
                            gsfId = Long.toHexString(Long.parseLong(cursor.getString(1)));
                        } catch (final NumberFormatException e) {
                            gsfId = null;
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading or parsing throws.
                    cursor.close();
                }
                this.context.deviceInfo.gf = gsfId;
            }
            this.context.deviceInfo.gd = IdentifierUtils.getDeviceId(this.context.application);
            // Starts as "", so a failed Settings lookup stores an empty value rather than skipping
            // the field.
            String androidId = "";
            try {
                androidId = Settings.Secure.getString(this.context.application.getContentResolver(), "android_id");
            } catch (final Exception e) {
                e.printStackTrace();
            }
            this.context.deviceInfo.ad = androidId;
            this.context.deviceInfo.pk = this.context.application.getPackageName();
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void run() {
        // A cached token from an earlier run is applied before the network call. ConfigManager
        // therefore holds a value even if the request fails.
        final SharedPreferences preferences = this.context.application.getSharedPreferences("cloud_cache", Context.MODE_PRIVATE);
        final String cacheToken = preferences.getString("utoken", null);
        if (!StringUtils.isEmpty(cacheToken)) {
            ConfigManager.getInstance().token = cacheToken;
        }
        final String requestToken = this.requestToken(1);
        // A fresh result replaces the cached token and is written back; an empty result keeps the cached one.
        if (!StringUtils.isEmpty(requestToken)) {
            ConfigManager.getInstance().token = requestToken;
            preferences.edit().putString("utoken", requestToken).apply();
        }
    }
}
