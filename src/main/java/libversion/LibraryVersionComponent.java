/*
 * Builds Firebase components that each add one LibraryVersion to the container's set of
 * LibraryVersion values. The version comes either from a fixed name and version string, or from
 * the app Context at the moment the container calls the factory.
 */
package libversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryVersionComponent {

    public interface VersionExtractor<T> {
        String extract(T t);
    }

    public static Component<?> create(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersionImpl(libraryName, version);
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        // The lambda ignores the container and returns the single instance built above on every
        // call.
        builder.factory(container -> libraryVersion);
        return builder.build();
    }

    public static Component<?> createWithContext(String libraryName, VersionExtractor<Context> versionExtractor) {
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        // Declaring Context as required is what lets VersionComponentFactory fetch it from the
        // container inside create.
        builder.add(Dependency.required(Context.class));
        builder.factory(new VersionComponentFactory(libraryName, versionExtractor));
        return builder.build();
    }
}
