/*
 * Holds a name and a ChannelRoute that are copied field by field from a Builder at construction.
 * Reassigning the builder's fields afterwards does not change an instance already built.
 */
package connection;

import app.device.rpc.ChannelRoute;

public final class Settings2 {
	public String name;
    public ChannelRoute route;
    
    public Settings2(final Builder builder)
    {
        this.name = builder.name;
        this.route = builder.route;
    }
    
    public static final class Builder
    {
    	public String name;
                
        public ChannelRoute route;
    }
}
