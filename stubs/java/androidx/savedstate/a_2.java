// Stand-in for androidx.savedstate (androidx.savedstate:savedstate), which no reachable registry serves.
package androidx.savedstate;

/** A saved-state registry owner's controller, made empty. */
public class a_2 {
}
