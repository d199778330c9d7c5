/*
 * Provides one callback object behind many unrelated listener and function interfaces; the mode
 * set at construction and the two stored arguments, first and second, decide what each callback
 * does with its input. Some methods switch on mode, while others ignore it and always cast first
 * and second to fixed types, so every construction must pair a mode with arguments of the matching
 * types or a ClassCastException follows. Behaviours include answering billing product queries,
 * switching GL renderer input format, checking capture-session surfaces, loading batches of stored
 * events with their metadata from SQLite, and returning picked photos to an activity. Others
 * forward image-available events, fade a view out, delete or record dropped events, and attach
 * completers that start asynchronous camera work, each returning a descriptive tag.
 */
package app.camera;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.animation.LinearInterpolator;

import activityresult.ResultCallback;

import adapter.Completer;
import adapter.CompleterResolver;

import billing.BillingResult;
import billing.ProductDetails;
import billing.ProductDetailsListener;
import billing.SubscriptionOffer;

import builders.TransportContextBuilder;

import callbacks.Completion;

import collections.ListUtils;

import common.PhotoPickerOptions;
import common.Preconditions;

import concurrent.ListenableFuture;

import consumers.CompleterConsumer;

import control.ZoomControl;

import core.CameraX;
import core.DynamicRange;
import core.ImageReaderWrapper;
import core.InitializationTask;
import core.SessionSurface;
import core.SurfaceRequest;
import core.TransformationInfo;
import core.TransformationInfoListener;

import dual.DualSurfaceProcessor;

import executor.CallbackExecutors;

import fade.FadeController;
import fade.FadeListener;

import futures.AsyncFunction;
import futures.FutureUtils;
import futures.ImmediateFuture;

import holder.ResultHolder;

import impl.CaptureCallbackRegistry;
import impl.ImageAvailableListener;
import impl.ImageReaderProxy;
import impl.SurfaceClosedException;
import impl.SurfaceHandle;

import io.ionic.libs.ioncameralib.view.IONCAMROpenPhotoPickerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import logging.Logger;

import opengl.GlChecks;
import opengl.InputFormat;

import options.ZoomState;

import overlay.ViewEntry;

import persistence.EventStorage;
import persistence.EventStore;
import persistence.EventStoreConfig;
import persistence.Metadata;
import persistence.PersistedEvent;
import persistence.StoreFunction;

import preview.TextureViewImpl;

import priority.Priority;

import processing.GlRenderer;
import processing.GlSurfaceProcessor;

import readers.ForwardingImageReader;

import reasons.DropReason;

import results.IntroPriceEligibility;
import results.ProductsResult;

import scheduling.ErrorHandler;
import scheduling.Uploader;

import sequential.SequentialExecutor;

import support.CaptureResultCallback;
import support.CaptureSession;
import support.EventBuilder;
import support.SyncCaptureSessionBase;
import support.ViewHost;

import synchronization.CriticalSection;

import transport.TransportContext;
import transport.TransportEvent;

/**
 * Shared callback implementation: {@code mode} selects which behaviour runs,
 * {@code first} and {@code second} hold the captured arguments.
 */
public final class ResultDispatcher implements CompleterResolver, ImageAvailableListener, ProductDetailsListener, ResultCallback, TransformationInfoListener, CriticalSection, StoreFunction, AsyncFunction {
    /**
     * Checked by onProductDetailsResponse, apply, onImageAvailable, execute and attachCompleter.
     * The other callbacks ignore it.
     */
    public final int mode;
    public ResultDispatcher(int mode, Object param1, Object param2) {
        this.mode = mode;
        this.first = param1;
        this.second = param2;
    }

    // The leading argument is not stored.
    public ResultDispatcher(Object source, Object param1, Object param2, int mode) {
        this.mode = mode;
        this.first = param1;
        this.second = param2;
    }

    /**
     * Fixes mode 9, so attachCompleter hands this processor, the dynamic range and the completer
     * to the processor's executeSafely.
     */
    public ResultDispatcher(GlSurfaceProcessor processor, DynamicRange dynamicRange) {
        mode = 9;
        Map map = Collections.EMPTY_MAP;
        this.first = processor;
        this.second = dynamicRange;
    }

    /**
     * Fixes mode 11, the dual-processor counterpart of mode 9 in attachCompleter.
     */
    public ResultDispatcher(DualSurfaceProcessor processor, DynamicRange dynamicRange) {
        mode = 11;
        Map map = Collections.EMPTY_MAP;
        this.first = processor;
        this.second = dynamicRange;
    }


    @Override
    public void onProductDetailsResponse(BillingResult billingResult, ResultHolder path) {
        // Mode 6 answers whether an intro price applies. Any other mode appends the returned
        // products to the list in first.
        switch (mode) {
            case 6:
                final io.sysatix.capacitorjs.plugins.purchases.f_2 purchases = (io.sysatix.capacitorjs.plugins.purchases.f_2)first;
                final io.sysatix.capacitorjs.plugins.purchases.g_2 purchasesCallback=(io.sysatix.capacitorjs.plugins.purchases.g_2)second;
                purchases.getClass();
                // Any response code other than 0 is reported as a failure, and no eligibility
                // result is produced.
                if (billingResult.responseCode != 0) {
                    purchasesCallback.t(new Exception("Failed to query product details"));
                    return;
                }
                List<ProductDetails> productDetailsList = (List<ProductDetails>) path.value;
                if (productDetailsList.isEmpty()) {
                    purchasesCallback.a(new IntroPriceEligibility(false));
                    return;
                }
                // Only the first returned product is examined. A null offer list leaves the result
                // false.
                ProductDetails productDetails = productDetailsList.get(0);
                ArrayList<SubscriptionOffer> subscriptionOffers = productDetails.subscriptionOffers;
                boolean isEligibleForIntroPrice = false;

                if (subscriptionOffers != null) {
                    for (SubscriptionOffer offer : subscriptionOffers) {
                        if (offer.pricingPhases.phaseList.size() > 1) {
                            // An offer with more than one pricing phase counts as eligible
                            isEligibleForIntroPrice = true;
                            break;
                        }
                    }
                }

                purchasesCallback.a(new IntroPriceEligibility(isEligibleForIntroPrice));
                break;
            default:
                // Products are appended only on response code 0, but the callback is always given
                // a ProductsResult. On failure it therefore carries the list as it stood before.
                ArrayList<Object> products = (ArrayList<Object>)first;
                final io.sysatix.capacitorjs.plugins.purchases.g_2 productsCallback=(io.sysatix.capacitorjs.plugins.purchases.g_2)second;
                if (billingResult.responseCode == 0) {
                    products.addAll(io.sysatix.capacitorjs.plugins.purchases.f_2.f((List<ProductDetails>)path.value));
                }
                productsCallback.a(new ProductsResult(products));
                break;
        }
    }

    @Override
    public void onTransformationInfoUpdate(TransformationInfo imageProxy) {
        // Ignores mode: first must be the GL processor and second the SurfaceRequest.
        GlSurfaceProcessor glRenderer = (GlSurfaceProcessor)first;
        SurfaceRequest surfaceRequest=(SurfaceRequest)second;
        glRenderer.getClass();
        boolean isHdrSupported = surfaceRequest.dynamicRange.isHdr();
        // YUV input is chosen only when the requested range is HDR and the update reports a camera
        // transform. An SDR request always gets DEFAULT.
        boolean canInputYuvToSurface = isHdrSupported && imageProxy.hasCameraTransform;
        InputFormat imageFormat = canInputYuvToSurface ? InputFormat.YUV : InputFormat.DEFAULT;
        GlRenderer delegate = glRenderer.renderer;
        // These checks must pass before the renderer state is touched, so the renderer must be
        // initialised and the call must be on its GL thread.
        GlChecks.checkInitialized(delegate.initialized, true);
        GlChecks.checkGlThread(delegate.glThread);
        // The external texture is re-activated only when the format actually changes. Repeated
        // updates with the same format cost nothing.
        if (delegate.inputFormat != imageFormat) {
            delegate.inputFormat = imageFormat;
            delegate.activateExternalTexture(delegate.externalTextureId);
        }
    }

    @Override
    public ListenableFuture apply(Object o) {
        switch (mode) {
            case 15:
                // Mode 15 closes the session and the surface handle first, then returns the
                // session's release future for the caller to chain on.
                CaptureSession captureSession=(CaptureSession)first;
                SurfaceHandle surfaceHandle= (SessionSurface) second;
                captureSession.close();
                surfaceHandle .close();
                return captureSession.release();
            default:
                SyncCaptureSessionBase sessionBase=(SyncCaptureSessionBase)first;
                ArrayList<SurfaceHandle> surfaces=(ArrayList<SurfaceHandle>)second;
                // The surfaces list must be index-aligned with this result list: a null at index i
                // is blamed on surfaces.get(i).
                List<Surface> list=(List<Surface>)o;
                Logger.debug("SyncCaptureSessionBase", "[" + sessionBase + "] getSurface done with results: " + list);
                // An empty result gives an ImmediateFuture carrying an IllegalArgumentException
                // instead of the list.
                if (list.isEmpty()) {
                    IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Unable to open capture session without surfaces");
                    return new ImmediateFuture(1,illegalArgumentException);
                }
                if (list.contains(null)) {
                    // Only the first null is reported. For results [s0, null, null] the exception
                    // names the handle at index 1.
                    int indexOf = list.indexOf(null);
                    SurfaceHandle depfferediTem = surfaces.get(indexOf);
                    SurfaceClosedException aiLSourceException = new SurfaceClosedException("Surface closed", depfferediTem);
                    return new ImmediateFuture(1,aiLSourceException);
                }
                return FutureUtils.immediateFuture(list);
        }

    }

    @Override
    public Object applyTo (Object o) {
        // Ignores mode: first must be the EventStore and second the TransportContext, and the
        // argument is the open database.
        EventStore eventStore = (EventStore)first;
        // Events of the query's own priority are loaded first, the other priorities fill the rest of the batch.
        TransportContext query=(TransportContext)second;
        SQLiteDatabase dbName=(SQLiteDatabase) o ;

        EventStoreConfig smartTargetDatabaseConfig= eventStore.config;
        // Starts with up to maxBatchSize events of the query's own context. The loop then tops up
        // the batch from the other priorities in enum declaration order.
        ArrayList<PersistedEvent> events = eventStore.loadEvents(dbName,query,smartTargetDatabaseConfig.maxBatchSize);
        for (Priority priority : Priority.values()) {
            if (priority == query.priority) { continue; }
            // With maxBatchSize 100 and 60 events loaded, the next priority may add at most 40.
            // Once the batch is full, the loop stops.
            int remainingCount = smartTargetDatabaseConfig.maxBatchSize -events.size();
            if (remainingCount <= 0) {
                break;
            }

            // The extra query keeps the original backend name and extras, and changes only the
            // priority.
            TransportContextBuilder contextBuilder = TransportContext.builder();
            contextBuilder .setBackendName(query.backendName);
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            contextBuilder.priority = priority;
            contextBuilder.extras = query.extras;
            events.addAll (eventStore.loadEvents(dbName,  contextBuilder.build(), remainingCount));
        }

        // ✅ adds event metadata
        Map<Long, Set<Metadata>> hashMap = new HashMap();
        // Builds an IN list from the loaded ids. For events with ids 3 and 7 the clause becomes
        // "event_id IN (3,7)".
        StringBuilder whereClause = new StringBuilder("event_id IN (");
        int index = 0;
        while (index < events.size()) {
            whereClause.append( events.get(index).id);

            if (index < events.size() - 1) {
                whereClause.append(',');
            }
            index++;
        }
        whereClause.append( ')');

        String toConsiderList=whereClause.toString();
        String[] columns = {"event_id", "name", "value"};

        // Query metadata into hashMap
        Cursor cursor= dbName.query(
                "event_metadata",
                columns,
                toConsiderList,
                null, null, null, null
        );

        // Groups metadata rows by event id. The finally block closes the cursor even when reading
        // a row throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0); // event_id

                Set<Metadata> set = (Set<Metadata>) hashMap.get(eventId);
                if (set==null) {
                    set=new HashSet();
                    hashMap.put(eventId,set);
                }

                set.add(new Metadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }

        ListIterator<PersistedEvent> it = events.listIterator();

        while (it.hasNext()) {
            PersistedEvent poll = it.next();
            long i = poll.id;

            // Events with no metadata rows are left exactly as loaded.
            if (!hashMap.containsKey(i)) {
                continue;
            }

            EventBuilder eventBuilder= poll.event.toBuilder();
            for (Metadata metadata : (Set<Metadata>) hashMap.get(i)) {
                eventBuilder.addMetadata(metadata.key, metadata.value);
            }

            TransportContext query1 = poll.context;
            TransportEvent context=  eventBuilder.build() ;
            // ListIterator.set replaces the event in place, so batch order, id and context stay
            // unchanged and only the event gains the metadata.
            it.set(new PersistedEvent(i, query1, context));
        }

        return events;
    }

    @Override
    public void onResult(Object o) {
        // Ignores mode: first must be the picker options and second the picker activity.
        PhotoPickerOptions photoPickerOptions = (PhotoPickerOptions)first;
        IONCAMROpenPhotoPickerActivity activity = (IONCAMROpenPhotoPickerActivity)second;

        List<Uri> list = (List<Uri>)o;
        int pickerState = IONCAMROpenPhotoPickerActivity.n0;
        Preconditions.checkNotNullParameter("uriList", list);
        if (!list.isEmpty()) {
            int limit = photoPickerOptions.limit;
            List<Uri> list2;
            // A limit of 0 or less means no limit. With limit 2 and five picked URIs, only the
            // first two are returned.
            if (limit > 0) {
                list2 = ListUtils.take(limit, list);
            } else {
                list2 = list;
            }
            Log.d("PhotoPicker", "Selected URIs: " + list2);
            Intent intent = new Intent();
            // Several URIs go into ClipData, with the first as the initial item and the rest
            // appended in order. A single URI is set as the intent's data.
            if (list2.size() > 1) {
                ClipData clipData = ClipData.newUri(activity.getContentResolver(), "Selected Media", (Uri)list2.get(0));
                activity.n((Uri)list2.get(0));
                int size = list2.size();
                int position = 1;
                while (position < size) {
                    clipData.addItem(new ClipData.Item((Uri)list2.get(position)));
                    activity .n((Uri)list2.get(position));
                    position++;
                }
                intent.setClipData(clipData);
            } else {
                intent.setData((Uri)list2.get(0));
                activity.n((Uri)list2.get(0));
            }
            // Grants read permission so the receiving side can open the returned content URIs.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // -1 is Activity.RESULT_OK. The empty-selection path below uses 0, RESULT_CANCELED,
            // and both paths finish the activity.
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }
        Log.d("PhotoPicker", "No media selected");
        activity.setResult(0);
        activity.finish();
    }

    @Override
    public void onImageAvailable(ImageReaderProxy initializationResult) {
        // Both modes ignore the incoming proxy and pass the stored reader to the stored listener.
        // Listeners therefore see the wrapping reader rather than the inner one.
        switch (mode) {
            case 2:
                ImageReaderWrapper reader = (ImageReaderWrapper)first;
                ImageAvailableListener listener = (ImageAvailableListener)second;
                reader.getClass();
                listener.onImageAvailable(reader);
                return;
            default:
                ForwardingImageReader forwardingReader = (ForwardingImageReader)first;
                ImageAvailableListener delegateListener = (ImageAvailableListener)second;
                forwardingReader.getClass();

                delegateListener.onImageAvailable(forwardingReader);
        }

    }

    /**
     * Ignores mode: first must be the FadeController and second the completion handed to the
     * FadeListener.
     */
    public void startFadeAnimation(ViewEntry entry) {
        FadeController fadeController=(FadeController)first;
        Completion completion=(Completion)second;

        fadeController.getClass();
        // Fades the entry's view from opaque to transparent at a constant rate over the configured
        // duration, truncated to whole milliseconds.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(((ViewHost)entry.host).getView(), View.ALPHA, 1f, 0f);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.setDuration(fadeController.config.duration.intValue());
        fadeOut.addListener(new FadeListener(fadeController,entry, completion));
        fadeOut.start();
        // The flags are set right after start, so the controller reads as animating and hidden
        // while the fade is still running.
        fadeController.animating = true;
        fadeController.visible = false;
    }

    @Override
    public Object execute() {
        // Mode 12 deletes events by id. Every other mode records dropped-event counts per name.
        switch (mode) {
            case 12:
                Uploader uploader = (Uploader)first;
                Iterable<Long> iterable = (Iterable<Long>)second;
                EventStore eventStore = (EventStore)uploader.eventStore;
                eventStore.getClass();
                // An empty id collection skips the statement entirely, so no DELETE with an empty
                // IN list is run.
                if (iterable.iterator().hasNext()) {
                    String argument = "DELETE FROM events WHERE _id in " + EventStore.toInClause(iterable);
                    eventStore .getDatabase().compileStatement(argument).execute();
                }
                return null;
            default:
                Uploader payloadUploader = (Uploader)first;
                HashMap hashMap = (HashMap)second;
                // Each map entry is a name mapped to an Integer count. Any other value type fails
                // the cast.
                Iterator<Map.Entry> iterator = hashMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    // Mark invalid events in the source
                    EventStorage storage = payloadUploader.dropRecorder;
                    long count=((Integer)(entry.getValue())).intValue();
                    String name= (String)entry.getKey();

                    ((EventStore)storage).recordDropped(count,DropReason.INVALID_PAYLOD, name);
                }
                return null;
        }

    }

    @Override
    public Object attachCompleter(Completer completer) {
        // Each branch starts or hands over the work that will finish the completer, and returns a
        // label naming that work.
        switch (mode) {
            case 1:
                CameraX cameraX = (CameraX)first;
                Context context = ( Context)second;
                Executor executor = cameraX.executor;
                // The start time comes from elapsedRealtime, so it is measured on the monotonic
                // clock rather than wall-clock time. It is passed along with the completer to the
                // initialisation task run on CameraX's executor.
                long initializeStartTimeMs = SystemClock.elapsedRealtime();
                executor.execute(new InitializationTask(cameraX, context, executor,  1,
                        completer
                        , initializeStartTimeMs));
                return "CameraX initInternal";
            case 3:
                SurfaceRequest surfaceRequest = (SurfaceRequest)first;
                AtomicReference atomicReference = (AtomicReference)second;
                // Stores the completer in the AtomicReference given as second, so whoever holds
                // that reference can complete it.
                atomicReference.set(completer);
                return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
            case 9:
                GlSurfaceProcessor processor = (GlSurfaceProcessor)first;
                DynamicRange dynamicRange = (DynamicRange)second;

                Map map = Collections.EMPTY_MAP;
                // The work runs through executeSafely with an ErrorHandler, so initialisation
                // happens on the processor's own execution path rather than the caller's.
                processor.executeSafely(
                        new com.getcapacitor.c_2(processor , dynamicRange , completer),
                        new ErrorHandler(1));
                return "Init GlRenderer";
            case 11:
                DualSurfaceProcessor dualProcessor = (DualSurfaceProcessor)first;
                DynamicRange callback = (DynamicRange)second;

                Map emptyMap = Collections.EMPTY_MAP;
                dualProcessor.executeSafely(
                        new com.getcapacitor.c_2(dualProcessor, callback, completer),
                        new ErrorHandler(1));
                return "Init GlRenderer";
            case 17:
                ZoomControl zoomControl = (ZoomControl)first;
                ZoomState zoomState = (ZoomState)second;
                ((SequentialExecutor)zoomControl.executor).execute(new com.getcapacitor.c_2(zoomControl, completer, zoomState, 18));
                return "setZoomRatio";
            case 19:
                CaptureCallbackRegistry registry = (CaptureCallbackRegistry)first;
                ArrayList<CaptureResultCallback> pendingResults = (ArrayList<CaptureResultCallback>)second;
                // The callback is added to the pending list before it is registered, so it is
                // already tracked when the registry first holds it.
                CaptureResultCallback captureCallback = new CaptureResultCallback(completer, registry);
                pendingResults.add(captureCallback);

                ((CaptureCallbackRegistry)registry).addCaptureCallback(
                        CallbackExecutors.get(),
                        captureCallback
                );

                return "waitForCaptureResult";

            default:
                TextureViewImpl textureView = (TextureViewImpl)first;
                Surface surface = (Surface)second;
                Logger.debug("TextureViewImpl", "Surface set on Preview.");
                // Hands the surface to the preview's SurfaceRequest with a CompleterConsumer that
                // wraps the completer. The returned label includes the request and the surface.
                textureView.surfaceRequest.provideSurface(surface, CallbackExecutors.get() , new CompleterConsumer(3, completer));

                return "provideSurface[request=" + textureView.surfaceRequest + " surface=" + surface + "]";
        }

    }

    /**
     * Cast to a mode-dependent type by each callback, so the mode chosen at construction fixes
     * which types these must be.
     */
    public final Object first;
    public final Object second;
}
