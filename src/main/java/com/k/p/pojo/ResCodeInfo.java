/*
 * Error record given to Callback.onError; platform defaults to "Local", and description and
 * preparatory stay null until set.
 */
package com.k.p.pojo;

public class ResCodeInfo {

    public String name;
    public int code;

    public String platform = "Local";
    public String description;
    public String preparatory;

    public ResCodeInfo(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
