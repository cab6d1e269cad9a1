/*
 * Pairs a device uuid with a route channel so the pair can act as a hash map and set key.
 * Construction rejects an empty value for either field, and equality and hashing both use both
 * fields.
 */
package devicediscovery;

import util.StringUtils;

public final class DeviceChannelKey {

    /**
     * These fields are public and not final; changing one after the key is stored in a map or set
     * breaks later lookups.
     */
    public String uuid;
    public String channel;

    public DeviceChannelKey(final String uuid, final String channel) {
        if(StringUtils.isEmpty(uuid)) {
            throw new IllegalArgumentException("Input uuid is null");
        }
        if(StringUtils.isEmpty(channel)) {
            throw new IllegalArgumentException("Input channel is null");
        }
        this.uuid     = uuid;
        this.channel  = channel;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof DeviceChannelKey) {
            DeviceChannelKey that = (DeviceChannelKey) obj;
            return this.uuid.equals(that.uuid) && this.channel.equals(that.channel);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // hash = uuid.hashCode() * 97 + channel.hashCode(), so keys that are equal in both fields
        // always hash the same.
        int hash = this.uuid.hashCode() * 97;
        return this.channel.hashCode() + hash;
    }
}
