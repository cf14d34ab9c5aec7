/*
 * Covers small Play services helpers: the advertising-id timeout thread, a shared pool factory,
 * the CSI builder holder and a read-only iterator.
 */
package app.network;

import static org.junit.Assert.*;

import app.csi.CsiUrlBuilderHolder;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.base.zap;
import com.google.android.gms.internal.measurement.l1;
import com.google.android.gms.internal.measurement.zzmq;

import java.util.List;

import org.junit.Test;

import util.PoolFactory;

public class PlayPartsTest {
    @Test
    public void timeoutFinishesTheClientUnlessCounted() throws Exception {
        AdvertisingIdClient client = new AdvertisingIdClient();
        // Left alone, the thread waits out its short timeout and then finishes the client itself.
        AdIdTimeoutThread timeout = new AdIdTimeoutThread(client, 10);
        timeout.join();
        assertTrue(client.finished);
        assertTrue(timeout.finished);

        AdvertisingIdClient counted = new AdvertisingIdClient();
        AdIdTimeoutThread early = new AdIdTimeoutThread(counted, 10_000);
        // Counting the latch down before the long timeout elapses stops the thread from finishing
        // the client.
        early.latch.countDown();
        early.join();
        assertFalse(counted.finished);
    }

    @Test
    public void playServicesPieces() {
        assertSame(zap.zaa(), zap.zaa());
        // The instance is a PoolFactory with a pool size of 4.
        assertEquals(4, ((PoolFactory) zap.zaa()).poolSize);
        assertNotNull(CsiUrlBuilderHolder.csiUrlBuilderFactory);
        l1 iterator = new l1(new zzmq(List.of("x", "y")));
        assertEquals("x", iterator.next());
        // Removal is rejected even mid-iteration, and the remaining element is still returned
        // afterwards.
        assertThrows(UnsupportedOperationException.class, iterator::remove);
        assertEquals("y", iterator.next());
        assertFalse(iterator.hasNext());
    }
}
