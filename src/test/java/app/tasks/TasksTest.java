/*
 * Tests the task plumbing: TaskCompletionSource2 completion and listener delivery, ListenerWrapper
 * dispatch and cancellation, and ForwardingListener moving a continuation's outcome into another
 * source. They also cover CancelToken, TaskResultsContinuation and TaskStopCallback tied to an
 * activity's stop. Listeners run on the executor they were registered with. DIRECT runs them
 * inline, while the main-thread executor needs the Robolectric main looper to be idled.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Runs each listener inline on the calling thread, so outcomes are heard before the next line.
     */
    private static final Executor DIRECT = Runnable::run;
    /**
     * Outcomes heard by listeners; JUnit makes a new test instance per test, so each test starts
     * with an empty list.
     */
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void listenersHearTheOutcomeOnTheirExecutor() {
        TaskCompletionSource2<String> source = new TaskCompletionSource2<>();
        source.addOnSuccessListener(TaskExecutors.MAIN_THREAD, heard::add);
        source.addOnFailureListener(DIRECT, heard::add);
        source.setResult("r");
        // The success listener was posted to the main looper and has not run yet, and the failure
        // listener never fires on success.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("r"), heard);
        // A listener added after completion is called at once with the stored result.
        source.addOnSuccessListener(DIRECT, heard::add);
        assertEquals(List.of("r", "r"), heard);
        // A completed source cannot be completed again.
        assertThrows(IllegalStateException.class, () -> source.setCanceled());

        TaskCompletionSource2<String> canceled = new TaskCompletionSource2<>();
        canceled.addOnSuccessListener(DIRECT, heard::add);
        canceled.addOnCanceledListener(DIRECT, () -> heard.add("canceled"));
        canceled.setCanceled();
        // Cancellation reaches only the canceled listener, not the success listener.
        assertEquals(List.of("r", "r", "canceled"), heard);
    }

    @Test
    public void cancelledListenerHearsNothing() {
        List<Runnable> queued = new ArrayList<>();
        // queued::add holds the dispatched runnables back, so cancellation can happen between
        // dispatch and delivery.
        ListenerWrapper wrapper = new ListenerWrapper(queued::add, (OnSuccessListener) heard::add);
        ListenerWrapper canceledWrapper = new ListenerWrapper(queued::add, (OnCanceledListener) () -> heard.add("c"));
        TaskCompletionSource2<String> canceled = new TaskCompletionSource2<>();
        canceled.setCanceled();
        wrapper.onComplete(Tasks.forResult("r"));
        canceledWrapper.onComplete(canceled);
        wrapper.cancel();
        canceledWrapper.cancel();
        queued.forEach(Runnable::run);
        // Both completions were dispatched, but cancel() made the queued runnables skip their
        // listeners.
        assertEquals(2, queued.size());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void continuationResultOrFailureReachesItsSource() {
        TaskCompletionSource2 value = new TaskCompletionSource2();
        // Mode 0 puts the continuation's return value on the target: "a" becomes "a!".
        new ForwardingListener(DIRECT, t -> t.getResult() + "!", value, 0).onComplete(Tasks.forResult("a"));
        assertEquals("a!", value.getResult());

        Exception failure = new Exception("bad");
        TaskCompletionSource2 failed = new TaskCompletionSource2();
        // An exception thrown by the continuation becomes the target's failure, unchanged.
        new ForwardingListener(DIRECT, t -> { throw failure; }, failed, 0).onComplete(Tasks.forResult("a"));
        assertSame(failure, failed.getException());

        TaskCompletionSource2 inner = new TaskCompletionSource2();
        TaskCompletionSource2 chained = new TaskCompletionSource2();
        new ForwardingListener(DIRECT, t -> inner, chained, 1).onComplete(Tasks.forResult("a"));
        // Mode 1 treats the returned value as a task, so the target stays open until that inner
        // task completes.
        assertFalse(chained.isComplete());
        inner.setException(failure);
        assertSame(failure, chained.getException());

        TaskCompletionSource2 success = new TaskCompletionSource2();
        // The success continuation receives the result "b", and its returned task's result "b?" is
        // forwarded.
        new ListenerWrapper(DIRECT, (SuccessContinuation) r -> Tasks.forResult(r + "?"), success).onComplete(Tasks.forResult("b"));
        assertEquals("b?", success.getResult());
        TaskCompletionSource2 none = new TaskCompletionSource2();
        new ListenerWrapper(DIRECT, (SuccessContinuation) r -> null, none).onComplete(Tasks.forResult("b"));
        // A continuation that returns no task fails the target with a NullPointerException.
        assertTrue(none.getException() instanceof NullPointerException);
    }

    @Test
    public void cancelTokenTellsItsListenerOnceCancelled() {
        CancelToken token = new CancelToken();
        token.onCanceledRequested(() -> heard.add("token"));
        assertFalse(token.isCancellationRequested());
        // Completing the token's inner source is what requests cancellation. The main looper is
        // drained before the check.
        token.source.setResult(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(token.isCancellationRequested());
        assertEquals(List.of("token"), heard);
    }

    @Test
    public void resultsContinuationListsResultsOrTasks() throws Exception {
        List<Task> tasks = Arrays.asList(Tasks.forResult(1), Tasks.forResult(2));
        // Mode 0 yields the list of results, and mode 1 yields a task whose result is the task
        // list itself.
        assertEquals(List.of(1, 2), new TaskResultsContinuation(0, tasks).then(null));
        assertEquals(tasks, ((Task) new TaskResultsContinuation(1, tasks).then(null)).getResult());
    }

    @Test
    public void callbacksCancelledAtTheActivitysStop() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        TaskStopCallback stop = TaskStopCallback.getInstance(controller.get());
        // One callback object per activity.
        assertSame(stop, TaskStopCallback.getInstance(controller.get()));
        ListenerWrapper wrapper = new ListenerWrapper(DIRECT, (OnSuccessListener) heard::add);
        stop.register(wrapper);
        // Stopping the activity cancels every registered wrapper and empties the callback list, so
        // the later completion is heard by nothing.
        controller.pause().stop();
        wrapper.onComplete(Tasks.forResult("r"));
        assertTrue(heard.isEmpty());
        assertTrue(stop.callbacks.isEmpty());
    }
}
