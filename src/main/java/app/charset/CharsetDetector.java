/*
 * Contract for detectors that guess a Charset from a stream or a URL's content, serializable and
 * mutually comparable.
 */
package app.charset;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.Charset;

public interface CharsetDetector extends Serializable, Comparable {

	public Charset detect(InputStream inputStream) throws IOException;

	public Charset detect(URL url) throws IOException;
}
