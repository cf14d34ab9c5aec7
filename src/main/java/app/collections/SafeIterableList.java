/*
 * Holds a head-to-tail chain of MapNode entries and gives it Map-like equality, hashing and
 * printing by walking the chain in order. Each iterator() call builds an EntryIterator over head
 * and tail and registers it in the weak iterators map before returning it.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableList implements Iterable
{
    public MapNode head;
    public MapNode tail;
    // every iterator handed out is tracked here without keeping it alive
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableList)) {
            return false;
        }
        SafeIterableList other = (SafeIterableList)obj;
        // A size mismatch ends the check early. Otherwise entries are compared pairwise in chain
        // order, so the same entries in a different order make the lists unequal.
        if (size != other.size) {
            return false;
        }
        Iterator iterator = iterator();
        Iterator otherIterator = other.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            if (!otherIterator.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry)iterator.next();
            Object otherEntry = otherIterator.next();
            if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                return false;
            }
        } while (true);
        // The loop stops as soon as either side runs out, so both iterators must be exhausted
        // together for the lists to be equal.
        return !iterator.hasNext() && !otherIterator.hasNext();
    }

    public final int hashCode() {
        Iterator iterator = iterator();
        int i = 0;
        do {
            if (!iterator.hasNext()) {
                break;
            }
            // Summing the entry hashes makes the result independent of order, so lists that equals
            // rejects can still share a hash.
            i += ((Map.Entry)iterator.next()).hashCode();
        } while (true);
        return i;
    }

    public final Iterator iterator() {
        EntryIterator iter = new EntryIterator(head, tail, 0);
        // Registration happens on every call, including the internal calls from equals, hashCode
        // and toString.
        iterators.put(iter, Boolean.FALSE);
        return iter;
    }

    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("[");
        Iterator iterator = iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            stringbuilder.append(((Map.Entry)iterator.next()).toString());
            // A separator is added only when another entry follows, so two entries print as [a=1,
            // b=2] and an empty list prints as [].
            if (iterator.hasNext()) {
                stringbuilder.append(", ");
            }
        } while (true);
        stringbuilder.append("]");
        return stringbuilder.toString();
    }
}
