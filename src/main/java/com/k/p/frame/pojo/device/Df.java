/*
 * Plain holder of short-named device fields, all public; until set, numbers are zero and strings
 * are null.
 */
package com.k.p.frame.pojo.device;

public class Df {
    public String ad;
    public long av;
    public String avn;
    public String bd;
    public String c;
    public String d;
    public String gd;
    public String gf;
    public String hd;
    public long in;
    public double la;
    public String le;
    public double lo;
    public String o;
    public String pk;
    public String re;
    public String s;
}
