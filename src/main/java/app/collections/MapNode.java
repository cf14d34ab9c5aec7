/*
 * Holds one key/value pair as a node in a doubly linked chain through next and previous. Equality
 * and hashing use both key and value, and the value cannot be replaced.
 */
package app.collections;

import androidx.lifecycle.h_2;
import androidx.lifecycle.j_2;

import java.util.Map;

public final class MapNode implements Map.Entry {
    public final h_2 key;
    public final j_2 value;

    public MapNode next;
    public MapNode previous;


    public MapNode(h_2 key, j_2 value) {
        this.key = key;
        this.value = value;
    }

    public final boolean equals(Object o) {
        if ( o == this) return true;
        if ( o instanceof MapNode) {
            MapNode other = (MapNode) o;
            // Both fields are dereferenced, so a null key or value in this node throws
            // NullPointerException here.
            return key.equals( other.key) && value.equals( other.value);
        }
        return false;
    }

    public final Object getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }

    public final int hashCode() {
        // XOR of the key and value hashes, as Map.Entry specifies, so two equal nodes always hash
        // alike.
        return key.hashCode() ^ value.hashCode();
    }

    public final Object setValue(Object value) {
        // The value field is final, so any replacement attempt fails at once with this exception.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    public final String toString() {
        return key + "=" + value;
    }
}
