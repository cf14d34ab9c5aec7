/*
 * Exercises MinHeap through HeapEntry subclasses ordered by an int. It checks that slot 0 always
 * holds the smallest entry, that each entry records which heap holds it, and that removal by
 * reference works from any position.
 */
package app.heap;

import static org.junit.Assert.*;

import app.scheduler.HeapEntry;

import org.junit.Test;

public class MinHeapTest {
    static final class Entry extends HeapEntry {
        final int value;

        Entry(int value) {
            this.value = value;
        }

        @Override
        public int compareTo(HeapEntry other) {
            return Integer.compare(value, ((Entry) other).value);
        }
    }

    private static int first(MinHeap heap) {
        // Reads the root slot directly; slot 0 is the minimum.
        return ((Entry) heap.items[0]).value;
    }

    @Test
    public void smallestEntryStaysFirst() {
        MinHeap heap = new MinHeap();
        Entry[] entries = new Entry[9];
        for (int i = 0; i < entries.length; i++) {
            // Because 5 and 9 share no factor, i = 0..8 gives each of 0..8 once: 3, 8, 4, 0, 5, 1,
            // 6, 2, 7.
            entries[i] = new Entry((i * 5 + 3) % 9);
            heap.add(entries[i]);
            // Adding records the heap on the entry itself.
            assertSame(heap, entries[i].getHeap());
        }
        assertEquals(0, first(heap));
        for (int expected = 0; expected < 5; expected++) {
            assertEquals(expected, ((Entry) heap.removeAt(0)).value);
        }
        // entries[6] holds value 6, which is still present after 0 through 4 are removed.
        Entry six = entries[6];
        heap.remove(six);
        assertNull(six.getHeap());
        // A removed entry is detached: no heap and index -1.
        assertEquals(-1, six.index);
        // Removing an entry that is already out is tolerated.
        heap.remove(six);
        int[] rest = new int[3];
        for (int i = 0; i < 3; i++) rest[i] = ((Entry) heap.removeAt(0)).value;
        assertArrayEquals(new int[] {5, 7, 8}, rest);
    }

    @Test
    public void removeFromTheMiddleSiftsBothWays() {
        MinHeap heap = new MinHeap();
        Entry[] entries = new Entry[7];
        int[] values = {1, 10, 2, 11, 12, 3, 4};
        for (int i = 0; i < values.length; i++) heap.add(entries[i] = new Entry(values[i]));
        heap.remove(entries[3]);
        heap.remove(entries[1]);
        int previous = -1;
        // The loop stops when slot 0 is null, so removeAt must clear the slot it vacates.
        while (heap.items[0] != null) {
            int value = ((Entry) heap.removeAt(0)).value;
            // Values must come out strictly ascending, starting above the -1 seed.
            assertTrue(value > previous);
            previous = value;
        }
        assertEquals(12, previous);
    }
}
