/*
 * Base for charset detectors that supplies a name-based ordering and a URL entry point that opens,
 * buffers and closes the stream around the subclass's stream detection.
 */
package app.charset;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

public abstract class AbstractCharsetDetector implements CharsetDetector {

	/*
	 * Orders detectors by their class name.
	 */
	@Override
	public final int compareTo(Object arg0) {
		// Two detectors of the same class compare as 0, whatever their state.
		String comp = arg0.getClass().getName();

		return getClass().getName().compareTo(comp);
	}

	@Override
	public Charset detect(URL url) throws IOException {
		BufferedInputStream bufferedInputStream;

		bufferedInputStream = new BufferedInputStream(url.openStream());
		Charset charset;
		try {
			charset = detect(bufferedInputStream);
		} finally {
			// The stream is closed even when detection throws, and the exception still propagates.
			bufferedInputStream.close();
		}

		return charset;
	}
}
