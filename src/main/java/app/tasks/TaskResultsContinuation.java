/*
 * A continuation whose result ignores the task passed to then() and depends only on the stored
 * tasks. Kind 0 returns a new list of each task's getResult() in iteration order, so every task
 * must have finished successfully. Any other kind returns a completed Task that wraps a list of
 * the tasks themselves.
 */
package app.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collection;

public final class TaskResultsContinuation implements Continuation {
    public final int kind;
    public final Collection tasks;

    public TaskResultsContinuation(int kind, Collection collection) {
        this.kind = kind;
        this.tasks = collection;
    }

    @Override
    public final Object then(Task parameter) {
        switch (this.kind) {
            case 0:
                ArrayList newList = new ArrayList();
                for (Task task : (Collection<Task>) this.tasks) {
                    newList.add(task.getResult());
                }
                return newList;
            default:
                ArrayList list = new ArrayList();
                list.addAll(tasks);
                return Tasks.forResult(list);
        }
    }
}
