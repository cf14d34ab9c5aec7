/*
 * Wraps the iterator obtained from source.f as a read-only iterator: hasNext and next delegate to
 * it, next casts each element to String, and remove always throws.
 */
package com.google.android.gms.internal.measurement;

import java.util.Iterator;

public final class l1 implements Iterator {
    public final Iterator f;

    public l1(zzmq source) {
        this.f = source.f.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.f.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return (String) this.f.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
