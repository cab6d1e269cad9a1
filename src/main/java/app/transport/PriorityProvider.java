/*
 * Supplies an int priority; WhisperLinkServerTransport passes one to each transport it accepts.
 */
package app.transport;

public abstract interface PriorityProvider {
    public abstract int getPriority();
}
