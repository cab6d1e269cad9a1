package logging;

/**
 * The logger that attach and detach hooks receive for their own reporting.
 */
public interface Logger2 {
}
