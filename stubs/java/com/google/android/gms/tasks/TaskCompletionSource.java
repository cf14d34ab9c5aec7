// Stand-in for the Play services tasks API (com.google.android.gms:play-services-tasks), which no reachable registry serves.
package com.google.android.gms.tasks;

/** Completes a task; a holds its state. */
public class TaskCompletionSource<TResult> {
    public final State a = new State();

    public static final class State {
        public volatile boolean canceled;

        /** Marks the task cancelled. */
        public void c() {
            canceled = true;
        }
    }
}
