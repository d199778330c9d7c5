/*
 * Packs a target, an argument and an extra object together with an integer action code, so that
 * one Runnable class can carry many unrelated deferred tasks. When run() executes, it switches on
 * the code and casts the three slots back to the types that branch expects. The generic
 * constructor lets the caller pick any code, so the code and the slot types must agree, or the
 * casts in run() throw ClassCastException. The typed constructors fix codes 5, 9, 11 and 14. Any
 * code without its own case, including negative values and values above 19, falls to the default
 * branch, which removes a pending request from a monitor's listener list.
 */
package com.getcapacitor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import camera2.ZoomHandler;
import camera2.ZoomStateHolder;

import com.capacitorjs.plugins.statusbar.StatusBarPlugin;
import com.getcapacitor.cordova.MockCordovaWebViewImpl;
import com.jaldavik.wonderpen.BackgroundImageConverterPlugin;
import com.jaldavik.wonderpen.WebViewBackdropPlugin;

import emojiconfig.DefaultEmojiConfig;
import emojiconfig.LoaderCallback;

import fragment.EffectsController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONArray;

import support.SplashScreenImpl;
import support.SurfaceRequest;

/**
 * Runs one of several deferred actions; {@code action} selects which one.
 */
public final class ActionRunnable implements Runnable {
    /**
     * The value v becomes the action code. Each object must have the runtime type that the chosen
     * branch of run() casts its slot to.
     */
    public ActionRunnable(Object target, Object arg, Object extra, int v) {
        this.action = v;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Fixes action 5. The observer goes into extra and the id string into arg, which is the
     * reverse of the parameter order.
     */
    public ActionRunnable(ArrayList arrayList, androidx.lifecycle.Observer observer, String str) {
        this.action = 5;
        this.target = arrayList;
        this.extra = observer;
        this.arg = str;
    }

    /**
     * Fixes action 9, which initializes this processor's renderer with rangeSpec and settles
     * completer with the outcome.
     */
    public ActionRunnable(processing.DefaultSurfaceProcessor processor, support.DynamicRangeSpec rangeSpec, futures.Completer completer) {
        this.action = 9;
        Map map = Collections.EMPTY_MAP;
        this.target = processor;
        this.arg = rangeSpec;
        this.extra = completer;
    }

    /**
     * Fixes action 11, the same renderer initialization as action 9 but for a dual surface
     * processor.
     */
    public ActionRunnable(dual.DualSurfaceProcessor processor, support.DynamicRangeSpec rangeSpec, futures.Completer completer) {
        this.action = 11;
        Map map = Collections.EMPTY_MAP;
        this.target = processor;
        this.arg = rangeSpec;
        this.extra = completer;
    }

    /**
     * Action 14 schedules the event through the scheduler's backend and reports the outcome to
     * scheduleCallback.
     */
    public ActionRunnable(scheduling.DefaultScheduler scheduler, transport.TransportContext transportContext, callbacks.ScheduleCallback scheduleCallback, transport.TransportEvent transportEvent) {
        this.action = 14;
        this.target = scheduler;
        this.arg = transportContext;
        this.extra = transportEvent;
        // Kept in its own field because scheduler, context and event already fill all three shared
        // slots. For every other action it stays null.
        this.scheduleCallback = scheduleCallback;
    }

    @Override
    public final void run() {
        switch(this.action) {
            // The script and its result callback are handed unchanged to the bridge's web view.
            case 0: {
                ((Bridge)this.target).webView.evaluateJavascript(((String)this.arg), ((ValueCallback)this.extra));
                return;
            }
            case 1: {
                splash.SplashScreen splashScreen = (splash.SplashScreen)this.target;
                activity.AppActivity hostActivity = (activity.AppActivity)this.arg;
                splash.ShowOptions options = (splash.ShowOptions)this.extra;
                // The older implementation is used below API level 31, and the API-31 subclass is
                // used from that level up. Both are installed and given the same listeners
                // afterwards.
                SplashScreenImpl splashImpl = Build.VERSION.SDK_INT < 0x1F ? new SplashScreenImpl(hostActivity) : new v4.SplashScreenImpl31(hostActivity);
                splashImpl.install();
                splashImpl.setOnExitAnimationListener(new animation.ExitAnimationListener(10, splashScreen));
                // A keep-on-screen condition is registered only when showDuration is positive.
                // With 0 or less, this branch adds no such condition.
                if(splashScreen.config.showDuration.intValue() > 0) {
                    splashImpl.setKeepOnScreenCondition(new condition.KeepOnScreenCondition(4, splashScreen, hostActivity));
                }
                // The content view and the pre-draw listener added to it are both stored on
                // splashScreen, so other code holding splashScreen can reach them.
                View content = splashScreen.contentView = hostActivity.findViewById(android.R.id.content);
                splashScreen.preDrawListener = new splash.ContentPreDrawListener(splashScreen, options);
                content.getViewTreeObserver().addOnPreDrawListener(splashScreen.preDrawListener);
                return;
            }
            case 2: {
                StatusBarPlugin.setOverlay(((StatusBarPlugin)this.target), ((Boolean)this.arg), ((PluginCall)this.extra));
                return;
            }
            // Same as action 0, but the script runs through the mock Cordova web view.
            case 3: {
                MockCordovaWebViewImpl mockCordovaWebViewImpl = (MockCordovaWebViewImpl)this.target;
                mockCordovaWebViewImpl.webView.evaluateJavascript(((String)this.arg), ((ValueCallback)this.extra));
                return;
            }
            case 4: {
                Throwable throwable = (Throwable)this.target;
                app.camera.ResultDispatcher dispatcher = (app.camera.ResultDispatcher)this.arg;
                List list = (List)this.extra;
                // A non-null throwable takes precedence: onError is called and the list is
                // ignored. The list, which may itself be null, reaches onResult only when
                // throwable is null.
                if(throwable != null) {
                    dispatcher.callback.onError(throwable);
                }
                else {
                    dispatcher.callback.onResult(list);
                }
                return;
            }
            case 5: {
                ArrayList arrayList = (ArrayList)this.target;
                Object match = null;
                // An IllegalArgumentException thrown during the lookup or the registration is
                // swallowed, so the observer is simply left unattached.
                try {
                    int size = arrayList.size();
                    // This is a linear scan in which the first source whose id equals arg wins, so
                    // later sources with a duplicate id are never considered.
                    for(int index = 0; index < size; ++index) {
                        Object item = arrayList.get(index);
                        if(intrinsics.Intrinsics.areEqual(((capture.StateSource)item).getId(), ((String)this.arg))) {
                            match = item;
                            break;
                        }
                    }
                    capture.StateSource source = (capture.StateSource)match;
                    // If no source matches, or the matching source has no LiveData, nothing is
                    // registered and no error is raised.
                    if(source != null) {
                        androidx.lifecycle.LiveData liveData = source.getState();
                        if(liveData != null) {
                            liveData.observeForever(((androidx.lifecycle.Observer)this.extra));
                        }
                    }
                }
                catch(IllegalArgumentException ignored) {
                }
                return;
            }
            case 6: {
                emoji.BackgroundLoader backgroundLoader = (emoji.BackgroundLoader)this.target;
                LoaderCallback loaderCallback = (LoaderCallback)this.arg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)this.extra;
                try {
                    // A null config is turned into an exception so that the single catch block
                    // below reports it like any other failure.
                    emoji.EmojiConfig emojiConfig = DefaultEmojiConfig.create(backgroundLoader.context);
                    if(emojiConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    emoji.FontMetadataLoader fontMetadataLoader = (emoji.FontMetadataLoader)(emoji.MetadataLoader)emojiConfig.metadataLoader;
                    // The executor is assigned under the loader's lock, and this happens before
                    // load() is called.
                    synchronized(fontMetadataLoader.lock) {
                        fontMetadataLoader.executor = threadPoolExecutor;
                    }
                    ((emoji.MetadataLoader)emojiConfig.metadataLoader).load(new emoji.LoadCallbackWrapper(loaderCallback, threadPoolExecutor));
                }
                catch(Throwable throwable) {
                    // Every failure, including a missing font provider, goes to onFailed, and then
                    // the pool is shut down so it accepts no more tasks.
                    loaderCallback.onFailed(throwable);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            case 7: {
                ViewGroup container = (ViewGroup)this.target;
                View view = (View)this.arg;
                fragment.AnimationEffect effect = (fragment.AnimationEffect)this.extra;
                // The view transition on the container is ended first, and only then is the effect
                // marked complete on its controller.
                container.endViewTransition(view);
                ((EffectsController)effect.animationInfo.controller).completeEffect(effect);
                return;
            }
            case 8: {
                processing.DefaultSurfaceProcessor processor = (processing.DefaultSurfaceProcessor)this.target;
                // Exactly one of the two runnables runs: arg when the processor is already
                // released, and extra otherwise.
                if(processor.released) {
                    ((Runnable)this.arg).run();
                    return;
                }
                ((Runnable)this.extra).run();
                return;
            }
            case 9: {
                processing.DefaultSurfaceProcessor processor = (processing.DefaultSurfaceProcessor)this.target;
                support.DynamicRangeSpec rangeSpec = (support.DynamicRangeSpec)this.arg;
                Map map = Collections.EMPTY_MAP;
                futures.Completer completer = (futures.Completer)this.extra;
                // A RuntimeException from init is delivered through the completer instead of
                // propagating on this thread. On success the completer is set to null.
                try {
                    processor.renderer.init(rangeSpec);
                    completer.set(null);
                }
                catch(RuntimeException runtimeException) {
                    completer.setException(runtimeException);
                }
                return;
            }
            // Passes the output target and the map entry straight to the entry handler.
            case 10: {
                ((transport.EntryHandler)this.target).handleEntry(((processing.OutputTarget)this.arg), ((Map.Entry)this.extra));
                return;
            }
            case 11: {
                dual.DualSurfaceProcessor processor = (dual.DualSurfaceProcessor)this.target;
                support.DynamicRangeSpec rangeSpec = (support.DynamicRangeSpec)this.arg;
                Map map = Collections.EMPTY_MAP;
                futures.Completer completer = (futures.Completer)this.extra;
                try {
                    // Mirrors action 9: a RuntimeException from init fails the completer, and
                    // success sets it to null.
                    processor.renderer.init(rangeSpec);
                    completer.set(null);
                }
                catch(RuntimeException runtimeException) {
                    completer.setException(runtimeException);
                }
                return;
            }
            case 12: {
                dual.DualSurfaceProcessor processor = (dual.DualSurfaceProcessor)this.target;
                // Mirrors action 8 for the dual processor: arg runs if the processor is released,
                // and extra runs otherwise.
                if(processor.released) {
                    ((Runnable)this.arg).run();
                    return;
                }
                ((Runnable)this.extra).run();
                return;
            }
            case 13: {
                camera.ImageProcessor imageProcessor = (camera.ImageProcessor)this.target;
                List list = (List)this.arg;
                PluginCall pluginCall = (PluginCall)this.extra;
                JSObject result = new JSObject();
                JSONArray jsonArray = new JsonArrayList();
                // URIs are processed in order. An error that is neither missing, null nor empty
                // rejects the call with that text and returns at once, so later URIs are never
                // processed and the call is never resolved.
                for(Object item: list) {
                    try {
                        JSObject processed = imageProcessor.processPickedImage(((Uri)item));
                        if(processed.getString("error") == null || processed.getString("error").isEmpty()) {
                            jsonArray.put(processed);
                        }
                        else {
                            pluginCall.reject(processed.getString("error"), null, null, null);
                            return;
                        }
                    }
                    catch(SecurityException ignored) {
                        // A security exception rejects the whole call and stops, like an error.
                        pluginCall.reject("SecurityException", null, null, null);
                        return;
                    }
                }
                // This is reached only when every URI succeeded. With an empty list the loop does
                // nothing and the call still resolves.
                result.putObject("photos", jsonArray);
                pluginCall.resolve(result);
                return;
            }
            case 14: {
                scheduling.DefaultScheduler scheduler = (scheduling.DefaultScheduler)this.target;
                transport.TransportContext transportContext = (transport.TransportContext)this.arg;
                // backendName is read before the try block, so a failure here goes to the caller
                // rather than to scheduleCallback.
                String backendName = transportContext.backendName;
                transport.TransportEvent transportEvent = (transport.TransportEvent)this.extra;
                Logger logger = scheduling.DefaultScheduler.logger;
                try {
                    // An unregistered backend makes the registry lookup return null here. That
                    // case is handled in the first branch below.
                    backends.TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    // With an unregistered backend the warning is logged, the event is not
                    // scheduled and the callback gets the failure.
                    if(backend == null) {
                        String message = "Transport backend \'" + backendName + "\' is not registered";
                        logger.warning(message);
                        this.scheduleCallback.onSchedule(new IllegalArgumentException(message));
                    }
                    else {
                        // The backend must be a decorating backend. The decorated event, not the
                        // original one, is handed to the critical section as action 3 of
                        // CompositeAction.
                        transport.TransportEvent decorated = ((decorating.DecoratingBackend)backend).decorate(transportEvent);
                        ((store.EventStore)scheduler.guard).runCriticalSection(new CompositeAction(scheduler, transportContext, decorated, 3));
                        // Success is reported only after runCriticalSection returns without
                        // throwing. If it throws, the catch below reports the exception instead.
                        this.scheduleCallback.onSchedule(null);
                    }
                }
                catch(Exception exception) {
                    // Any scheduling exception is logged, not rethrown, and reported to the callback.
                    logger.warning("Error scheduling event " + exception.getMessage());
                    this.scheduleCallback.onSchedule(exception);
                }
                return;
            }
            case 15: {
                // Delegates to the plugin's static converter with the path string and the call.
                BackgroundImageConverterPlugin.runConvertHeicToJpeg(((BackgroundImageConverterPlugin)this.target), ((String)this.arg), ((PluginCall)this.extra));
                return;
            }
            case 16: {
                // Delegates to the plugin's static helper with the bitmap and the call.
                WebViewBackdropPlugin.setBackdropImage(((WebViewBackdropPlugin)this.target), ((Bitmap)this.arg), ((PluginCall)this.extra));
                return;
            }
            case 17: {
                camera2.CameraControl cameraControl = (camera2.CameraControl)this.target;
                Executor executor = (Executor)this.arg;
                capture.CaptureCallback captureCallback = (capture.CaptureCallback)this.extra;
                // The callback is added to the registry's set and mapped to its executor in a
                // parallel map. Registering the same callback again keeps a single set entry and
                // replaces its executor.
                camera2.CallbackRegistry registry = cameraControl.callbackRegistry;
                ((HashSet)registry.callbacks).add(captureCallback);
                ((ArrayMap)registry.executors).put(captureCallback, executor);
                return;
            }
            case 18: {
                zoom.ZoomControl zoomControl = (zoom.ZoomControl)this.target;
                futures.Completer completer = (futures.Completer)this.arg;
                zoomstate.ZoomValue zoomValue = (zoomstate.ZoomValue)this.extra;
                // When the camera is inactive, the zoom state is reset to a ratio of 1.0 and
                // published, and then the future fails, so the requested zoomValue is ignored.
                // When the camera is active, the handler applies the requested ratio with the
                // completer, and then the session config is refreshed.
                if(!zoomControl.active) {
                    zoomstate.ZoomValue resetValue;
                    // The holder stays locked while the ratio is set and the snapshot is taken, so
                    // the published value is the reset one.
                    synchronized(((ZoomStateHolder)zoomControl.zoomStateHolder)) {
                        ((ZoomStateHolder)zoomControl.zoomStateHolder).setRatio(1.0f);
                        resetValue = zoomstate.ZoomValue.from(((ZoomStateHolder)zoomControl.zoomStateHolder));
                    }
                    zoomControl.updateZoomState(resetValue);
                    completer.setException(new errors.CameraOperationException("Camera is not active."));
                }
                else {
                    ((ZoomHandler)zoomControl.zoomHandler).setZoomRatio(zoomValue.ratio, completer);
                    ((camera2.CameraControl)zoomControl.cameraControl).updateSessionConfig();
                }
                return;
            }
            case 19: {
                preview.SurfaceViewImpl surfaceViewImpl = (preview.SurfaceViewImpl)this.target;
                SurfaceRequest surfaceRequest = (SurfaceRequest)this.arg;
                CompositeAction listener = (CompositeAction)this.extra;
                preview.SurfaceRequestCallback surfaceCallback = surfaceViewImpl.surfaceCallback;
                // Any current request is closed first, whichever branch follows.
                surfaceCallback.closeCurrentRequest();
                // The flag drops only this one request: it is cleared, the request is cancelled,
                // and its completer is set to null.
                if(surfaceCallback.skipNextRequest) {
                    surfaceCallback.skipNextRequest = false;
                    surfaceRequest.cancel();
                    surfaceRequest.completer.set(null);
                }
                else {
                    surfaceCallback.surfaceRequest = surfaceRequest;
                    surfaceCallback.listener = listener;
                    Size size = surfaceRequest.resolution;
                    surfaceCallback.targetSize = size;
                    // surfaceProvided is reset before tryToComplete runs for the new request. If
                    // completion fails now, the holder is sized to the requested resolution and
                    // completion waits for a new surface.
                    surfaceCallback.surfaceProvided = false;
                    if(!surfaceCallback.tryToComplete()) {
                        log.CameraLog.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                        surfaceCallback.owner.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    }
                }
                return;
            }
            default: {
                // Reached for every code that has no case of its own.
                monitor.RequestMonitor requestMonitor = (monitor.RequestMonitor)this.target;
                camera2.RequestListener requestListener = (camera2.RequestListener)this.arg;
                pending.PendingRequest pendingRequest = (pending.PendingRequest)this.extra;
                // After logging, the pending request is removed from the monitor's listener list.
                // If the request is not in the list, the list is left unchanged.
                Log.d("RequestMonitor", "RequestListener " + requestListener + " done " + requestMonitor);
                ((List)requestMonitor.listeners).remove(pendingRequest);
            }
        }
    }

    /**
     * Selects the branch of run(). It never changes after construction.
     */
    public final int action;
    public final Object target;
    public final Object arg;
    public final Object extra;
    private callbacks.ScheduleCallback scheduleCallback;
}
