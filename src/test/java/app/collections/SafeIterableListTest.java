/*
 * Checks the linked map built on FastLookupMap: iteration order, text form, key lookup, read-only
 * entries, equality and hash. The map helper wires two MapNode objects into the map's fields by
 * hand. The tests therefore rely only on head, tail, size and the entries lookup being consistent.
 * No insertion method is used.
 */
package app.collections;

import static org.junit.Assert.*;

import androidx.lifecycle.h_2;
import androidx.lifecycle.j_2;

import java.util.Iterator;

import org.junit.Test;

public class SafeIterableListTest {
    /** A key or value that prints as its name. */
    static final class Name implements h_2, j_2 {
        /**
         * Text returned by toString, so a map of these prints as a=1.
         */
        final String name;

        Name(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * Shared instances, so equality between separately built maps compares the same key and value
     * objects.
     */
    private static final Name A = new Name("a"), B = new Name("b"), ONE = new Name("1"), TWO = new Name("2");

    /**
     * Every field the map reads is set here: node links both ways, head, tail, size and the lookup
     * table. Leaving one out would make iteration, findEntry or equality disagree.
     */
    private static FastLookupMap map(h_2 firstKey, j_2 firstValue, h_2 secondKey, j_2 secondValue) {
        FastLookupMap map = new FastLookupMap();
        MapNode first = new MapNode(firstKey, firstValue);
        MapNode second = new MapNode(secondKey, secondValue);
        first.next = second;
        second.previous = first;
        map.head = first;
        map.tail = second;
        map.size = 2;
        map.entries.put(firstKey, first);
        map.entries.put(secondKey, second);
        return map;
    }

    @Test
    public void iteratesHeadToTailWithTextAndLookup() {
        FastLookupMap map = map(A, ONE, B, TWO);
        assertEquals("[a=1, b=2]", map.toString());
        // A map with no nodes prints as empty brackets.
        assertEquals("[]", new SafeIterableList().toString());
        Iterator it = map.iterator();
        assertSame(map.head, it.next());
        assertSame(map.tail, it.next());
        assertFalse(it.hasNext());
        assertSame(map.tail, map.findEntry(B));
        // Entries handed out by the map reject setValue.
        assertThrows(UnsupportedOperationException.class, () -> map.head.setValue(TWO));
    }

    @Test
    public void equalityAndHashFollowTheEntriesInOrder() {
        FastLookupMap map = map(A, ONE, B, TWO);
        assertEquals(map, map(A, ONE, B, TWO));
        assertEquals(map.hashCode(), map(A, ONE, B, TWO).hashCode());
        assertNotEquals(map, map(B, TWO, A, ONE));
        // Equality depends on entry order, but the hash does not, so the reversed map hashes the
        // same.
        assertEquals(map.hashCode(), map(B, TWO, A, ONE).hashCode());
        assertNotEquals(map, map(A, ONE, B, ONE));
        FastLookupMap shorter = map(A, ONE, B, TWO);
        // Only the size changes while both nodes stay linked, yet the maps become unequal, so
        // equality takes the size into account.
        shorter.size = 1;
        assertNotEquals(map, shorter);
    }
}
