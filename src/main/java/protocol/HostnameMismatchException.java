/*
 * Raised with code 49 when a peer certificate does not match the expected host. The message names
 * the peer principal in parentheses, for example " (CN=x)". If reading the session or principal
 * throws, that text is simply left out of the message.
 */
package protocol;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public class HostnameMismatchException extends protocol.ProtocolException2 {
    public HostnameMismatchException(SSLSocket sock, String host) throws SSLPeerUnverifiedException
    {
        super(49, String.format("The certificate of the peer%s does not match the expected hostname (%s)",
                HostnameMismatchException.peerDescription(sock), host));
    }

    private static String peerDescription(SSLSocket sock)
    {
        String peer = "";

        try
        {
            peer = String.format(" (%s)", sock.getSession().getPeerPrincipal().toString());
        }
        catch (Exception e)
        {
            return peer;
        }

        return peer;
    }
}
