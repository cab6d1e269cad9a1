/*
 * Each time the container calls create, this factory fetches the Context from the container and
 * passes it to the stored extractor. It then wraps the returned string, together with the library
 * name, in a new LibraryVersionImpl.
 */
package libversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class VersionComponentFactory implements ComponentFactory<LibraryVersion> {
    public final String libraryName;
    public final LibraryVersionComponent.VersionExtractor versionExtractor;

    @Override // com.google.firebase.components.ComponentFactory
    public final LibraryVersion create(ComponentContainer componentContainer) {
        // A null from the extractor makes the LibraryVersionImpl constructor throw
        // NullPointerException.
        return new LibraryVersionImpl(this.libraryName, this.versionExtractor.extract(componentContainer.get(Context.class)));
    }

    public VersionComponentFactory(String libraryName, LibraryVersionComponent.VersionExtractor versionExtractor) {
        this.libraryName = libraryName;
        this.versionExtractor = versionExtractor;
    }
}
