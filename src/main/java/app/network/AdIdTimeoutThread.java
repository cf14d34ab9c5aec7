/*
 * A watchdog thread that starts itself in the constructor, so callers must count down latch before
 * timeoutMs ms pass to keep zza() from running. The client is held only through a weak reference,
 * so the wait does not keep it alive. If the client has already been collected, nothing is called.
 * finished becomes true only when zza() actually ran.
 */
package app.network;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/*
 * Calls zza() on the advertising ID client when the latch is not counted down within the timeout
 * or the wait is interrupted.
 */
public final class AdIdTimeoutThread extends Thread {
    public final WeakReference clientRef;
    public final long timeoutMs;
    public final CountDownLatch latch;
    public boolean finished;

    public AdIdTimeoutThread(AdvertisingIdClient advertiserClient, long timeout) {
        this.clientRef = new WeakReference(advertiserClient);
        this.timeoutMs = timeout;
        this.latch = new CountDownLatch(1);
        this.finished = false;
        // start() is the last step, so run() sees every field already set.
        this.start();
    }

    @Override
    public final void run() {
        try {
            if (this.latch.await(this.timeoutMs, TimeUnit.MILLISECONDS)) return;
            AdvertisingIdClient client = (AdvertisingIdClient) clientRef.get();
            if (client != null) {
                client.zza();
                finished = true;
            }
        } catch (InterruptedException e) {
            AdvertisingIdClient client = (AdvertisingIdClient) clientRef.get();
            if (client != null) {
                client.zza();
                finished = true;
            }
        }
    }
}
