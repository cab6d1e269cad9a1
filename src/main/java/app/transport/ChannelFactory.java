/*
 * Contract shared by channel factories: on/off state, name, start/stop, and a priority that
 * compareTo uses for ordering.
 */
package app.transport;

public interface ChannelFactory
        extends Comparable<ChannelFactory> {
    public abstract boolean isEnabled();

    public abstract PriorityMap getPriority();

    public abstract void start();

    public abstract void stop();

    public abstract String getName();
}
