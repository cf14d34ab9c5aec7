/*
 * Keeps a HashMap beside the inherited node list so findEntry can fetch a node by key, returning
 * null when the key is absent.
 */
package app.collections;

import java.util.HashMap;

public final class FastLookupMap extends SafeIterableList {

    public final HashMap entries = new HashMap();

    public final MapNode findEntry(Object obj) {
        return (MapNode) entries.get(obj);
    }
}
