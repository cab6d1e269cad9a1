package app.charset;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.TreeSet;

/**
 * Asks its detectors in turn (one per detector class, ordered as the detectors compare: by class
 * name); the first one that names a charset (not VoidCharset) wins. null when none does.
 */
public final class CharsetDetectorProxy {
    public static CharsetDetectorProxy instance;

    private final Set<CharsetDetector> detectors = new TreeSet<>();

    public boolean addDetector(CharsetDetector detector) {
        return detectors.add(detector);
    }

    public Charset detect(URL url) throws IOException {
        for (CharsetDetector detector : detectors) {
            Charset charset = detector.detect(url);
            if (charset != null && charset != VoidCharset.getInstance()) return charset;
        }
        return null;
    }
}
