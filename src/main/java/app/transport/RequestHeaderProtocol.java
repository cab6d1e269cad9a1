/*
 * Reads an HTTP request line for HeaderProtocol (method, target and version) and stops before its
 * CRLF.
 */
package app.transport;

import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.transport.TWPProtocolException;

import java.io.ByteArrayOutputStream;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransport;

public final class RequestHeaderProtocol
        extends HeaderProtocol {
    public RequestHeaderProtocol(TTransport trans) {
        super(trans);
    }

    public final int readStartLine(ByteArrayOutputStream requestStringOutput)
            throws TException {
        this.trans_.readAll(buffer, 0, 1);
        if ((buffer[0] != 80) && (buffer[0] != 71)) {
            throw new TWPProtocolException(buffer[0], "HTTP request must start with POST or GET");
        }
        requestStringOutput.write(buffer, 0, 1);


        byte spaceCount = 0;
        int read = 0;
        int maxSize = 264;

        // Stops after the second space, which ends the target. More than 264 bytes past the first
        // letter fails with status 414.
        while (spaceCount != 2) {
            trans_.readAll(buffer, 0, 1);
            if (buffer[0] == 32) spaceCount = (byte) (spaceCount + 1);
            requestStringOutput.write(buffer, 0, 1);
            if (++read > maxSize) {
                throw new WPTException(414, "URI too long when reading HTTP header");
            }
        }


        // The next 8 bytes are the version, e.g. HTTP/1.1.
        trans_.readAll(buffer, 0, 8);
        requestStringOutput.write(buffer, 0, 8);

        // Returns state 0 because this line's CRLF is still unread. readHeaderLines then steps 0,
        // 1, 2, 3 through "\r\n\r\n" and stops.
        return 0;
    }
}
