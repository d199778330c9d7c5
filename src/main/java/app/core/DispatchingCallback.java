/*
 * One callback object implements many listener and work interfaces, and the pair of `kind` and
 * `target` passed to the constructor decides what each call does. Methods with a switch branch on
 * `kind`, and methods without one cast `target` directly. The creator must therefore pair each
 * kind with the target type that the invoked method casts to, or the cast throws
 * ClassCastException. The branches cover scanner state checks, photo-picker and permission
 * results, SQLite event-store maintenance done in transactions, captured-image handling, a gzip
 * JSON POST upload, window-inset padding, listener removal and wiring futures to completers during
 * camera shutdown.
 */
package app.core;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.PermissionRequest;

import androidx.coordinatorlayout.widget.g_2;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.concurrent.CompletedFutures;

import app.core2.DirectExecutors;
import app.core2.FutureFactory;
import app.core2.MainThread;
import app.core2.TransportLog;

import async.PendingResult;

import backend.HttpBackend;

import barcode.ErrorReporter;

import camera.CameraRuntime;
import camera.ImageQueue;
import camera.Request;
import camera.RequestSink;
import camera.Task;

import checks.Checks;

import codec.EncodingException;

import collections.Iterables;

import com.getcapacitor.j;
import com.getcapacitor.plugin.SystemBars;
import com.getcapacitor.s_2;

import common.ListenerRegistry;

import conditions.ActiveCheck;

import encoding.DataEncoder;

import functions.BinaryFunction;
import functions.UnaryFunction;

import futures.Completer;
import futures.CompleterFuture;
import futures.Resolver;

import holders.RequestHolder;

import imaging.CameraHandle;
import imaging.CameraRegistry;
import imaging.ImageListener;
import imaging.ImageSource;
import imaging.SendResponse;

import io.ionic.libs.ioncameralib.view.IONCAMRImageEditorActivity;
import io.ionic.libs.ioncameralib.view.IONCAMRImageEditorView;
import io.ionic.libs.ioncameralib.view.IONCAMROpenPhotoPickerActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.EncoderConfig;
import json.JsonEncoder;

import logging.Logger;

import metrics.DropReason;
import metrics.MetricsSnapshot;

import processing.SettableSurface;
import processing.SurfaceOutput;

import queries.QueryFunction;

import receivers.ValueReceiver;

import results.ResultCallback;

import scanner.ScanState;

import scheduling.Destination;
import scheduling.Uploader;

import session.CaptureSession;

import storage.EventStore;

import sync.GuardedWork;

import tasks.FailureListener;
import tasks.SuccessListener;

import transport.BatchRequest;
import transport.ResponseParser;

import upload.MetricsUploader;

import values.ValueHolder;

/**
 * Shared callback whose behaviour is selected by {@code kind}.
 */
public final
class DispatchingCallback implements Resolver, RequestSink, ImageListener, s_2, OnApplyWindowInsetsListener,
        ResultCallback, ActiveCheck, SuccessListener, FailureListener, GuardedWork {
    /**
     * Chooses the branch in onResult, execute, onCaptured, onApplyWindowInsets and complete, and
     * is ignored by every other method.
     */
    public final int kind;
    /**
     * Holds the object each branch casts and acts on; its required type depends on both `kind` and
     * the method called.
     */
    public final Object target;

    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The scan counts as active when it has either stopped or failed, so a state with both flags
     * false returns false.
     */
    @Override
    public boolean isActive() {
        ScanState state = (ScanState) this.target;
        return state.stopped || state.failed;
    }

    @Override
    public void forward(Request request) {
        ((RequestSink) this.target).forward(request);
    }

    @Override
    public void onResult(Object result) {
        // Kind 8 passes the result to a function stored in a ValueHolder, and any other kind
        // treats the target as the photo-picker activity.
        switch (this.kind) {
            case 8: {
                ((UnaryFunction) ((ValueHolder) this.target).getValue()).apply(result);
                return;
            }
            default: {
                IONCAMROpenPhotoPickerActivity activity = (IONCAMROpenPhotoPickerActivity) this.target;
                Uri uri = (Uri) result;
                int ignored = IONCAMROpenPhotoPickerActivity.n0;
                Checks.requireParameter("this$0", activity);
                // A null Uri means the user picked nothing, so the activity finishes with result
                // code 0 (RESULT_CANCELED) and no data.
                if (uri != null) {
                    Log.d("PhotoPicker", "Selected URI: " + uri);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the caller read
                    // the returned content Uri; -1 below is RESULT_OK.
                    intent.setFlags(1);
                    activity.n(uri);
                    activity.setResult(-1, intent);
                    activity.finish();
                } else {
                    Log.d("PhotoPicker", "No media selected");
                    activity.setResult(0);
                    activity.finish();
                }
                return;
            }
        }
    }

    @Override
    public void deliver(Object value) {
        ((ValueReceiver) this.target).receive(value);
    }

    /**
     * When the user agrees, every resource the page asked for is granted, otherwise the whole
     * request is denied; a null Boolean throws NullPointerException when it is unboxed.
     */
    @Override
    public void e(Boolean granted) {
        PermissionRequest permissionRequest = (PermissionRequest) this.target;
        if (granted) {
            permissionRequest.grant(permissionRequest.getResources());
            return;
        }
        permissionRequest.deny();
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            // Reads every row of log_event_dropped inside a transaction and returns the snapshot
            // that readCursor builds from the rows; if reading throws, endTransaction runs without
            // setTransactionSuccessful and rolls back.
            case 25: {
                EventStore store = (EventStore) this.target;
                store.getClass();
                int ignored = MetricsSnapshot.DEFAULT;
                g_2 builder = new g_2();
                builder.V = null;
                builder.X = new ArrayList<>();
                builder.W = null;
                builder.Y = "";
                HashMap hashMap = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                MetricsSnapshot snapshot;
                try {
                    snapshot = (MetricsSnapshot) EventStore.readCursor(database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new j(store, hashMap, builder, 6));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return snapshot;
            }
            case 26: {
                EventStore store = (EventStore) this.target;
                // Events older than the store's time-to-live are expired; for example, now
                // 1,000,000 ms and ttl 600,000 ms give cutoff 400,000, so every event stamped
                // before 400,000 is removed.
                long cutoff = store.clock.now() - store.config.ttlMillis;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] stringArray = {String.valueOf(cutoff)};
                    // Expired events are counted per transport and recorded as MESSAGE_TOO_OLD
                    // drops before deletion. The count and the delete use the same argument array
                    // inside one transaction, so both see the same rows.
                    Cursor cursor = database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            stringArray);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        cursor.close();
                    }
                    // The number of deleted rows is returned boxed as the result of execute.
                    deleted = database.delete("events", "timestamp_ms < ?", stringArray);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            // Clearing the drop counters and stamping the last metrics upload time happen in one
            // transaction, so neither change is kept without the other.
            case 27: {
                EventStore store = (EventStore) ((MetricsUploader) this.target).store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                            + store.clock.now()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            // The default kind expects a g_2 whose W field is cast to EventStore and whose X field
            // is cast to Uploader; each Destination the query yields is scheduled with arguments 1
            // and false.
            default: {
                g_2 holder = (g_2) this.target;
                for (Destination destination
                        : (Iterable<Destination>) ((EventStore) holder.W).query(new QueryFunction(21))) {
                    ((Uploader) holder.X).schedule(destination, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void onCaptured(ImageSource source) {
        switch (this.kind) {
            // The pending count is raised under the queue lock before process runs, so other
            // threads that read it under the same lock already see this image counted.
            case 3: {
                ImageQueue queue = (ImageQueue) this.target;
                synchronized (queue.lock) {
                    queue.pendingCount++;
                }
                queue.process(source);
                return;
            }
            // If acquire hands back an image, it was not expected here, so it is logged and closed
            // at once. IllegalStateException from acquire is swallowed, and any other exception,
            // checked ones from close included, is rethrown unchecked.
            default: {
                ((RequestHolder) this.target).getClass();
                try {
                    AutoCloseable closeable = source.acquire();
                    if (closeable != null) {
                        MainThread.check();
                        Logger.warn("CaptureNode",
                                "Discarding ImageProxy which was inadvertently acquired: " + closeable);
                        closeable.close();
                    }
                } catch (IllegalStateException illegalStateException) {
                    // ignored
                } catch (Exception exception) {
                    throw sneakyThrow(exception);
                }
                return;
            }
        }
    }

    /**
     * Sends the holder's BatchRequest as gzip-compressed JSON in a POST and maps the outcome to a
     * SendResponse. Connection failures give 500 and encoding or write failures give 400. A 301,
     * 302 or 307 gives the Location URL, and any other non-200 code gives just that code. A 200
     * gives the wait time parsed from the body.
     */
    public SendResponse upload(RequestHolder holder) throws IOException {
        HttpBackend backend = (HttpBackend) this.target;
        URL url = (URL) holder.url;
        String tag = "TRuntime.".concat("CctTransportBackend");
        // Level 4 is Log.INFO, so the request URL is logged only when INFO logging is enabled for
        // the tag.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 3xx responses reach the redirect check
        // below and are returned to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) holder.apiKey;
        // The API key header is sent only when the holder carries a key; otherwise the request
        // goes out without it.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream writes the gzip trailer before the connection stream closes. The
        // writer itself is never closed, so the flush below is what moves its buffered characters
        // into the gzip stream.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            DataEncoder dataEncoder = backend.encoder;
            BatchRequest request = (BatchRequest) holder.request;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            EncoderConfig config = (EncoderConfig) dataEncoder.config;
            JsonEncoder encoder = new JsonEncoder(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNulls);
            encoder.write(request);
            encoder.finish();
            encoder.writer.flush();
        } catch (ConnectException | UnknownHostException exception) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", exception);
            return new SendResponse(500, null, 0L);
        } catch (EncodingException | IOException exception) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", exception);
            return new SendResponse(400, null, 0L);
        }
        // IOException from reading the status code or response is not caught here and propagates
        // to the caller, as the throws clause allows.
        int responseCode = connection.getResponseCode();
        String statusTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new SendResponse(responseCode, new URL(location), 0L);
        }
        if (responseCode != 200) {
            return new SendResponse(responseCode, null, 0L);
        }
        // The body is decompressed only when the server labels it gzip; otherwise the raw stream
        // is parsed.
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream)
                     : inputStream) {
            long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).waitMillis;
            return new SendResponse(responseCode, null, waitMillis);
        }
    }

    /**
     * The message is logged only when the exception has one, but the error reporter is invoked in
     * every case.
     */
    @Override
    public void onFailure(Exception exception) {
        ErrorReporter errorReporter = (ErrorReporter) this.target;
        String message = exception.getMessage();
        if (message != null) {
            Log.e("OSBARCMLKitHelper", message);
        }
        errorReporter.invoke();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kind 7 defers to SystemBars, and any other kind pads the image-editor view.
        switch (this.kind) {
            case 7:
                return SystemBars.g((SystemBars) this.target, view, windowInsetsCompat);
            default: {
                IONCAMRImageEditorActivity activity = (IONCAMRImageEditorActivity) this.target;
                int ignored = IONCAMRImageEditorActivity.o0;
                Checks.requireParameter("<anonymous parameter 0>", view);
                Checks.requireParameter("insets", windowInsetsCompat);
                // The editor is padded by the combined system-bar and display-cutout insets; for
                // example, a 24 px status bar and 0 elsewhere give padding (0, 24, 0, 0). The
                // insets are returned as received, so they stay available to other views.
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout());
                Checks.requireValue("getInsets(...)", insets);
                View editorView = (IONCAMRImageEditorView) activity.n0.getValue();
                Checks.requireValue("<get-editorView>(...)", editorView);
                editorView.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsetsCompat;
            }
        }
    }

    /**
     * Copy-on-write removal: a new list is built and then swapped into the static field under the
     * lock, so code still iterating the old list is unaffected. For example, removing a from [a,
     * b, a] leaves [b, a]. A listener that is absent still yields a new list with the same
     * contents.
     */
    public void removeListener() {
        BinaryFunction listener = (BinaryFunction) this.target;
        synchronized (ListenerRegistry.lock) {
            Object current = ListenerRegistry.listeners;
            Checks.requireParameter("<this>", current);
            ArrayList arrayList = new ArrayList<>(Iterables.sizeOf((Iterable) current));
            Iterator iterator = ((Iterable) current).iterator();
            // only the first matching listener is removed
            boolean removed = false;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                boolean keep = true;
                if (!removed && Checks.isEqual(next, listener)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    arrayList.add(next);
                }
            }
            ListenerRegistry.listeners = arrayList;
        }
    }

    /**
     * Each branch stores or forwards the completer and returns a string label for the future.
     */
    @Override
    public Object complete(Completer completer) {
        switch (this.kind) {
            // Stops the scheduler, then releases every registered camera under the registry lock.
            // When no cameras remain, it reuses a pending deinit future or an already completed
            // one. Once that future finishes, a kind-1 Task holding the runtime and completer runs
            // on the runtime executor.
            case 1: {
                CameraRuntime runtime = (CameraRuntime) this.target;
                runtime.scheduler.stop();
                CameraRegistry registry = runtime.registry;
                PendingResult future;
                synchronized (registry.lock) {
                    if (registry.cameras.isEmpty()) {
                        future = registry.deinitFuture;
                        if (future == null) {
                            future = CompletedFutures.DONE;
                        }
                    } else {
                        CompleterFuture deinitFuture = registry.deinitFuture;
                        if (deinitFuture == null) {
                            // The deinit future is created only once; its kind-13 callback stores
                            // the completer in registry.deinitCompleter, so later calls reuse the
                            // same future.
                            deinitFuture = FutureFactory.create(new DispatchingCallback(13, registry));
                            registry.deinitFuture = deinitFuture;
                        }
                        // Cameras are copied into the releasing set before the map is cleared, so
                        // they stay tracked while each release future, observed by a kind-10 Task
                        // on the direct executor, finishes.
                        registry.releasing.addAll(registry.cameras.values());
                        for (CameraHandle camera : (Collection<CameraHandle>) registry.cameras.values()) {
                            camera.release().addListener(new Task(10, registry, camera), DirectExecutors.direct());
                        }
                        registry.cameras.clear();
                        future = deinitFuture;
                    }
                }
                future.addListener(new Task(1, runtime, completer), runtime.executor);
                return "CameraX shutdownInternal";
            }
            case 13: {
                CameraRegistry registry = (CameraRegistry) this.target;
                synchronized (registry.lock) {
                    registry.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            }
            // Kinds 17 and 18 only keep the completer on their target; the label for kind 17
            // includes the surface's hashCode to tell instances apart.
            case 17: {
                SettableSurface surface = (SettableSurface) this.target;
                surface.completer = completer;
                return "SettableFuture hashCode: " + surface.hashCode();
            }
            case 18:
                ((SurfaceOutput) this.target).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            // The default kind hands the completer to a kind-28 Task run on the capture session's
            // executor instead of finishing it on the calling thread.
            default: {
                CaptureSession session = (CaptureSession) this.target;
                session.executor.execute(new Task(28, session, completer));
                return "updateSessionConfigAsync";
            }
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write `throw sneakyThrow(e)`, and the
        // method never returns normally.
        throw (T) thrown;
    }
}
