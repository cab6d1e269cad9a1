/*
 * Signals an unexpected end of stream with code 20, recording the position reached.
 */
package protocol;

public class EndOfStreamException extends ProtocolException2 {
    public final int position;

    public EndOfStreamException(int position) {
        super(20,
                "The end of the stream has been reached unexpectedly.");
        this.position = position;
    }
}
