package com.king.video.entity;

/** One subtitle track as the sites list it: the file's address, its language label and its kind. */
public class SubTitle {
    public String file;
    public String label;
    public String kind;

    @Override
    public String toString() {
        return "SubTitle{file='" + file + "', label='" + label + "', kind='" + kind + "'}";
    }
}
