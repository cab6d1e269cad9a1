/*
 * Discovery transport for one named channel that keeps the listener and device state given to
 * attach. On stop it reports its devices as lost through DiscoveryUtil, and it stops itself
 * whenever a connection change arrives with wifiEth false.
 */
package app.discovery;

import java.util.HashMap;

import com.amazon.whisperlink.util.NotSupportedException;

import app.device.rpc.DeviceService3;

import app.discovery2.DiscoveryUtil;

import connection.TransportFlags;

public final class ChannelTransport extends AbstractDiscoveryTransport {
	/**
	 * Static name map filled once when the class loads and shared by every instance.
	 */
	public static final HashMap CHANNEL_NAMES = new HashMap();
	public final String name;
	public final String channelId;
	public Discoverer transportHandler;
	public DeviceService3 transportState;

	static {
		CHANNEL_NAMES.put("inet", "icinet");
		CHANNEL_NAMES.put("cloud", "ictcomm");
	}

	public ChannelTransport(String name, String channelId) {
		this.name = name;
		this.channelId = channelId;
	}

	@Override
	public void onConnectionChanged(TransportFlags flags) {
		// Any change that leaves wifiEth false ends this transport's devices, whatever other flags
		// say.
		if (!flags.wifiEth) {
			stop();
		}
	}

	@Override
	public void attach(Discoverer listener, DeviceService3 state) throws NotSupportedException {
		// stop forwards these two to handleDevicesLost; until attach runs, both are null.
		this.transportHandler = listener;
		transportState = state;
	}

	@Override
	public String getId() {
		return channelId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void stop() {
		DiscoveryUtil.handleDevicesLost(this, transportHandler, transportState);
	}
}
