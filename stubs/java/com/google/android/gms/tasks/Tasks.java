// Stand-in for the Play services tasks API (com.google.android.gms:play-services-tasks), which no reachable registry serves.
package com.google.android.gms.tasks;

import app.tasks.TaskCompletionSource2;

public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource2 task = new TaskCompletionSource2();
        task.setResult(result);
        return task;
    }
}
