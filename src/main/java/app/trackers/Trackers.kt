package app.trackers

import app.flow.StateHolder

/** Holds a device state as the bit set of the constraint ids (see ConstraintMonitor) it meets now. */
open class StateTracker(initial: Int) : StateHolder(initial)

/** The battery's state: bit 1 while it is not low. */
class BatteryTracker(initial: Int) : StateTracker(initial)
