/*
 * An array-backed binary min-heap of HeapEntry objects. Each entry records its heap and its array
 * index, so it can be removed from any position without a search. The size lives in a volatile
 * field read and written through an AtomicIntegerFieldUpdater. remove takes the heap's monitor
 * before delegating to removeAt. swap keeps every entry's index equal to its array slot.
 */
package app.heap;

import app.scheduler.HeapEntry;
import app.scheduler.HeapOwner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class MinHeap implements HeapOwner {
    /**
     * The updater gives reflective access to the volatile size field by name, so that field must
     * keep the name "size".
     */
    public static final AtomicIntegerFieldUpdater sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(MinHeap.class, "size");
    private volatile int size;
    public HeapEntry[] items;

    public final void add(HeapEntry heapEntry) {
        // The entry is tied to this heap before it is placed, which lets remove recognise it
        // later.
        heapEntry.setHeap(this);
        HeapEntry[] entries = this.items;
        if (entries == null) {
            entries = new HeapEntry[4];
            this.items = entries;
        } else if (sizeUpdater.get(this) >= entries.length) {
            // The backing array doubles when full. For example, a fifth add grows capacity 4 to 8.
            HeapEntry[] grown = Arrays.copyOf(entries, sizeUpdater.get(this) * 2);
            this.items = grown;
            entries = grown;
        }
        int size = sizeUpdater.get(this);
        sizeUpdater.set(this, size + 1);
        // The new entry goes into the first free slot and then moves up until its parent is no
        // larger.
        entries[size] = heapEntry;
        heapEntry.index = size;
        siftUp(size);
    }

    public final void remove(HeapEntry heapEntry) {
        synchronized (this) {
            if (heapEntry.getHeap() != null) {
                // A null heap means the entry was already removed, so removing it a second time
                // does nothing.
                removeAt(heapEntry.index);
            }
        }
    }

    public final HeapEntry removeAt(int index) {
        int parent;
        HeapEntry[] entries = this.items;
        // Decrementing first makes size the index of the last entry. That entry fills the hole, so
        // the array stays compact.
        sizeUpdater.set(this, sizeUpdater.get(this) - 1);
        if (index < sizeUpdater.get(this)) {
            swap(index, sizeUpdater.get(this));
            parent = (index - 1) / 2;
            // The moved entry rises if it is smaller than its parent. Otherwise it sinks. For
            // example, with size 5, removeAt(1) moves entry 4 into slot 1.
            if (index > 0 && entries[index].compareTo(entries[parent]) < 0) {
                swap(index, parent);
                siftUp(parent);
            } else {
                // Sift the moved entry down towards the leaves
                while (true) {
                    int left = (index * 2) + 1;
                    if (left >= sizeUpdater.get(this)) {
                        break;
                    }
                    HeapEntry[] current = this.items;
                    int child = (index * 2) + 2;
                    if (child < sizeUpdater.get(this)) {
                        HeapEntry rightEntry = current[child];
                        HeapEntry leftEntry = current[left];
                        // When the two children tie, the left child is picked.
                        if (rightEntry.compareTo(leftEntry) >= 0) {
                            child = left;
                        }
                    } else {
                        child = left;
                    }
                    HeapEntry entry = current[index];
                    HeapEntry childEntry = current[child];
                    if (entry.compareTo(childEntry) <= 0) {
                        break;
                    }
                    swap(index, child);
                    index = child;
                }
            }
        }
        // After the swap, the target always sits at the old last slot. It is detached there and
        // the slot is cleared.
        HeapEntry removed = entries[sizeUpdater.get(this)];
        removed.setHeap(null);
        removed.index = -1;
        entries[sizeUpdater.get(this)] = null;
        return removed;
    }

    /**
     * Movement stops at the first parent that is less than or equal to the entry, so equal keys
     * never pass each other.
     */
    public final void siftUp(int index) {
        while (index > 0) {
            HeapEntry[] entries = this.items;
            int parent = (index - 1) / 2;
            Comparable comparable = entries[parent];
            HeapEntry heapEntry = entries[index];
            if (comparable.compareTo(heapEntry) <= 0) {
                return;
            }
            swap(index, parent);
            index = parent;
        }
    }

    public final void swap(int first, int second) {
        HeapEntry[] entries = this.items;
        HeapEntry secondEntry = entries[second];
        HeapEntry firstEntry = entries[first];
        entries[first] = secondEntry;
        entries[second] = firstEntry;
        secondEntry.index = first;
        firstEntry.index = second;
    }
}
