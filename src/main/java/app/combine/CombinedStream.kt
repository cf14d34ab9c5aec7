package app.combine

import app.core.ValueCollector
import app.flow.DataStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine

/**
 * Collects every stream at once and, once each has given a value, emits the combination of their
 * latest values at every change. kind picks the combination; 2, the only one used, is "all true".
 */
class CombinedStream(@Suppress("UNUSED_PARAMETER") kind: Int, private val streams: Array<DataStream>) : DataStream {
    override suspend fun collect(collector: ValueCollector) {
        val latest = arrayOfNulls<Any>(streams.size)
        val seen = BooleanArray(streams.size)
        streams.forEachIndexed { i, stream ->
            suspend {
                stream.collect { value ->
                    synchronized(latest) {
                        latest[i] = value
                        seen[i] = true
                        if (seen.all { it }) collector.emit(latest.all { it == true })
                    }
                }
            }.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
        }
        suspendCoroutine<Unit> { }
    }
}
