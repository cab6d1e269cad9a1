/*
 * Immutable name-and-version value. The constructor rejects null for either string with a
 * NullPointerException, so the getters, equals, hashCode and toString never see null fields.
 */
package libversion;

import java.util.Objects;

import javax.annotation.Nonnull;

public final class LibraryVersionImpl extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersionImpl(String libraryName, String version) {
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    @Override // libversion.LibraryVersion
    @Nonnull
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override // libversion.LibraryVersion
    @Nonnull
    public final String getVersion() {
        return this.version;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares against any LibraryVersion through its getters, so an instance of another
        // subclass holding the same two strings counts as equal.
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        return this.libraryName.equals(libraryVersion.getLibraryName()) && this.version.equals(libraryVersion.getVersion());
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes the name hash with 1000003 before XORing in the version hash, with int wraparound;
        // for example, name "a" (hash 97) and version "1" (hash 49) give -754380073.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName).append(", version=").append(this.version);
        builder.append("}");
        return builder.toString();
    }
}
