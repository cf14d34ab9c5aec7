/*
 * Reports constraint 7 as a stream of booleans that starts false and then follows the system's
 * network callbacks: true on each available network, false on each lost one, each change logged at
 * debug level.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.util.Log
import app.constraints.ConstraintMonitor
import app.core.ValueCollector
import app.flow.DataStream
import app.model.JobSpec
import kotlin.coroutines.suspendCoroutine

object NetworkTracking {
    const val tag = "NetworkRequestMonitor"
}

/** Constraint 7: met while the system reports an available network. */
class NetworkRequestMonitor(private val manager: ConnectivityManager) : ConstraintMonitor {
    override fun appliesTo(spec: JobSpec) = spec.constraints and (1 shl 7) != 0

    override fun observe(constraints: Int): DataStream = object : DataStream {
        override suspend fun collect(collector: ValueCollector) {
            // False is emitted before registering, so collectors have a value before any callback
            // arrives.
            collector.emit(false)
            manager.registerNetworkCallback(NetworkRequest.Builder().build(), object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = report(true)

                override fun onLost(network: Network) = report(false)

                fun report(met: Boolean) {
                    Log.d(NetworkTracking.tag, "network available: $met")
                    collector.emit(met)
                }
            })
            // Never resumes, so collect never returns and the registered callback keeps reporting.
            suspendCoroutine<Unit> { }
        }
    }
}
