/*
 * Keeps one callback per activity, stored on the activity's LifecycleFragment under
 * "TaskOnStopCallback" and holding weak references to TaskCallbacks. When the activity stops,
 * every callback that is still reachable is cancelled and the list is emptied, so each
 * registration lasts through at most one stop.
 */
package app.tasks;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStopCallback extends LifecycleCallback {
    public final ArrayList callbacks = new ArrayList();

    public TaskStopCallback(LifecycleFragment fragment) {
        super(fragment);
        mLifecycleFragment.addCallback("TaskOnStopCallback", this);
    }

    public static TaskStopCallback getInstance(Activity activity) {
        LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
        // Locking the fragment makes lookup and creation one step, so two threads cannot both
        // create and register a callback for the same activity.
        synchronized (fragment) {
            TaskStopCallback callback = fragment.getCallbackOrNull("TaskOnStopCallback", TaskStopCallback.class);
            if (callback == null) {
                callback = new TaskStopCallback(fragment);
            }
            return callback;
        }
    }

    public final void register(TaskCallback callback) {
        synchronized (callbacks) {
            callbacks.add(new WeakReference(callback));
        }
    }

    @Override
    public final void onStop() {
        synchronized (callbacks) {
            Iterator iterator = callbacks.iterator();
            TaskCallback callback;
            while (iterator.hasNext()){
                // Callbacks that have already been garbage-collected come back as null and are
                // skipped.
                callback = (TaskCallback)((WeakReference)iterator.next()).get();
                if (callback == null) continue;
                callback.cancel();
            }
            callbacks.clear();
        }
    }
}
