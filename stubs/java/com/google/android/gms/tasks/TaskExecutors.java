// Stand-in for the Play services tasks API (com.google.android.gms:play-services-tasks), which no reachable registry serves.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;
}
