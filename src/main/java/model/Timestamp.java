package model;

/**
 * A subtitle time, kept in milliseconds. The format names the layout of value: "hh:mm:ss,ms"
 * (SRT), "hh:mm:ss.ms", "h:mm:ss.ms" and "mm:ss.ms" (WebVTT), "h:mm:ss.cs" (ASS, hundredths) and
 * "hh:mm:ss:ff/fps" (STL, frames at the given rate, e.g. "hh:mm:ss:ff/25").
 */
public class Timestamp {
    public int millis;

    public Timestamp(String format, String value) {
        String v = value.trim();
        if (format.startsWith("hh:mm:ss:ff")) {
            String[] p = v.split(":");
            float fps = Float.parseFloat(format.substring(format.indexOf('/') + 1));
            millis = Integer.parseInt(p[0]) * 3600000 + Integer.parseInt(p[1]) * 60000
                    + Integer.parseInt(p[2]) * 1000 + (int) (Integer.parseInt(p[3]) * 1000 / fps);
        } else if (format.equals("h:mm:ss.cs")) {
            String[] p = v.split("[:.]");
            millis = Integer.parseInt(p[0]) * 3600000 + Integer.parseInt(p[1]) * 60000
                    + Integer.parseInt(p[2]) * 1000 + Integer.parseInt(p[3]) * 10;
        } else {
            // hh:mm:ss,ms / hh:mm:ss.ms / h:mm:ss.ms / mm:ss.ms: the last field is milliseconds.
            String[] p = v.split("[:.,]");
            int i = p.length - 1;
            int ms = Integer.parseInt(p[i--]);
            int s = Integer.parseInt(p[i--]);
            int m = Integer.parseInt(p[i--]);
            int h = i >= 0 ? Integer.parseInt(p[i]) : 0;
            millis = h * 3600000 + m * 60000 + s * 1000 + ms;
        }
    }
}
