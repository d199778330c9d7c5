/*
 * Runs one of nine suspend bodies chosen by the integer tag, each casting the three stored values
 * and the receiver passed to invoke to the types that body needs. The secondary constructors fix
 * the tag and leave unused slots null, so each tag must be paired with values of matching types or
 * invoke fails on a cast.
 */
package tasks

import com.capacitorjs.plugins.filesystem.FilesystemPlugin
import com.getcapacitor.PluginCall
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

/**
 * Several small suspend blocks that share one class; [kind] selects the block that
 * [invoke] runs with the captured values [first], [second] and [third].
 */
class SuspendTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) {

    /**
     * Leaves first null, so this suits only tags whose bodies never read first; tags 0, 1 and 6
     * would fail on the cast of first.
     */
    constructor(second: Any?, third: Any?, kind: Int) : this(null, second, third, kind)

    /**
     * Fixes tag 2, with second holding the job passed to k() and third the block run afterwards.
     */
    constructor(job: qd.o0_2, block: suspend (CoroutineScope) -> Any?) : this(null, job, block, 2)

    /**
     * Fixes tag 3, which reads only the channel in third.
     */
    constructor(channel: Channel<Unit>) : this(null, null, channel, 3)

    @OptIn(InternalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                (first as f1.f_2).a(second as f1.e_2)
                (third as qd.c0_2?)?.a()
            }
            1 -> {
                val block = first as suspend (e1.e_2, x2.j) -> Any?
                block(second as e1.e_2, third as x2.j)
            }
            2 -> {
                // Wait for the job first, then run the block in the same scope.
                (second as qd.o0_2).k()
                val block = third as suspend (CoroutineScope) -> Any?
                block(receiver as CoroutineScope)
            }
            3 -> {
                // Every signal on the channel flushes pending global snapshot changes.
                (third as Channel<Unit>).consumeEach {
                    e3.k1_2.b.set(false)
                    // The check runs under the lock on d2.p_2.c, but d2.p_2.a() is called after
                    // the lock is released.
                    val hasPendingChanges = synchronized(d2.p_2.c) {
                        d2.p_2.j.h?.h() == true
                    }
                    if (hasPendingChanges) {
                        d2.p_2.a()
                    }
                }
            }
            4 -> {
                val collector = receiver as FlowCollector<*>
                val path = second as String
                val file = File(path)
                // A missing path throws before any stream is opened.
                if (!file.exists()) {
                    throw nc.o_2(path, null)
                }
                // use closes the stream whether the read completes or throws.
                FileInputStream(file).use { stream ->
                    o8.zd_2.c(stream, third as nc.z_2, 8192, lc.g_2(collector, null, 1))
                }
            }
            5 -> {
                (second as t1.l1_2).d(receiver as CoroutineScope, third as t1.p0_2)
            }
            6 -> {
                // Both handlers below resolve this same call, one with the result and one with an
                // error built from the call's method name.
                val call = third as PluginCall
                (first as FilesystemPlugin).controller.d(second as nc.g0_2)
                    .onSuccess { p8.u_2.b(call, p8.t_2.a(it.b()), 2) }
                    .onFailure { p8.u_2.a(call, p8.r_2.a(call.methodName, it)) }
            }
            7 -> {
                // The block gets third as its first argument and the receiver as its second.
                val block = second as suspend (nc.f0_2, nc.f0_2) -> Any?
                block(third as nc.f0_2, receiver as nc.f0_2)
            }
            else -> {
                // Produce the flow's values into a channel in this scope and forward them.
                val collector = second as FlowCollector<Any?>
                val flow = third as ChannelFlow<Any?>
                // emitAll forwards each produced element to the collector and returns once the
                // producer's channel is closed.
                collector.emitAll(flow.produceImpl(receiver as CoroutineScope))
            }
        }
    }
}
