/*
 * Turns each connection accepted from the wrapped server transport into a WhisperLinkTransport
 * that has already connected, configured with this object's channel name, encrypted flag and
 * priorityProvider. A failed connect closes that transport and is rethrown. Other failures close
 * the wrapped server transport itself.
 */
package app.transport;

import com.amazon.whisperlink.exception.WPTException;

import connection.WhisperLog;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class WhisperLinkServerTransport
        extends ServerTransportWrapper {
    public String channel;
    public boolean encrypted;
    public boolean reliable;

    public PriorityProvider priorityProvider = null;

    public WhisperLinkServerTransport(TServerTransport wrapped, String channel) {
        super(wrapped);
        this.channel = channel;
        // With this constructor, accepted transports are built with encryption off.
        this.encrypted = false;
    }

    public final TTransport acceptImpl()
            throws TTransportException {
        TTransport trans = null;
        WhisperLinkTransport wlt = null;
        WhisperLog.logFine("TWhisperLinkServerTransport", "WL Transport AcceptImpl chan=" + this.channel, null);
        try {
            trans = wrapped.accept();
            wlt = new WhisperLinkTransport(trans, null, null, null, null, false, priorityProvider, channel, null, encrypted, null, 0, null, null, null);
            try {
                wlt.connect();
            } catch (WPTException e) {
                WhisperLog.logError("TWhisperLinkServerTransport", "Fail to open TWhisperLinkTransport during TWhisperLinkServerTransport accept", e);

                wlt.close();
                // Rethrown with the original error type, so callers can still tell failures apart.
                throw new WPTException(e.getType(), e);
            } catch (TTransportException e) {
                WhisperLog.logError("TWhisperLinkServerTransport", "Fail to open TWhisperLinkTransport during TWhisperLinkServerTransport accept", e);


                wlt.close();
                throw new TTransportException(e);
            }
        } catch (WPTException e) {
            // Errors already handled above pass through unchanged rather than falling into the
            // generic handler below.
            throw e;
        } catch (TTransportException e) {
            throw e;
        } catch (Exception e) {
            // Any other exception, such as a runtime failure from accept or the constructor,
            // closes the listener as well, ignores errors from that close, and is rethrown as a
            // TTransportException.
            WhisperLog.logFine("TWhisperLinkServerTransport", "Problem accepting connection", e);
            try {
                wrapped.close();
            } catch (Exception localException1) {
            }
            throw new TTransportException(e);
        }
        return wlt;
    }

    public WhisperLinkServerTransport(TServerTransport wrapped, String channel, boolean isReliable, boolean isEncrypted) {
        super(wrapped);
        this.channel = channel;
        this.encrypted = true;
        this.reliable = true;
    }
}
