/*
 * Read-only ListIterator over the zzsi's c that passes navigation and index queries to the list
 * and casts each returned element to String. add, set and remove always throw
 * UnsupportedOperationException, though add and set first cast their argument, so a non-String
 * fails with ClassCastException.
 */
package app.support;

import com.google.android.gms.internal.cast.zzsi;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    public final ListIterator iterator;

    public StringListIterator(zzsi iterator, int index) {
        // Index 0 starts before the first element and size() after the last; outside that range
        // listIterator throws IndexOutOfBoundsException.
        this.iterator = iterator.c.listIterator(index);
    }

    public final void add(Object str) {
        String value = (String) str;
        throw new UnsupportedOperationException();
    }

    public final void set(Object str) {
        String value = (String) str;
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    public final boolean hasPrevious() {
        return this.iterator.hasPrevious();
    }

    public final Object next() {
        return (String) this.iterator.next();
    }

    public final int nextIndex() {
        return this.iterator.nextIndex();
    }

    public final Object previous() {
        return (String) this.iterator.previous();
    }

    public final int previousIndex() {
        return this.iterator.previousIndex();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
