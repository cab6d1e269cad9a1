/*
 * Read-only Iterator over the zzsi's c that casts each element to String, so a non-String element
 * throws ClassCastException; remove always throws.
 */
package app.support;

import com.google.android.gms.internal.cast.zzsi;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final Iterator iterator;

    public StringIterator(zzsi iterator) {
        this.iterator = iterator.c.iterator();
    }

    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    public final Object next() {
        return (String) this.iterator.next();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
