/*
 * Reads an HTTP response status line for HeaderProtocol, up to and including its CRLF.
 */
package app.transport;

import com.amazon.whisperlink.transport.TWPProtocolException;

import java.io.ByteArrayOutputStream;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.transport.TTransport;

public final class ResponseHeaderProtocol
        extends HeaderProtocol {
    public ResponseHeaderProtocol(TTransport trans) {
        super(trans);
    }

    public final int readStartLine(ByteArrayOutputStream requestStringOutput)
            throws TException {
        trans_.readAll(buffer, 0, 1);
        if (buffer[0] != 72) {
            throw new TWPProtocolException(buffer[0], "Response header must start with HTTP");
        }
        requestStringOutput.write(buffer, 0, 1);


        // With the first byte, these 8 give nine bytes, e.g. "HTTP/1.1 ", before the status code.
        trans_.readAll(buffer, 0, 8);
        requestStringOutput.write(buffer, 0, 8);

        int read = 0;
        int maxSize = 8192;
        int state = 0;

        // The pre-increment limits the scan to 8191 bytes. A CR followed by any byte other than LF
        // resets the search.
        while (++read < maxSize) {
            trans_.readAll(buffer, 0, 1);
            requestStringOutput.write(buffer, 0, 1);

            switch (state) {
                case 0:
                    if (buffer[0] == 13) state = 1;
                    break;
                case 1:
                    // Returns state 2 because this line's CRLF is already consumed, so
                    // readHeaderLines needs only one more CRLF to finish.
                    if (buffer[0] == 10) return 2;
                    state = 0;
                    break;
                default:
                    throw new TProtocolException(1, "Unknown state reading header.");
            }
        }
        throw new TProtocolException(1, "Response header text too long");
    }
}
