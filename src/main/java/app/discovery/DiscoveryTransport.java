/*
 * Contract for one discovery transport: its id and name, lifecycle controls and start/stop hooks,
 * reaction to connection changes, and attach, which supplies the listener and device state.
 */
package app.discovery;

import com.amazon.whisperlink.util.NotSupportedException;

import app.device.rpc.DeviceService3;

import connection.TransportFlags;

public interface DiscoveryTransport {
	public String getId();

	public void flush();

	public void start();

	public void stop();

	public void reset();

	public void pause();

	public void resume();

	public String getName();

	public void onStart();

	public void onStop();

	public void onConnectionChanged(TransportFlags flags);

	public void attach(Discoverer listener, DeviceService3 state) throws NotSupportedException;
}
