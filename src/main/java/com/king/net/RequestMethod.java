package com.king.net;

/**
 * HTTP method of a KRequest; getMethodName is what HttpURLConnection.setRequestMethod receives.
 */
public enum RequestMethod {
    GET("GET"),
    POST("POST");

    private final String methodName;

    RequestMethod(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
