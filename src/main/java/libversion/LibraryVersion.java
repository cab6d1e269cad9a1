package libversion;

/**
 * Written from its callers (LibraryVersionImpl, LibraryVersionComponent): a library's name and
 * version, the type the version components provide.
 */
public abstract class LibraryVersion {

    public abstract String getLibraryName();

    public abstract String getVersion();
}
