/*
 * Minimal endpoint contract: a refresh action plus a name and an id.
 */
package app.discovery;

public interface Endpoint {
	public void refresh();

	public String getName();

	public String getId();
}
