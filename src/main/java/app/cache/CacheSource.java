/*
 * Holds the inputs for one cache source: a key with a parameter map, order and ratio settings, a
 * black-words flag and a text file, plus either a charset string or a buffered binary stream.
 */
package app.cache;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.Map;

public final class CacheSource {
    public String key;
    public Map<String, String> params;
    public boolean positiveOrder;
    public float oldRatio;
    public boolean blackWords;
    public File textFile;
    public String strCharsets;
    public BufferedInputStream binStream;

    /**
     * Text-keyed form; binStream is left null.
     */
    public CacheSource(String key, Map<String, String> params, boolean positiveOrder, float oldRatio,
                       boolean blackWords, File textFile, String strCharsets) {
        this.key = key;
        this.params = params;
        this.positiveOrder = positiveOrder;
        this.oldRatio = oldRatio;
        this.blackWords = blackWords;
        this.textFile = textFile;
        this.strCharsets = strCharsets;
    }

    /**
     * Stream form: key and strCharsets are set to null and binStream is set, the reverse of the
     * text-keyed form.
     */
    public CacheSource(BufferedInputStream binStream, Map params, boolean positiveOrder, float oldRatio,
                       boolean blackWords, File textFile) {
        this.key = null;
        this.params = params;
        this.positiveOrder = positiveOrder;
        this.oldRatio = oldRatio;
        this.blackWords = blackWords;
        this.textFile = textFile;
        this.strCharsets = null;
        this.binStream = binStream;
    }
}
