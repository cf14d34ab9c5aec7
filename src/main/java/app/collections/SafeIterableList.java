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

    /**
     * Lists are equal when their sizes match and their entries are pairwise equal in order.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableList)) {
            return false;
        }
        SafeIterableList safeiterablelist = (SafeIterableList)obj;
        if (size != safeiterablelist.size) {
            return false;
        }
        Iterator iterator = iterator();
        Iterator iterator1 = safeiterablelist.iterator();
        do {
            EntryIterator iter = (EntryIterator)iterator;
            if (!iter.hasNext()) {
                break;
            }
            EntryIterator otherIter = (EntryIterator)iterator1;
            if (!otherIter.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry)iter.next();
            Object obj1 = otherIter.next();
            if (entry == null && obj1 != null || entry != null && !entry.equals(obj1)) {
                return false;
            }
        } while (true);
        // Both iterators must be used up together, or one list holds extra entries.
        return !((EntryIterator)iterator).hasNext() && !((EntryIterator)iterator1).hasNext();
    }

    /**
     * Sums the entry hashes. The sum does not depend on order, so lists that are equal still hash
     * the same.
     */
    public final int hashCode() {
        Iterator iterator = iterator();
        int i = 0;
        do {
            EntryIterator iter = (EntryIterator)iterator;
            if (!iter.hasNext()) {
                break;
            }
            i += ((Map.Entry)iter.next()).hashCode();
        } while (true);
        return i;
    }

    /**
     * Walks from head to tail. Every call registers a new iterator, including the ones made by
     * equals, hashCode and toString.
     */
    public final Iterator iterator() {
        EntryIterator iter = new EntryIterator(head, tail, 0);
        iterators.put(iter, Boolean.FALSE);
        return iter;
    }

    /**
     * Prints entries such as "[a=1, b=2]", and an empty list gives "[]".
     */
    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("[");
        Iterator iterator = iterator();
        do {
            EntryIterator iter = (EntryIterator)iterator;
            if (!iter.hasNext()) {
                break;
            }
            stringbuilder.append(((Map.Entry)iter.next()).toString());
            if (iter.hasNext()) {
                stringbuilder.append(", ");
            }
        } while (true);
        stringbuilder.append("]");
        return stringbuilder.toString();
    }
}
