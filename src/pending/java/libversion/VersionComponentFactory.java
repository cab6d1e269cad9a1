package libversion;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;
import components.MediaInfo2;

public final class VersionComponentFactory implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponent.VersionExtractor versionExtractor;

    @Override // components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // The version is extracted anew on each create call. A null result makes the
        // LibraryVersionImpl constructor throw.
        return new LibraryVersionImpl(this.libraryName, this.versionExtractor.extract((Context) ((MediaInfo2) componentContainer).get(Context.class)));
    }

    public VersionComponentFactory(String libraryName, LibraryVersionComponent.VersionExtractor versionExtractor) {
        this.libraryName = libraryName;
        this.versionExtractor = versionExtractor;
    }
}
