/*
 * Bundles thirteen one-argument callbacks into one class. The kind, fixed at construction, picks
 * the branch in invoke, and first and second carry two captured values that each branch casts to
 * its own types. The branches do the following: chain and store a modifier; draw a path over
 * content; remove a listener or frame callback; register component or insets callbacks and return
 * a DisposeHandle carrying what was registered; set composition content under a lifecycle; place a
 * placeable; record a width in dp; or forward motion events.
 */
package app.view;

import android.content.Context;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.y_2;

import com.outsystems.plugins.barcode.view.OSBARCScannerActivity;

import d3.ContentDrawer;
import d3.ModifierHolder;

import e3.ChoreographerClock;
import e3.ConfigurationCallbacks;
import e3.DisposeHandle;
import e3.FrameCallbackEntry;
import e3.FrameDispatcher;
import e3.LifecycleComposition;
import e3.ResourceCallbacks;
import e3.ViewOwners;
import e3.WrappedContent;

import gd.BiFunction;
import gd.Function;
import hd.Intrinsics;
import hd.Lambda;
import sc.Unit;

import h1.InsetsListener;
import h1.InsetsState;

import m2.LayerElement;

import t1.ComposeErrors;
import t1.ComposeSession;
import t1.EffectScope;
import t1.GroupComposer;
import t1.MutableStateHolder;

public final class MultiplexCallback extends Lambda implements Function {

    public final int kind;
    /**
     * The types of these values depend on kind, and a mismatch fails with ClassCastException
     * inside invoke.
     */
    public final Object first, second;

    public MultiplexCallback(int kind, Object first, Object second) {
        // Always arity 1, matching the single argument that invoke receives.
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object stub) {
        switch (kind) {
            case 0:
                f2.ModifierElement element = (f2.ModifierElement) stub;
                ((ModifierHolder) first).setModifier(element.then((f2.ModifierElement) second));
                return Unit.INSTANCE;
            case 1:
                ContentDrawer drawer = (ContentDrawer) stub;
                // Content is drawn first so the path is painted over it.
                drawer.drawContent();
                o2.DrawHelper.drawPath(drawer, ((m2.PathOutline) first).path, (m2.PaintBrush) second, 0.0f, null, 60);
                return Unit.INSTANCE;
            case 2:
                ContentDrawer drawer2 = (ContentDrawer) stub;
                drawer2.drawContent();
                // Same as kind 1, except that first is already the path data rather than an
                // outline holding it.
                o2.DrawHelper.drawPath(drawer2, (m2.PathData) first, (m2.PaintBrush) second, 0.0f, null, 60);
                return Unit.INSTANCE;
            case 3:
                Throwable throwable = (Throwable) stub;
                ((f1.ListenerRegistry) first).unregister((f1.Listener) second);
                return Unit.INSTANCE;
            case 4:
                EffectScope scope = (EffectScope) stub;
                Context context = (Context) first;
                Context applicationContext = context.getApplicationContext();
                ConfigurationCallbacks callback = (ConfigurationCallbacks) second;
                // Registers on the application context rather than on the given one; the returned
                // DisposeHandle, variant 0, carries the original context and the callback.
                applicationContext.registerComponentCallbacks(callback);
                return new DisposeHandle(0, context, callback);
            case 5:
                EffectScope scope2 = (EffectScope) stub;
                Context context2 = (Context) first;
                Context applicationContext2 = context2.getApplicationContext();
                ResourceCallbacks callback2 = (ResourceCallbacks) second;
                // Same registration as kind 4, but with ResourceCallbacks and DisposeHandle
                // variant 1.
                applicationContext2.registerComponentCallbacks(callback2);
                return new DisposeHandle(1, context2, callback2);
            case 6:
                Throwable throwable1 = (Throwable) stub;
                FrameDispatcher dispatcher = (FrameDispatcher) first;
                FrameCallbackEntry callbackEntry = (FrameCallbackEntry) second;
                // Removal happens under the dispatcher's lock, so it cannot interleave with other
                // code that changes pendingCallbacks while holding the same lock.
                synchronized (dispatcher.lock) {
                    dispatcher.pendingCallbacks.remove(callbackEntry);
                }
                return Unit.INSTANCE;
            case 7:
                Throwable throwable2 = (Throwable) stub;
                ((Choreographer) ((ChoreographerClock) first).choreographer).removeFrameCallback((FrameCallbackEntry) second);
                return Unit.INSTANCE;
            case 8:
                ViewOwners owners = (ViewOwners) stub;
                BiFunction content = (BiFunction) second;
                LifecycleComposition composition = (LifecycleComposition) first;
                // A disposed composition ignores the new content entirely, and nothing is stored
                // or composed.
                if (!composition.disposed) {
                    y_2 lifecycle = owners.lifecycleOwner.getLifecycle();
                    // The content is stored before any lifecycle check, so it is kept even when
                    // this call does not compose it.
                    composition.lastContent = content;
                    // On the first call the lifecycle is only recorded and the composition passed
                    // to its a method; nothing is composed on this path.
                    if (composition.lifecycle == null) {
                        composition.lifecycle = lifecycle;
                        lifecycle.a(composition);
                    } else if (lifecycle.d.compareTo(androidx.lifecycle.p_2.CREATED) >= 0) {
                        ComposeSession session = composition.original;
                        WrappedContent block = new WrappedContent(composition, content, 1);
                        b2.TrackedLambda wrappedBlock = new b2.TrackedLambda(-2000640158, true, block);
                        int i;
                        Object object = session.lock;
                        // Tests and clears state 1 under the session lock, so only one caller sees
                        // i as 1 and takes the reuse path.
                        synchronized (object) {
                            i = session.state == 1 ? 1 : 0;
                            if (i != 0) {
                                session.state = 0;
                            }
                        }
                        // The state is read after the lock is released. If it was 1 it is now 0
                        // and passes. States 1, 2 and 3 raise an illegal state error with their
                        // message; for example, state 3 gives "The composition is disposed". Any
                        // higher state raises it with an empty message.
                        int currentState = session.state;
                        if (currentState != 0) {
                            int i1 = 3;
                            String str = "";
                            if (currentState != 1) {
                                if (currentState != 2) {
                                    if (currentState == i1) {
                                        str = "The composition is disposed";
                                    }
                                } else {
                                    str = "A previous pausable composition for this composition was cancelled. This composition must be disposed.";
                                }
                            } else {
                                str = "The composition should be activated before setting content.";
                            }
                            ComposeErrors.illegalState(str);
                        }
                        // Only the caller that cleared state 1 composes with reuse enabled; any
                        // other caller composes plainly.
                        if (i != 0) {
                            // Compose the new content with reuse enabled from the root group.
                            GroupComposer composer = session.composer;
                            // Marks group 100 as reusing before composing. Afterwards the composer
                            // must be idle and must still hold 100, otherwise the error reports
                            // that reuse was changed by another group.
                            composer.reusingGroup = 100;
                            composer.reusing = true;
                            session.parent.composeInitial(session, wrappedBlock);
                            boolean composing = composer.composing;
                            if (composing || composer.reusingGroup != 100) {
                                ComposeErrors.runtimeError("Cannot disable reuse from root if it was caused by other groups");
                            }
                            // Resets to -1 and false so that later compositions start without
                            // reuse.
                            composer.reusingGroup = -1;
                            composer.reusing = false;
                        } else {
                            session.parent.composeInitial(session, wrappedBlock);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 9:
                EffectScope scope3 = (EffectScope) stub;
                InsetsState insetsState = (InsetsState) first;
                View view = (View) second;
                InsetsListener listener = insetsState.insetsListener;
                // Only the first use, at count 0, installs the listener on the view. Later uses
                // skip setup; for example, a second effect sees count 1.
                if (insetsState.accessCount == 0) {
                    ViewCompat.setOnApplyWindowInsetsListener(view, listener);
                    // Insets are requested right away only for an attached view; the listener is
                    // also registered for attach state changes.
                    if (view.isAttachedToWindow()) {
                        view.requestApplyInsets();
                    }
                    view.addOnAttachStateChangeListener(listener);
                    ViewCompat.setWindowInsetsAnimationCallback(view, listener);
                }
                // The count rises on every call, the first included, and the returned
                // DisposeHandle variant 2 carries the state and the view.
                insetsState.accessCount += 1;
                return new DisposeHandle(2, insetsState, view);
            case 10:
                b3.PlacementContext placement = (b3.PlacementContext) stub;
                b3.PlaceableElement placeable = (b3.PlaceableElement) first;
                LayerBlock layerBlock = ((LayerElement) second).layerBlock;
                // The zero offset is packed with x in the high 32 bits and y in the low 32. Since
                // both halves are 0, the sum equals placeable.offset.
                long offset = 0;
                b3.PlacementContext.attach(placement, placeable);
                placeable.placeAt(y3.PackedOffset.add(offset << 32 | offset & 0xffffffffL, placeable.offset), 0.0f, layerBlock);
                return Unit.INSTANCE;
            case 11:
                b3.Coordinates coordinates = (b3.Coordinates) stub;
                Intrinsics.e("coordinates", coordinates);
                MutableStateHolder state = (MutableStateHolder) second;
                y3.ScreenDensity density = (y3.ScreenDensity) first;
                // Width sits in the high 32 bits of the packed size, so a size packing width 300
                // and height 200 yields 300, which is then converted to dp through the density.
                int j = (int) (coordinates.getSize() >> 32);
                float width = density.toDp(j);
                int scannerValue = OSBARCScannerActivity.x0;
                y3.DpValue widthValue = new y3.DpValue(width);
                state.setValue(widthValue);
                return Unit.INSTANCE;
            default:
                MotionEvent event = (MotionEvent) stub;
                x2.ValueHolder handler = (x2.ValueHolder) second;
                // Action 0 is ACTION_DOWN. Only a down event's result sets dispatchState; later
                // events are forwarded with their result ignored.
                if (event.getActionMasked() == 0) {
                    l7.OptionsProvider optionsProvider = (l7.OptionsProvider) first;
                    // The handler is read from the holder on each event, so a replaced handler
                    // applies from the next event.
                    boolean invoke = ((Boolean) ((MotionEventHandler) handler.get()).invoke(event)).booleanValue();
                    optionsProvider.dispatchState = invoke
                            ? x2.DispatchState.Dispatching
                            : x2.DispatchState.NotDispatching;
                } else {
                    ((MotionEventHandler) handler.get()).invoke(event);
                }
                return Unit.INSTANCE;
        }
    }
}
