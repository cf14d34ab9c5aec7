// Stand-in for androidx.fragment (androidx.fragment:fragment), which no reachable registry serves.
package androidx.fragment.app;

/** A fragment host; ProxyAdapter's kind 2 is made for one. */
public class j_2 {
}
