// Stand-in for Play services' internal pool-factory type zam (com.google.android.gms:play-services-base), which no reachable registry serves.
package com.google.android.gms.internal.base;

public interface zam {
}
