package com.king.net;

import java.net.Proxy;

/**
 * A proxy server for KRequest and the IMDB client: type, host, port and, when both are set, the
 * user name and password answered to its authentication challenge.
 */
public class RequestProxy {
    private Proxy.Type type;
    private String hostAddress;
    private int port;
    private String userName;
    private String password;

    public RequestProxy(Proxy.Type type, String hostAddress, int port) {
        this.type = type;
        this.hostAddress = hostAddress;
        this.port = port;
    }

    public RequestProxy(Proxy.Type type, String hostAddress, int port, String userName, String password) {
        this(type, hostAddress, port);
        this.userName = userName;
        this.password = password;
    }

    public Proxy.Type getType() {
        return type;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public int getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
