/*
 * Label and URL pair listed in VideoInfo.subjects. toString prints unset fields as the text null,
 * e.g. label='null'.
 */
package com.k.p.pojo;

public class SubjectInfo {

    public String label;
    public String url;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SubjectInfo{");
        sb.append("label='").append(label).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
