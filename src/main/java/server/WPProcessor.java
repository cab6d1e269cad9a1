package server;

/**
 * A service handler that can be handed to WhisperLinkUtil.createProcessor to be served.
 */
public interface WPProcessor extends Processor {
}
