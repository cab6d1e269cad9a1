/*
 * Identifies a charset from a byte order mark in the first four bytes, returning the VoidCharset
 * flag when none matches; those bytes are consumed from the stream.
 */
package app.charset;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

public final class BomCharsetDetector extends AbstractCharsetDetector {

	public static BomCharsetDetector instance;

	public BomCharsetDetector() {
		super();
	}

	@Override
	public final Charset detect(InputStream inputStream) throws IOException {
		byte firstBytes[] = new byte[4];

		inputStream.read(firstBytes, 0, 4);

		// Charset detection by byte order mark (BOM)
		if (firstBytes[0] == 0x00 && firstBytes[1] == 0x00 && firstBytes[2] == (byte) 0xFE && firstBytes[3] == (byte) 0xFF) {
			return Charset.forName("UTF-32BE");
		} else if (firstBytes[0] == (byte) 0xFF && firstBytes[1] == (byte) 0xFE && firstBytes[2] == 0x00 && firstBytes[3] == 0x00) {
			return Charset.forName("UTF-32LE");
		} else if (firstBytes[0] == (byte) 0xEF && firstBytes[1] == (byte) 0xBB && firstBytes[2] == (byte) 0xBF) {
			// Only three bytes are compared, so for example EF BB BF 41 gives UTF-8.
			return Charset.forName("UTF-8");
		} else if (firstBytes[0] == (byte) 0xFF && firstBytes[1] == (byte) 0xFE) {
			return Charset.forName("UTF-16LE");
		} else if (firstBytes[0] == (byte) 0xFE && firstBytes[1] == (byte) 0xFF) {
			return Charset.forName("UTF-16BE");
		} else if (firstBytes[0] == 0x00 && firstBytes[1] == 0x00 && firstBytes[2] == (byte) 0xFE && firstBytes[3] == (byte) 0xFF) {
			return Charset.forName("UCS-4");
		} else {
			return VoidCharset.getInstance();
		}
	}

	@Override
	public final Charset detect(URL url) throws IOException {
		BufferedInputStream bufferedInputStream;

		// Same open, buffer and close sequence as the inherited URL method, running this class's
		// stream detection.
		bufferedInputStream = new BufferedInputStream(url.openStream());
		Charset charset;
		try {
			charset = detect(bufferedInputStream);
		} finally {
			bufferedInputStream.close();
		}

		return charset;
	}
}
