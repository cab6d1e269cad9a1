/*
 * Settings handed to the factory: the application, timeouts in milliseconds, host, protocol,
 * device data and pool size.
 */
package com.k.p.frame.pojo;

import android.app.Application;

import com.k.p.frame.pojo.device.Df;
import com.king.net.Pojo.HttpProtocolType;

public class VContext {
    public Application application;
    /**
     * 10*1000 gives 10000 ms, that is, ten seconds.
     */
    public int connectTimeout = 10*1000;
    public long taskTimeout = 10*1000;
    public String host = "";
    public HttpProtocolType protocolType = HttpProtocolType.HTTPS;
    public Df deviceInfo = new Df();
    /**
     * Read only when the pool is first created.
     */
    public int threadCount = 20;

    public VContext(Application application) {
        this.application = application;
    }
}
