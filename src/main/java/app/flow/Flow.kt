package app.flow

import app.core.ValueCollector
import app.symbols.Symbols
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** A stream of values, handed to the collector for as long as collect runs. */
interface DataStream {
    suspend fun collect(collector: ValueCollector)
}

/**
 * A value changed only by compare-and-set (null is kept as Symbols.NULL). Collecting gives the
 * current value, then each new one; it never returns.
 */
open class StateHolder(initial: Any?) : DataStream {
    private var state: Any = initial ?: Symbols.NULL
    private val waiters = ArrayList<Continuation<Unit>>()

    @Synchronized
    fun current(): Any? = state.takeUnless { it === Symbols.NULL }

    /** Sets update if the value (Symbols.NULL for null) is still expect; wakes the collectors. */
    fun compareAndSet(expect: Any?, update: Any?): Boolean {
        val woken: List<Continuation<Unit>>
        synchronized(this) {
            if (state != expect) return false
            state = update ?: Symbols.NULL
            woken = ArrayList(waiters)
            waiters.clear()
        }
        woken.forEach { it.resume(Unit) }
        return true
    }

    override suspend fun collect(collector: ValueCollector): Nothing {
        var seen: Any? = null
        while (true) {
            val now = synchronized(this) { state }
            if (now != seen) {
                seen = now
                collector.emit(now.takeUnless { it === Symbols.NULL })
            }
            suspendCoroutine<Unit> { c -> synchronized(this) { if (state === now) waiters.add(c) else c.resume(Unit) } }
        }
    }
}

object FlowOps {
    /** stream without the values equal to the one before them. */
    fun distinctUntilChanged(stream: DataStream): DataStream = object : DataStream {
        override suspend fun collect(collector: ValueCollector) {
            var last: Any? = Symbols.NULL
            stream.collect {
                if (it != last) {
                    last = it
                    collector.emit(it)
                }
            }
        }
    }
}
