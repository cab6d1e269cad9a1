/*
 * Signals code 48 when the server sends no further WebSocket frame.
 */
package protocol;

public class MissingFrameException extends ProtocolException2 {
    public MissingFrameException() {
        super(48, "No more WebSocket frame from the server.");
    }
}
