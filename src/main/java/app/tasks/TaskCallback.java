/*
 * Callback given the finished task, and detached by cancel().
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskCallback {
    void onComplete(Task task);

    void cancel();
}
