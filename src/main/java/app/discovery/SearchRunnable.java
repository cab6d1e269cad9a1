/*
 * Runs the owner's announceDiscoveryRecords with forceRefresh, which the only constructor sets to
 * false.
 */
package app.discovery;

public final class SearchRunnable implements Runnable {
	public final RegistrarService owner;
	public final boolean forceRefresh;

	public SearchRunnable(RegistrarService owner) {
		this.owner = owner;
		this.forceRefresh = false;
	}

	@Override
	public void run() {
		owner.announceDiscoveryRecords(forceRefresh);
	}
}
