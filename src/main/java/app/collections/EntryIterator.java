/*
 * Iterates linked MapNodes from head by following each node's next link, and stops after returning
 * tail even when more nodes follow it.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the MapNode links from head to tail. */
public final class EntryIterator implements Iterator {
    private MapNode next;
    private final MapNode tail;

    public EntryIterator(MapNode head, MapNode tail, int kind) {
        this.next = head;
        this.tail = tail;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        MapNode node = next;
        if (node == null) throw new NoSuchElementException();
        // Clearing next once tail has been returned ends the walk, and a null head yields nothing
        // at all.
        next = node == tail ? null : node.next;
        return node;
    }
}
