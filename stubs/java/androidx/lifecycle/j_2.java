// Stand-in for androidx.lifecycle's obfuscated observer-state type j (androidx.lifecycle), which no reachable registry serves.
package androidx.lifecycle;

public interface j_2 {
}
