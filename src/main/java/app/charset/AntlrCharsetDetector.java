/*
 * Extracts a declared charset name from the stream with a generated lexer and parser reading the
 * bytes as US-ASCII, then maps that name to a Charset. A supported name yields the real Charset,
 * an unsupported or illegal name yields an UnsupportedCharset flag, and no name yields the
 * VoidCharset flag.
 */
package app.charset;

import antlr.ANTLRException;
import antlr.CharBuffer;

import grammar.CharsetLexer;
import grammar.CharsetParser;

import io.InputStreamWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public final class AntlrCharsetDetector extends AbstractCharsetDetector {

	public AntlrCharsetDetector() {
		super();
	}

	@Override
	public final Charset detect(InputStream inputStream) throws IOException {
		String charsetString = null;
		Charset charset = null;

		InputStreamWrapper in = new InputStreamWrapper(inputStream);
		try {
			// Charset looking we assume to be ASCII.
			InputStreamReader isr = new InputStreamReader(in, "US-ASCII");
			CharBuffer charBuffer = new CharBuffer(isr);

			CharsetLexer lexer = new CharsetLexer(charBuffer);
			CharsetParser parser = new CharsetParser(lexer);
			// Null here means the parser found no charset declaration.
			charsetString = parser.parseCharset();

			if (charsetString != null) {
				try {
					charset = Charset.forName(charsetString);
				} catch (UnsupportedCharsetException uce) {
					// For example an unknown name becomes the cached UnsupportedCharset for that
					// name; an illegally formed name throws a different exception and is handled
					// by the generic catch below.
					charset = UnsupportedCharset.forName(charsetString);
				}
			} else {
				charset = VoidCharset.getInstance();
			}
		} catch (ANTLRException antlrException) {
			/*
			 * Parsing failed, the charset stays unset.
			 */
		} catch (Exception e) {
			/*
			 * Any other failure falls back to the unsupported or void flag.
			 */
			if (charsetString != null) {
				charset = UnsupportedCharset.forName(charsetString);
			} else {
				charset = VoidCharset.getInstance();
			}
		}
		// Null when the parser threw an ANTLRException, since that branch assigns nothing.
		return charset;
	}
}
