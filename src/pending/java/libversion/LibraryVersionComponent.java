package libversion;

import android.content.Context;

import components.Component;
import components.HostConfig;
import components.InstanceFactory;

public final class LibraryVersionComponent {

    public interface VersionExtractor<T> {
        String extract(T t);
    }

    /**
     * The version is fixed when the component is built, and every request receives the same
     * instance.
     */
    public static Component<?> create(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersionImpl(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(libraryVersion);
        return builder.build();
    }

    public static Component<?> createWithContext(String libraryName, VersionExtractor<Context> versionExtractor) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        // This declares the Context dependency that VersionComponentFactory later fetches from the
        // container.
        builder.add(new HostConfig(Context.class, 1, 0));
        builder.factory = new VersionComponentFactory(libraryName, versionExtractor);
        return builder.build();
    }
}
