// Stand-in for androidx.lifecycle's obfuscated observer type h (androidx.lifecycle), which no reachable registry serves.
package androidx.lifecycle;

public interface h_2 {
}
