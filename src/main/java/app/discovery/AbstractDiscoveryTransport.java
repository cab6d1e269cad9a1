package app.discovery;

/**
 * Base for discovery transports that need only part of the DiscoveryTransport contract: the
 * lifecycle calls they do not override do nothing.
 */
public abstract class AbstractDiscoveryTransport implements DiscoveryTransport {
	@Override
	public void flush() {
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}
}
