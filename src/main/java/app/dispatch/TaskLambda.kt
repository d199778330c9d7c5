/*
 * Wraps a set of small tasks in one zero-argument function object: the kind picks a branch in
 * invoke, and that branch casts the payload to the type it needs, then returns Unit, a boolean, or
 * a newly built object. The secondary constructors fix the kind from the argument type. Branches
 * keep no state in the class; they act on the payload and on shared objects such as Dispatcher,
 * Snapshots, Tracker and ComponentRegistry. A payload whose type does not match its kind fails
 * with ClassCastException. Kind 16 runs another TaskLambda, so tasks can be nested.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Trace
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import barcode.BarcodeComponent
import barcode.BarcodeDetector
import barcode.BarcodeModels
import barcode.BarcodeScanner
import callbacks.Attachable
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import components.ComponentRegistry
import errors.UnknownFormatException
import geometry.Offset
import indexing.FileIndex
import indexing.FileWatcher
import input.ViewProvider
import io.ionic.libs.ioncameralib.view.IONCAMRImageEditorActivity
import io.ionic.libs.ioncameralib.view.IONCAMRImageEditorView
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Executor
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import layers.Layer
import app.core2.FirelogConfigs
import measuring.MeasureResult
import measuring.Measurement
import nodes.Dispatcher
import nodes.Item
import nodes.Node
import nodes.Snapshots
import painting.Brush
import painting.Painter
import platform.LayoutNodeWrapper
import platform.LayoutOwner
import positioning.PositionedListener
import requests.LayoutRequest
import resources.Releasable
import retry.RetryTask
import scanner.BarcodeMapping
import scanner.FormatMapping
import scanner.ScanRequest
import scanning.DetectorOptions
import sessions.Session
import sizing.SizeHolder
import state.Versioned
import tracking.Tracker

// Runs one of several small tasks on the payload, chosen by kind.
class TaskLambda(val kind: Int, val payload: Any?) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Selects kind 5 with the wrapper as payload.
     */
    constructor(wrapper: LayoutNodeWrapper, owner: LayoutOwner) : this(5, wrapper)

    /**
     * Selects kind 23, which is handled by the else branch: the block's result is returned as a
     * List, and an SSLPeerUnverifiedException gives an empty list.
     */
    constructor(block: Function0<*>) : this(23, block)

    /**
     * Selects kind 18, which returns the measurement's value through MeasureResult.
     */
    constructor(measurement: Measurement, value: Long) : this(18, measurement)

    override fun invoke(): Any? {
        return when (kind) {
            // The dirty flag is cleared before any work. The new node list and then the old item
            // list are each walked, and matching entries are collected into one shared set.
            0x00 -> { val state = payload as PassState
                val prevA = state.prevA; val prevB = state.prevB; val nextB = state.nextB; state.dirty = false
                val set = HashSet<Item>()
        val nextA = state.nextA; val nodes = nextA.elements; val nodeCount = nextA.count
                // Node and data are paired by index, so nextB must hold at least nodeCount
                // elements.
                for (index in 0 until nodeCount) { val node = nodes[index] as Node; val data = nextB.elements[index] as PassData
                    // Only attached layers are visited. Detached ones are skipped but are still
                    // cleared with the list below.
                    val layer = node.owner.layer as Layer; if (layer.attached) PassState.visit(layer, data, set) }
        nextA.clear(); nextB.clear()
        val items = prevB.elements; val itemCount = prevB.count
                for (index in 0 until itemCount) { val item = items[index] as Item; val data = prevA.elements[index] as PassData
        if (item.attached) PassState.visit(item, data, set) }
                prevB.clear(); prevA.clear()
                // Disposal waits until both lists are walked. Because a HashSet is used, an item
                // collected twice is disposed only once.
                for (item in set) item.dispose()
                Unit }
            0x01 -> { (payload as FileWatcher).observer.flush(); true }
            0x02 -> (payload as FileIndex).store.load(7)
            0x03 -> { val state = (payload as Node).state
                // The owner is always marked dirty. The host is flagged only when it is non-null.
                state.owner.dirty = true; state.host?.pending = true; Unit }
            0x04 -> { val attachable = payload as Attachable; val snapshot = Snapshots.current
                // Attachment happens before compute. The result is stored on the snapshot, not
                // returned.
                attachable.attach(snapshot); snapshot.result = snapshot.engine.compute(snapshot.source, snapshot.options, snapshot.target); Unit }
            0x05 -> { payload as LayoutNodeWrapper; Unit }
            0x06 -> { val activity = payload as IONCAMRImageEditorActivity
                // The view id is resolved by name in the application's package at run time.
                activity.findViewById<IONCAMRImageEditorView>(activity.application.resources
                    .getIdentifier("id/imageEditorView", null, activity.application.packageName)) }
            0x07 -> { (payload as Session).close(); Unit }
            0x08 -> { val request = payload as LayoutRequest
                // Order is fixed: pending is cleared, then detach, commit and notify run. The
                // branch always returns true.
                request.pending = null; Dispatcher.detach(request); Dispatcher.commit(request); Dispatcher.notifyChanged(request); true }
            0x09 -> { val listener = payload as PositionedListener
                // The target is cleared before the callback runs. The finally block closes the
                // trace section even if onPositioned throws.
                listener.target = null
                Trace.beginSection("OnPositionedDispatch")
                try { listener.onPositioned() } finally { Trace.endSection() }
                Unit }
            0x0a -> { Dispatcher.notifyChanged(payload as Releasable); Unit }
            0x0b -> { val symbology = (payload as ScanRequest).symbology     // symbology to scanner format bit
                // Worked example: no symbology, or no mapping for it, gives -1, so formats is null
                // and the options are DetectorOptions(0, true). A mapping of 1 gives
                // DetectorOptions(256, false). Any value not listed throws UnknownFormatException.
                val formats = when (symbology?.let { BarcodeMapping.symbologyMap[it.ordinal] } ?: -1) {
                    1 -> 256; 2 -> 4096; 3 -> 8; 4 -> 2; 5 -> 4; 6 -> 1; 7 -> 16; 9 -> 128
                    10 -> 32; 11 -> 64; 12 -> 2048; 15 -> 512; 16 -> 1024; -1, 8, 13, 14, 17, 18 -> null
                    else -> throw UnknownFormatException(0) }
                val options = DetectorOptions(if (formats != null) formats else 0, formats == null)
                // The detector and executor both come from the registered component.
                val component = ComponentRegistry.instance().get(BarcodeComponent::class.java) as BarcodeComponent
                val detector = component.factory.create(options) as BarcodeDetector
                val executor = component.executors.provider.get()
                // The comparison with true treats a null from isUnified as false.
                BarcodeScanner(options, detector, executor as Executor,
                    FirelogConfigs.getInstance(if (true == BarcodeModels.isUnified()) "barcode-scanning" else "play-services-mlkit-barcode-scanning")) }
            0x0c -> { val symbology = (payload as ScanRequest).symbology     // symbology to decoder format hint
                // Worked example: a mapping of 10 gives EAN_13. A mapping of -1 or 18 leaves the
                // reader with no hints.
                val format = when (symbology?.let { FormatMapping.symbologyMap[it.ordinal] } ?: -1) {
                    1 -> BarcodeFormat.QR_CODE; 2 -> BarcodeFormat.AZTEC; 3 -> BarcodeFormat.CODABAR
                    4 -> BarcodeFormat.CODE_39; 5 -> BarcodeFormat.CODE_93; 6 -> BarcodeFormat.CODE_128
                    7 -> BarcodeFormat.DATA_MATRIX; 8 -> BarcodeFormat.MAXICODE; 9 -> BarcodeFormat.ITF
                    10 -> BarcodeFormat.EAN_13; 11 -> BarcodeFormat.EAN_8; 12 -> BarcodeFormat.PDF_417
                    13 -> BarcodeFormat.RSS_14; 14 -> BarcodeFormat.RSS_EXPANDED; 15 -> BarcodeFormat.UPC_A
                    16 -> BarcodeFormat.UPC_E; 17 -> BarcodeFormat.UPC_EAN_EXTENSION; -1, 18 -> null
                    else -> throw UnknownFormatException(0) }
                val reader = MultiFormatReader()
                // POSSIBLE_FORMATS with one entry limits decoding to that single format.
                if (format != null) reader.setHints(Collections.singletonMap(
                    DecodeHintType.POSSIBLE_FORMATS, listOf(format)))
                reader }
            0x0d -> { val task = payload as RetryTask
                val attempts = task.attempts; val counter = task.counter
                // The counter advances to version + 1 only when attempts equals the current
                // version. A task holding a different attempts value does nothing.
                if (attempts == (Tracker.lookup(counter.key, counter) as Versioned).version) counter.increment((Tracker.lookup(counter.key, counter) as Versioned).version + 1)
                Unit }
            // "input_method" is the Context.INPUT_METHOD_SERVICE name.
            0x0e -> { val service = (payload as ViewProvider).view.context.getSystemService("input_method")
                service as InputMethodManager }
            // The false argument creates a connection that is not a full editor.
            0x0f -> { val view = (payload as ViewProvider).view; BaseInputConnection(view, false) }
            // The nested task's result is discarded.
            0x10 -> { (payload as TaskLambda).invoke(); Unit }
            0x11 -> { val intent = Intent()
                val context = payload as Context
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                // Opens the system app-details settings screen for this context's own package.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null)); context.startActivity(intent); Unit }
            0x12 -> ((payload as Measurement) as MeasureResult).value
            0x13 -> (payload as Brush).value
            0x14 -> (payload as Painter).resolve()
            0x15 -> { val holder = payload as SizeHolder; val offsetState = holder.offset
                // A value is returned only when the packed offset is neither the listed constant
                // nor empty; otherwise the result is null.
                if ((offsetState.value as Offset).packedValue != 9205357640488583168L && !Offset.isEmpty((offsetState.value as Offset).packedValue)) {
                    val measure = holder.measure
                    val packed = (offsetState.value as Offset).packedValue
                    measure.value } else null }
            // Returns the payload itself, cast to a list.
            0x16 -> payload as List<*>
            else -> try { (payload as Function0<*>).invoke() as List<*> } catch (e: SSLPeerUnverifiedException) { emptyList<Any>() } }
    }
}
