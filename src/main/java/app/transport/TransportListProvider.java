package app.transport;

/**
 * Marks objects that can provide lists of transports.
 *
 */
public interface TransportListProvider {

    /**
     * Returns, as an array, the channel factories this object exposes.
     */
    public ChannelFactory[] getTransports();
}
