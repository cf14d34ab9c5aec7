// Stand-in for androidx.profileinstaller (androidx.profileinstaller:profileinstaller), which no reachable registry serves.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;

/** The receiver that profile installs report their result codes to (BroadcastReceiver.setResultCode). */
public abstract class ProfileInstallReceiver extends BroadcastReceiver {
}
