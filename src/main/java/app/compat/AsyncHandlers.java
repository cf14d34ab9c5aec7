package app.compat;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    /** A Handler on looper whose messages skip sync barriers (API 28+). */
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
