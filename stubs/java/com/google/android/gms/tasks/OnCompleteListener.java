// Stand-in for the Play services tasks API (com.google.android.gms:play-services-tasks), which no reachable registry serves.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
