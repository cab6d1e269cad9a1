/*
 * Reports US-ASCII when every byte of the stream is at most 127 and the VoidCharset flag
 * otherwise, reading until the first high byte or the end; an empty stream counts as ASCII.
 */
package app.charset;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class AsciiCharsetDetector extends AbstractCharsetDetector {

	public static AsciiCharsetDetector instance;

	public AsciiCharsetDetector() {
		super();
	}

	@Override
	public final Charset detect(InputStream inputStream) throws IOException {
		Charset charset = VoidCharset.getInstance();

		boolean mayBeASCII = true;

		int currentByte;
		while (true) {
			currentByte = inputStream.read();

			// read returns 0 to 255 or -1, so for example 0xC3 (195) stops the scan at once.
			if (currentByte > 127) {
				mayBeASCII = false;
				break;
			}
			if (currentByte == -1) {
				break;
			}
		}

		if (mayBeASCII) {
			charset = Charset.forName("US-ASCII");
		}

		return charset;
	}
}
