/*
 * Wraps a jmDNS ServiceInfo together with its MdnsRecord and copies the service's TXT properties
 * into a string map at construction. The static helpers read the integer "dpv" entry from such a
 * map and fall back to -1.
 */
package mdns;

import connection.WhisperLog;

import javax.jmdns.ServiceInfo;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.discovery.jmdns.MdnsRecord;

import util.StringUtils;

public final class MdnsServiceInfo {

    private static final String DPV_RECORD = "dpv";

    public static final Random random = new Random();

    public ServiceInfo properties;
    public HashMap attributes;
    public MdnsRecord config;

    public MdnsServiceInfo(ServiceInfo serviceInfo, MdnsRecord mdnsConfig) {
        this.properties = serviceInfo;
        this.config = mdnsConfig;
        // This local shadows the field named properties. The map holds copies of the property
        // strings, so later changes to the ServiceInfo do not reach attributes.
        final HashMap<String, String> properties = new HashMap<>();
        final Enumeration keys = serviceInfo.getPropertyNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            properties.put(key, serviceInfo.getPropertyString(key));
        }
        attributes = properties;
    }

    /**
     * Returns -1 for a null or empty map, a missing key, or a value that is not an integer. For
     * example, {"dpv":"3"} gives 3, while {"dpv":"x"} logs an error and gives -1.
     */
    public static int parseDpvRecord(Map<String, String> properties) {
        if (properties == null || properties.isEmpty()) {
            return -1;
        }
        return parseInt(properties.get(DPV_RECORD), -1);
    }

    /**
     * Empty text returns the default without logging. Integer.valueOf rejects spaces and
     * out-of-range values, so " 4" and "3000000000" both log an error and yield the default.
     */
    public static int parseInt(String txt, int defaultValue) {
        if (!StringUtils.isEmpty(txt)) {
            try {
                return Integer.valueOf(txt);
            } catch (NumberFormatException exp) {
                WhisperLog.logError("AndroidMdnsUtil", "Can't parse int from txt=" + txt,
                        null);
            }
        }
        return defaultValue;
    }
}
