/*
 * Robolectric tests that build ProxyAdapter with different kinds and targets and check each
 * behaviour through its effects: calls recorded by BoundaryCasts proxies, broadcast result codes,
 * ShadowLog entries, JSON output and values collected from streams. Suspend functions are called
 * straight from Java with forever() as the continuation. No dispatcher is involved, so a resumed
 * collection runs on the thread that made the change, and each assertion can follow its change
 * directly.
 */
package app.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.JsonWriter;
import android.util.Log;
import androidx.profileinstaller.ProfileInstallReceiver;
import app.boundary.BoundaryCasts;
import app.core.ValueCollector;
import app.database.DatabaseConnection;
import app.db.DatabaseHelper;
import app.db.SupportDatabase;
import app.flow.StateHolder;
import app.lifecycle.PendingStep;
import app.model.JobSpec;
import app.sql.SqlStatement;
import app.trackers.BatteryTracker;
import app.trackers.StateTracker;
import com.google.android.gms.ads.internal.zzk;
import com.google.android.gms.ads.nonagon.signalgeneration.b_2;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.internal.ads.aj;
import com.google.android.gms.internal.ads.zzfsj;
import com.google.android.gms.internal.ads.zzfsv;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

@RunWith(RobolectricTestRunner.class)
public class ProxyAdapterTest {
    /** A completion for collections that never end: any resumption is a failure. */
    static <T> Continuation<T> forever() {
        return new Continuation<T>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            // Reaching resumeWith means a collection ended or threw; the result goes into the
            // AssertionError's message.
            public void resumeWith(Object result) { throw new AssertionError(String.valueOf(result)); }
        };
    }

    static boolean logged(String tag, int level, String msg) {
        // Requires the same level and an exactly equal message, so changed wording fails the
        // match.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.type == level && l.msg.equals(msg));
    }

    @Test
    public void connectionPreparesOnHelpersWritableDatabaseAndClosesIt() throws Exception {
        List<String> calls = new ArrayList<>();
        // Every call on this statement returns null; only its identity matters, since prepare must
        // return this very object.
        SqlStatement stmt = BoundaryCasts.cast(SqlStatement.class, (p, m, a) -> null);
        SupportDatabase db = BoundaryCasts.cast(SupportDatabase.class, (p, m, a) -> {
            // Records the method name plus its arguments; Proxy passes null args for a no-argument
            // call, so close is logged bare.
            calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            return stmt;
        });
        // Every call on the helper answers with db, so whichever helper method open uses yields
        // the recording database.
        DatabaseHelper helper = BoundaryCasts.cast(DatabaseHelper.class, (p, m, a) -> db);
        DatabaseConnection connection = new ProxyAdapter(helper).open("app.db");
        assertSame(stmt, connection.prepare("INSERT INTO t VALUES (?)"));
        connection.close();
        // Exactly these two calls, in this order: prepare compiles on the database and close
        // closes it, with nothing else invoked.
        assertEquals(List.of("compileStatement[INSERT INTO t VALUES (?)]", "close"), calls);
    }

    @Test
    public void installResultIsLoggedAndSetOnReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        IOException failure = new IOException("disk");
        context.registerReceiver(new ProfileInstallReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                // Runs inside the ordered broadcast, so the result code it sets is the one the
                // final receiver reads.
                new ProxyAdapter(0, this).reportResultCode(7, failure);
            }
        }, new IntentFilter("install"), Context.RECEIVER_EXPORTED);
        int[] code = {0};
        context.sendOrderedBroadcast(new Intent("install"), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                code[0] = getResultCode();
            }
        }, null, 0, null, null);
        // Broadcast delivery is queued on the main looper; idling it runs both receivers before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, code[0]);
        assertTrue(ShadowLog.getLogsForTag("ProfileInstaller").stream()
                .anyMatch(l -> l.type == Log.ERROR && l.msg.equals("RESULT_IO_EXCEPTION") && l.throwable == failure));
    }

    @Test
    public void sessionMessagesStartAndFinishSessionsAndBadOnesAreLogged() {
        zzfsv service = new zzfsv();
        aj owner = new aj();
        owner.g = service;
        ProxyAdapter listener = new ProxyAdapter(0, owner);
        // Runs the Callable it is first given and returns its result, whatever method was called.
        InvocationHandler reply = (p, m, a) -> ((Callable<?>) a[0]).call();
        String[] data = new String[1];
        // getPorts answers with no ports and every other call with the JSON in data[0], so the
        // same handler serves each message.
        InvocationHandler message = (p, m, a) -> m.getName().equals("getPorts") ? new InvocationHandler[0] : data[0];

        data[0] = "{\"method\":\"startSession\",\"data\":{\"adSessionId\":\"s1\"}}";
        listener.onPostMessage(null, message, null, true, reply);
        zzfsj session = service.d.get("s1");
        assertNotNull(session);
        data[0] = "{\"method\":\"finishSession\",\"data\":{\"adSessionId\":\"s1\"}}";
        listener.onPostMessage(null, message, null, true, reply);
        assertTrue(session.finished);
        assertTrue(service.d.isEmpty());
        // A startSession without a data object must start nothing and log the parse error under
        // the Ads tag.
        data[0] = "{\"method\":\"startSession\"}";
        listener.onPostMessage(null, message, null, true, reply);
        assertTrue(service.d.isEmpty());
        assertTrue(logged("Ads", Log.ERROR, "Error parsing JS message in JavaScriptSessionService."));
    }

    static String params(byte[] body) throws IOException {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject();
        // Whatever the adapter writes is enclosed in one outer object, so the result reads as
        // complete JSON text.
        new ProxyAdapter(0, body).e(writer);
        writer.endObject();
        writer.close();
        return out.toString();
    }

    @Test
    public void bodyIsWrittenInlineUnder10000BytesAndAsDigestFrom10000() throws IOException {
        // A 12-byte body is written inline, with bodylength 12.
        assertEquals("{\"params\":{\"body\":\"aGVsbG8gd29ybGQh\",\"bodylength\":12}}", params("hello world!".getBytes()));
        // At exactly 10000 bytes the body is replaced by bodydigest, 64 lowercase hex digits,
        // beside bodylength 10000.
        String large = params(new byte[10000]);
        assertTrue(large, large.matches("\\{\"params\":\\{\"bodydigest\":\"[0-9a-f]{64}\",\"bodylength\":10000}}"));
    }

    @Test
    public void tableVersionsAreBumpedForGivenIdsAndCollected() {
        ProxyAdapter versions = new ProxyAdapter(3);
        List<Object> seen = new ArrayList<>();
        // Collecting first records the starting versions, so seen.get(0) is that value and each
        // bump adds one more.
        versions.runSuspend(seen::add, forever());
        // With three tables, id 5 is out of range and leaves no trace, so this bump gives {1, 0,
        // 1}.
        versions.incrementTables(Set.of(0, 2, 5));
        versions.incrementTables(Set.of(2));
        // An empty set must not add a value, so the count stays at three: start, first bump and
        // second bump.
        versions.incrementTables(Set.of());
        // Final versions: table 0 bumped once, table 1 never, table 2 twice.
        assertArrayEquals(new int[] {1, 0, 2}, (int[]) ((StateHolder) versions.getTarget()).current());
        assertEquals(3, seen.size());
        assertArrayEquals(new int[] {1, 0, 1}, (int[]) seen.get(1));
    }

    @Test
    public void onlyMonitorsTheJobRequiresAreObserved() {
        b_2 trackers = new b_2();
        trackers.g = RuntimeEnvironment.getApplication();
        StateTracker network = new StateTracker(0), storage = new StateTracker(0);
        trackers.h = new StateTracker(1);
        trackers.i = new BatteryTracker(0);
        trackers.j = network;
        trackers.k = storage;
        List<Object> met = new ArrayList<>();
        ValueCollector collector = met::add;
        // Charging (id 0) and unmetered (id 3) only.
        new ProxyAdapter(trackers).filterTrackers(new JobSpec(1 | 1 << 3)).collect(collector, forever());
        // The job is 1 | 1 << 3 = 9, bits 0 and 3; with bit 3 clear on every tracker, the combined
        // value starts false.
        assertEquals(List.of(false), met);
        storage.compareAndSet(0, 1 << 4);
        network.compareAndSet(0, 1 << 2);
        // Storage's bit 4 and network's bit 2 are ids the job doesn't require, so the result stays
        // false and no repeat is recorded.
        assertEquals(List.of(false), met);
        network.compareAndSet(1 << 2, 1 << 2 | 1 << 3);
        // Setting bit 3 on network, 4 | 8 = 12, meets the last required id, so one true follows.
        assertEquals(List.of(false, true), met);
    }

    @Test
    public void successCancelsTokenForKind16AndReleasesLatchesOtherwise() {
        boolean[] canceled = {false};
        // Kind 16 wraps a token-cancel listener, and any success, even with a null result, cancels
        // it.
        new ProxyAdapter(16, (OnTokenCanceledListener) () -> canceled[0] = true).onSuccess(null);
        assertTrue(canceled[0]);
        ProxyAdapter onSuccess = new ProxyAdapter(4, (byte) 0), onFailure = new ProxyAdapter(4, (byte) 0),
                onCanceled = new ProxyAdapter(17, (byte) 0);
        onSuccess.onSuccess("done");
        onFailure.onFailure(new Exception());
        onCanceled.onCanceled();
        for (ProxyAdapter a : List.of(onSuccess, onFailure, onCanceled)) {
            // Whichever of success, failure or cancel arrives, the latch from getTarget must be
            // counted down to 0.
            assertEquals(0, ((CountDownLatch) a.getTarget()).getCount());
        }
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // Kind 5 passes a cancel on to the given TaskCompletionSource.
        new ProxyAdapter(5, source).onCanceled();
        assertTrue(source.a.canceled);
    }

    @Test
    public void eventTimestampsAreNowLessTheDuration() {
        List<Object[]> events = new ArrayList<>();
        ProxyAdapter adapter = new ProxyAdapter(0, new zzk(new zzk.Events() {
            public void zzf(int action, long timestampMs, String userId) { events.add(new Object[] {action, timestampMs, userId}); }
            public void zzb(int action, long timestampMs) { events.add(new Object[] {action, timestampMs, null}); }
        }));
        // Two clock reads around the calls bound now, so each timestamp must lie in [before -
        // duration, after - duration]; for 250 ms and a start of 1000, that means 750 or later.
        long before = System.currentTimeMillis();
        adapter.zzb(1, 250, "user");
        adapter.zza(2, 100);
        long after = System.currentTimeMillis();
        long[] durations = {250, 100};
        for (int i = 0; i < 2; i++) {
            long t = (Long) events.get(i)[1];
            assertTrue(t >= before - durations[i] && t <= after - durations[i]);
            // Actions are passed on unchanged and in call order.
            assertEquals(i + 1, events.get(i)[0]);
        }
        assertEquals("user", events.get(0)[2]);
    }

    @Test
    public void pendingStepsReplayOnceWithTheCreatedDelegate() {
        DeferredLifecycleHelper helper = new DeferredLifecycleHelper();
        helper.b = new Bundle();
        List<LifecycleDelegate> seen = new ArrayList<>();
        // Each step records helper.a when it runs; the expected list shows it already holds the
        // new delegate by then.
        helper.c.add((PendingStep) () -> seen.add(helper.a));
        helper.c.add((PendingStep) () -> seen.add(helper.a));
        LifecycleDelegate delegate = new LifecycleDelegate() {};
        new ProxyAdapter(0, helper).onDelegateCreated(delegate);
        assertEquals(List.of(delegate, delegate), seen);
        // Replay empties helper.c and clears helper.b, so each step runs exactly once.
        assertTrue(helper.c.isEmpty());
        assertNull(helper.b);
    }

    @Test
    public void signOutAndProviderCallsAreHandedOn() {
        boolean[] signedOut = {false};
        zabq client = new zabq(new Handler(Looper.getMainLooper())) {
            public void zaa() { signedOut[0] = true; }
        };
        new ProxyAdapter(0, client).onSignOutComplete();
        // The sign-out is posted to the client's main-looper handler, so zaa has not run until the
        // looper is idled.
        assertFalse(signedOut[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signedOut[0]);
        InvocationHandler statics = (p, m, a) -> "statics";
        // The factory proxy answers getStatics with the statics handler and any other call with a
        // single feature name.
        ProxyAdapter provider = new ProxyAdapter(0, BoundaryCasts.cast(WebViewProviderFactoryBoundaryInterface.class,
                (p, m, a) -> m.getName().equals("getStatics") ? statics : new String[] {"PROXY_OVERRIDE"}));
        assertArrayEquals(new String[] {"PROXY_OVERRIDE"}, provider.listFeatures());
        // An InvocationHandler lambda's own toString isn't "statics", so this holds only if
        // getStatics returns a proxy whose calls, toString included, go to that handler.
        assertEquals("statics", provider.getStatics().toString());
    }
}
