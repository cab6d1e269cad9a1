/*
 * Result wrapper returned by the operations shown here. state says whether the call succeeded,
 * mapObj carries the payload, err holds the message and status holds a numeric code.
 */
package com.king.video.entity;

public class DataMap {
    public boolean state;
    public Object mapObj;
    public String err;
    /**
     * The status is 0 on success, and the fail factories default to -99; callers here pass -1 when
     * there are no subtitles and -2 for network errors.
     */
    public int status;

    public DataMap(boolean state, Object mapObj, String err, int status) {
        this.state = state;
        this.mapObj = mapObj;
        this.err = err;
        this.status = status;
    }

    public static DataMap succ(Object mapObj) {
        return new DataMap(true, mapObj, null, 0);
    }



    /**
     * Unlike the other fail variants, this one lets the caller choose state and payload, yet it
     * still sets status -99.
     */
    public static DataMap fail(boolean state, Object mapObj, String err) {
        return new DataMap(state, mapObj, err, -99);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataMap{");
        sb.append("state=").append(state);
        sb.append(", mapObj=").append(mapObj);
        sb.append(", err='").append(err).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static DataMap fail(String err) {
        return new DataMap(false, null, err, -99);
    }
    public static DataMap fail(String err,int status) {
        return new DataMap(false, null, err, status);
    }
}
