// Stand-in for the user messaging platform SDK (com.google.android.ump:user-messaging-platform), which no reachable registry serves.
package com.google.android.gms.internal.consent_sdk;

/** Receives timed actions: kind, duration in ms, and for zzb a user id. */
public interface zzdr {
    void zza(int action, long durationMs);

    void zzb(int action, long durationMs, String userId);
}
