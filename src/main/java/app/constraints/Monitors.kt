package app.constraints

import app.core.ValueCollector
import app.flow.DataStream
import app.model.JobSpec
import app.trackers.BatteryTracker
import app.trackers.StateTracker

/**
 * Watches one job constraint, by id: 0 charging, 1 battery not low, 2 connected, 3 unmetered,
 * 4 storage not low, 5 not roaming, 6 metered, 7 network request.
 */
interface ConstraintMonitor {
    /** Whether the job requires this monitor's constraint. */
    fun appliesTo(spec: JobSpec): Boolean

    /** Whether the constraint is met, now and at each change. */
    fun observe(constraints: Int): DataStream
}

/** Met while its tracker's value (the bit set of the ids the state meets) holds its id. */
open class TrackerMonitor(private val tracker: StateTracker, private val id: Int) : ConstraintMonitor {
    constructor(tracker: BatteryTracker) : this(tracker, 1)

    override fun appliesTo(spec: JobSpec) = spec.constraints and (1 shl id) != 0

    override fun observe(constraints: Int): DataStream = object : DataStream {
        override suspend fun collect(collector: ValueCollector) {
            tracker.collect { collector.emit((it as Int) and (1 shl id) != 0) }
        }
    }
}

class NotRoamingMonitor(tracker: StateTracker) : TrackerMonitor(tracker, 5)

class MeteredMonitor(tracker: StateTracker) : TrackerMonitor(tracker, 6)
