/*
 * Carries a kind number and a target object; when run, it casts the target to the type that kind
 * expects and performs one deferred step on it. The steps include completing or cancelling
 * futures, dispatching process pause and stop events, finishing a hover exit, and diffing
 * content-capture nodes against snapshots kept from the previous run. Others advance spring
 * animations by one frame, load emoji typeface metadata from a font request, and close or dispose
 * stores. Instances keep no mutable state of their own, so every change lands on the target. The
 * animation branch keeps itself going by posting the scheduler's frame callback again while
 * animations remain.
 */
package app.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import activity.ActivityTask;
import activity.PendingAction;

import animation.FrameCallbackAdapter;
import animation.FrameScheduler;
import animation.ScaleListener;
import animation.Spring;
import animation.SpringMotion;

import callbacks.NoOpCallback;

import capture.CameraController;
import capture.StateCallback;

import checks.Intrinsics;

import collection.HashMapCompat;
import collection.IntObjectMap;
import collection.IntValueMap;
import collection.TimestampMap;

import com.getcapacitor.plugin.SystemBars;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;

import common.UnitValue;

import contentcapture.CaptureEvent;
import contentcapture.CaptureEventType;
import contentcapture.ContentCaptureManager;

import drag.DragHelper;

import emoji.FontLoader;

import errors.Errors;

import fonts.FontInfo;

import fragment.ChildController;
import fragment.FragmentHost;
import fragment.ListenerOwner;

import futures.CancellableFuture;
import futures.Completer;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import jobs.PendingJob;

import listeners.EndListener;

import lists.ListUtils;

import logging.Logger;

import physics.MotionState;

import provider.FontProviderHelper;

import refs.ControllerRef;

import registry.StoreRegistry;

import semantics.ContentKey;
import semantics.ContentKeys;
import semantics.PropertyValue;

import session.ActionQueue;
import session.CallbackHolder;
import session.SessionHandle;
import session.TabSession;

import sheets.SettleRunnable;

import store.StoreConnection;
import store.StoreEntry;
import store.StoreHandle;
import store.StoreMap;

import tasks.PeriodicTask;

import text.AnnotatedText;

import typeface.TypefaceBuilder;

import ui.HoverTrackingView;
import ui.LayoutNodeHost;
import ui.NodeEntry;
import ui.NodeSnapshot;

import util.BufferLoader;
import util.LoadCallback;
import util.MetadataReader;

// Runs one of several deferred actions on the target object, chosen by kind.
public final class DispatchRunnable implements Runnable {
   /**
    * Selects which branch of run() executes. Each value from 0 through 28 has its own case, and
    * any other value, including a negative one, falls to the default branch.
    */
   public final int kind;
   /**
    * The object the chosen branch casts and acts on. Its runtime type must match the cast in that
    * branch, or run() throws ClassCastException.
    */
   public final Object target;

   /**
    * No checks happen here, so a mismatch between kind and target only shows up when run()
    * executes.
    */
   public DispatchRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Used by kind 19. It reports exactly one outcome to the loader's callback, either onLoaded
    * with the built metadata or onFailed with the thrown error, and calls cleanup on both paths.
    */
   private final void loadEmojiTypeface() {
      FontLoader loader = (FontLoader)this.target;
      // Nothing is fetched when no callback is registered, since no one would receive the result
      // or the failure.
      synchronized(loader.lock) {
         if (loader.callback == null) {
            return;
         }
      }

      try {
         FontInfo font = loader.fetchFont();
         int resultCode = font.resultCode;
         if (resultCode == 2) {
            synchronized(loader.lock) {
            }
         }

         // A non-zero result code becomes an exception, so the outer catch reports it through
         // onFailed and still runs cleanup.
         if (resultCode != 0) {
            StringBuilder message = new StringBuilder();
            message.append("fetchFonts result is not OK. (");
            message.append(resultCode);
            message.append(')');
            throw new RuntimeException(message.toString());
         } else {
            androidx.coordinatorlayout.widget.g_2 metadataRepo;
            try {
               // The trace sections nest, with buildTypeface staying open around
               // MetadataRepo.create. Each finally closes one section, so the begin and end calls
               // stay paired even when creation throws.
               Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
               FontProviderHelper provider = loader.fontProvider;
               Context context = loader.context;
               provider.getClass();
               Typeface typeface = TypefaceBuilder.build(context, new FontInfo[]{font}, 0);
               MappedByteBuffer buffer = BufferLoader.map(loader.context, font.uri);
               // Both the typeface and the mapped font file are required. If either is null, the
               // exception thrown here reaches the outer catch and becomes an onFailed call.
               if (buffer != null && typeface != null) {
                  try {
                     Trace.beginSection("EmojiCompat.MetadataRepo.create");
                     metadataRepo = new androidx.coordinatorlayout.widget.g_2(typeface, MetadataReader.read(buffer));
                  } finally {
                     Trace.endSection();
                  }
               } else {
                  throw new RuntimeException("Unable to open file.");
               }
            } finally {
               Trace.endSection();
            }

            // The callback is read again under the lock rather than reusing the earlier check, so
            // a callback that has since become null is not invoked.
            synchronized(loader.lock) {
               LoadCallback callback = loader.callback;
               if (callback != null) {
                  callback.onLoaded(metadataRepo);
               }
            }

            // cleanup runs here on success and again in the catch below on failure.
            loader.cleanup();
         }
      } catch (Throwable error) {
         Throwable failure = error;
         synchronized(loader.lock) {
            LoadCallback callback = loader.callback;
            if (callback != null) {
               callback.onFailed(failure);
            }
         }

         loader.cleanup();
      }
   }

   @Override
   public final void run() {
      // Each case casts target to its own type before acting, so an instance built with a
      // mismatched pair fails here with ClassCastException.
      switch(this.kind) {
         case 0: {
            // The signal is completed with null at most once. Clearing the field afterwards makes
            // a second run on the same request do nothing.
            PendingRequest request = (PendingRequest)this.target;
            Completer completer = request.cancelSignal;
            if (completer != null) {
               completer.set(null);
               request.cancelSignal = null;
            }
            break;
         }
         case 1:
            MaterialButton.a((MaterialButton)this.target);
            break;
         case 2: {
            // ON_PAUSE is dispatched before the stop check because that check reads X, which this
            // step sets to true. With W and V both zero, a single run sends ON_PAUSE and then
            // ON_STOP.
            ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner)this.target;
            LifecycleRegistry registry = lifecycleOwner.a0;
            if (lifecycleOwner.W == 0) {
               lifecycleOwner.X = true;
               registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }

            if (lifecycleOwner.V == 0 && lifecycleOwner.X) {
               registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
               lifecycleOwner.Y = true;
            }
            break;
         }
         case 3: {
            Runnable runnable = (Runnable)this.target;
            // Android priorities are nice values, where a lower number is more favourable. The new
            // priority applies to the current thread and is not reset after the runnable returns.
            android.os.Process.setThreadPriority(-3);
            runnable.run();
            break;
         }
         case 4: {
            TabSession tabSession = (TabSession)this.target;
            // Taking and clearing pendingHandle under the lock means each handle is applied only
            // once. The break inside the block releases the lock as it exits.
            synchronized(tabSession.lock) {
               tabSession.pendingTask = null;
               SessionHandle handle = tabSession.pendingHandle;
               if (handle != null) {
                  tabSession.pendingHandle = null;
                  tabSession.apply(handle);
               }
               break;
            }
         }
         case 5:
            ((ActionQueue)this.target).flush();
            break;
         case 6:
            ((CarouselLayoutManager)this.target).l0();
            break;
         case 7: {
            // The runnable is cleared only after it returns, so a repeat run does nothing. An
            // exception thrown by the runnable leaves it in place.
            PendingAction action = (PendingAction)this.target;
            Runnable runnable = action.runnable;
            if (runnable != null) {
               runnable.run();
               action.runnable = null;
            }
            break;
         }
         case 8:
            ActivityTask.dispatch((ActivityTask)this.target);
            break;
         case 9:
            SystemBars.h((SystemBars)this.target);
            break;
         case 10: {
            HoverTrackingView hoverView = (HoverTrackingView)this.target;
            // The pending flag is cleared first. The stored event must exist and have masked
            // action 10 (ACTION_HOVER_EXIT), otherwise an exception is thrown instead of handling
            // it.
            hoverView.hoverExitPending = false;
            MotionEvent lastEvent = hoverView.previousHoverEvent;
            Intrinsics.checkNotNull(lastEvent);
            if (lastEvent.getActionMasked() != 10) {
               throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.");
            }

            hoverView.handleHoverExit(lastEvent);
            break;
         }
         case 11: {
            LayoutNodeHost host = (LayoutNodeHost)this.target;
            // Layout is brought up to date before the semantics check so the check sees measured
            // nodes. semanticsCheckPending is cleared only after both steps complete, so a throw
            // in either step leaves it set.
            Trace.beginSection("measureAndLayout");

            try {
               host.view.measureAndLayout(true);
            } finally {
               Trace.endSection();
            }

            Trace.beginSection("checkForSemanticsChanges");

            try {
               host.checkForSemanticsChanges();
            } finally {
               Trace.endSection();
            }

            host.semanticsCheckPending = false;
            break;
         }
         // Only the cast and getClass run. The effect is to throw when the held callback is null
         // or is not a NoOpCallback.
         case 12:
            ((NoOpCallback)((CallbackHolder)this.target).callback).getClass();
            break;
         case 13:
            ((PeriodicTask)this.target).execute();
            break;
         case 14: {
            StateCallback stateCallback = (StateCallback)this.target;
            // release(false) runs only while the controller state is 4 or 5; any other state
            // leaves the controller untouched.
            if (stateCallback.controller.state == 4 || stateCallback.controller.state == 5) {
               stateCallback.controller.release(false);
            }
            break;
         }
         case 15: {
            // The controller is reopened only when its state is 10; any other state leaves it as
            // it is.
            ControllerRef ref = (ControllerRef)this.target;
            if (((CameraController)ref.reference).state == 10) {
               ((CameraController)ref.reference).reopen();
            }
            break;
         }
         case 16:
            ((CancellableFuture)this.target).cancel(true);
            break;
         case 17: {
            // With capture enabled, layout is refreshed first. Ids found in previousNodes but not
            // in currentNodes produce VIEW_DISAPPEAR events, and tree changes are sent. TEXT
            // changes are then reported per node, and previousNodes and previousRoot are rebuilt
            // for the next run. With capture disabled nothing changes, including
            // checkingForChanges.
            ContentCaptureManager manager = (ContentCaptureManager)this.target;
            boolean enabled = manager.isCaptureEnabled();
            IntObjectMap previousNodes = manager.previousNodes;
            HoverTrackingView view = manager.view;
            if (enabled) {
               view.measureAndLayout(true);
               int[] previousKeys = previousNodes.keys;
               long[] previousMetadata = previousNodes.metadata;
               // Each metadata word covers eight slots, and lastGroup is the index of the last
               // word scanned. A metadata array shorter than two makes it negative, so nothing is
               // scanned.
               int lastGroup = previousMetadata.length - 2;
               if (lastGroup >= 0) {
                  int group = 0;

                  while(true) {
                     // each metadata byte below 0x80 marks an occupied slot of the table
                     long slots = previousMetadata[group];
                     // A word that fails this test is skipped whole, without reading its
                     // individual slots.
                     if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        // Worked example with lastGroup 1: group 0 gives ~(-1)>>>31 = 0, so all 8
                        // slots are read. Group 1 gives ~0>>>31 = 1, so 7 slots are read, and the
                        // break below ends the scan after that word.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);

                        for(int slot = 0; slot < slotCount; ++slot) {
                           if ((slots & 0xffL) < 128L) {
                              // The key index is the group times eight plus the slot, so group 1,
                              // slot 2 reads index 10.
                              int id = previousKeys[(group << 3) + slot];
                              if (!manager.currentNodes().containsKey(id)) {
                                 manager.pendingEvents.add(new CaptureEvent(id, manager.eventTime, CaptureEventType.VIEW_DISAPPEAR, null));
                                 // The event is queued before the channel is signalled, so
                                 // whatever consumes the signal finds the event already in
                                 // pendingEvents. One signal is sent per disappeared id.
                                 manager.eventChannel.trySend(UnitValue.INSTANCE);
                              }
                           }

                           // Shifting by 8 brings the next slot's metadata byte into the low bits
                           // tested above.
                           slots >>= 8;
                        }

                        if (slotCount != 8) {
                           break;
                        }
                     }

                     if (group == lastGroup) {
                        break;
                     }

                     ++group;
                  }
               }

               // Structural changes are sent before any text change. They compare the live root
               // against the root snapshot saved by the previous run.
               manager.sendTreeChanges(view.getSemanticsOwner().rootNode(), manager.previousRoot);
               IntValueMap currentNodes = manager.currentNodes();
               int[] currentKeys = currentNodes.keys;
               long[] currentMetadata = currentNodes.metadata;
               int lastCurrentGroup = currentMetadata.length - 2;
               if (lastCurrentGroup >= 0) {
                  int group = 0;

                  while(true) {
                     long slots = currentMetadata[group];
                     if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(group - lastCurrentGroup) >>> 31);
                        int slot = 0;

                        while(slot < slotCount) {
                           if ((slots & 0xffL) < 128L) {
                              int id = currentKeys[(group << 3) + slot];
                              // previous is null for an id absent at the last run. A current id
                              // whose entry has no node throws instead of being skipped.
                              NodeSnapshot previous = (NodeSnapshot)previousNodes.get(id);
                              NodeEntry entry = (NodeEntry)currentNodes.get(id);
                              PropertyValue node;
                              if (entry != null) {
                                 node = entry.node;
                              } else {
                                 node = null;
                              }

                              if (node == null) {
                                 throw Errors.illegalState("no value for specified key");
                              }

                              int nodeId = node.id;
                              HashMapCompat props = node.config.props;
                              // A new node reports its TEXT value unconditionally. An existing
                              // node reports only when its first AnnotatedText differs from the
                              // snapshot's, as compared by Intrinsics.areEqual.
                              if (previous == null) {
                                 Object[] propKeys = props.keys;
                                 long[] propMetadata = props.metadata;
                                 int lastPropGroup = propMetadata.length - 2;
                                 if (lastPropGroup >= 0) {
                                    int propGroup = 0;

                                    while(true) {
                                       long propSlots = propMetadata[propGroup];
                                       if ((~propSlots << 7 & propSlots & 0x8080808080808080L) != -9187201950435737472L) {
                                          int propSlotCount = 8 - (~(propGroup - lastPropGroup) >>> 31);
                                          int propSlot = 0;

                                          while(propSlot < propSlotCount) {
                                             if ((propSlots & 0xffL) < 128L) {
                                                ContentKey key = (ContentKey)propKeys[(propGroup << 3) + propSlot];
                                                ContentKey textKey = ContentKeys.TEXT;
                                                // Only the TEXT key leads to a notification; every
                                                // other property key of the node is walked past.
                                                if (Intrinsics.areEqual(key, textKey)) {
                                                   Object value = props.get(textKey);
                                                   if (value == null) {
                                                      value = null;
                                                   }

                                                   List list = (List)value;
                                                   String text = String.valueOf(list != null ? (AnnotatedText)ListUtils.firstElement(list) : null);
                                                   holders.Wrapper captureSession = manager.session;
                                                   // Without a session no notification is sent, but the
                                                   // scan continues. A null autofill id for the node
                                                   // throws.
                                                   if (captureSession != null) {
                                                      AutofillId autofillId = captureSession.newAutofillId(nodeId);
                                                      if (autofillId == null) {
                                                         throw Errors.illegalState("Invalid content capture ID");
                                                      }

                                                      ((ContentCaptureSession)captureSession.value).notifyViewTextChanged(autofillId, text);
                                                   }
                                                }
                                             }

                                             ++propSlot;
                                             propSlots >>= 8;
                                          }

                                          if (propSlotCount != 8) {
                                             break;
                                          }
                                       }

                                       if (propGroup == lastPropGroup) {
                                          break;
                                       }

                                       ++propGroup;
                                    }
                                 }
                              } else {
                                 Object[] propKeys = props.keys;
                                 long[] propMetadata = props.metadata;
                                 int lastPropGroup = propMetadata.length - 2;
                                 if (lastPropGroup >= 0) {
                                    int propGroup = 0;

                                    while(true) {
                                       long propSlots = propMetadata[propGroup];
                                       if ((~propSlots << 7 & propSlots & 0x8080808080808080L) != -9187201950435737472L) {
                                          int propSlotCount = 8 - (~(propGroup - lastPropGroup) >>> 31);
                                          int propSlot = 0;

                                          while(propSlot < propSlotCount) {
                                             if ((propSlots & 0xffL) < 128L) {
                                                ContentKey key = (ContentKey)propKeys[(propGroup << 3) + propSlot];
                                                ContentKey textKey = ContentKeys.TEXT;
                                                if (Intrinsics.areEqual(key, textKey)) {
                                                   Object oldValue = previous.config.props.get(textKey);
                                                   if (oldValue == null) {
                                                      oldValue = null;
                                                   }

                                                   List oldList = (List)oldValue;
                                                   AnnotatedText oldText = oldList != null ? (AnnotatedText)ListUtils.firstElement(oldList) : null;
                                                   Object newValue = props.get(textKey);
                                                   if (newValue == null) {
                                                      newValue = null;
                                                   }

                                                   List newList = (List)newValue;
                                                   AnnotatedText newText;
                                                   if (newList != null) {
                                                      newText = (AnnotatedText)ListUtils.firstElement(newList);
                                                   } else {
                                                      newText = null;
                                                   }

                                                   if (!Intrinsics.areEqual(oldText, newText)) {
                                                      String text = String.valueOf(newText);
                                                      holders.Wrapper captureSession = manager.session;
                                                      if (captureSession != null) {
                                                         AutofillId autofillId = captureSession.newAutofillId(nodeId);
                                                         if (autofillId == null) {
                                                            throw Errors.illegalState("Invalid content capture ID");
                                                         }

                                                         ((ContentCaptureSession)captureSession.value).notifyViewTextChanged(autofillId, text);
                                                      }
                                                   }
                                                }
                                             }

                                             ++propSlot;
                                             propSlots >>= 8;
                                          }

                                          if (propSlotCount != 8) {
                                             break;
                                          }
                                       }

                                       if (propGroup == lastPropGroup) {
                                          break;
                                       }

                                       ++propGroup;
                                    }
                                 }
                              }
                           }

                           ++slot;
                           slots >>= 8;
                        }

                        if (slotCount != 8) {
                           break;
                        }
                     }

                     if (group == lastCurrentGroup) {
                        break;
                     }

                     ++group;
                  }
               }

               // The snapshot map is rebuilt from scratch, so ids that disappeared in this run do
               // not carry over into the next comparison.
               previousNodes.clear();
               IntValueMap latestNodes = manager.currentNodes();
               int[] latestKeys = latestNodes.keys;
               Object[] latestValues = latestNodes.values;
               long[] latestMetadata = latestNodes.metadata;
               int lastLatestGroup = latestMetadata.length - 2;
               if (lastLatestGroup >= 0) {
                  int group = 0;

                  while(true) {
                     long slots = latestMetadata[group];
                     if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(group - lastLatestGroup) >>> 31);

                        for(int slot = 0; slot < slotCount; ++slot) {
                           if ((slots & 0xffL) < 128L) {
                              int index = (group << 3) + slot;
                              int id = latestKeys[index];
                              NodeEntry entry = (NodeEntry)latestValues[index];
                              previousNodes.put(id, new NodeSnapshot(entry.node, manager.currentNodes()));
                           }

                           slots >>= 8;
                        }

                        if (slotCount != 8) {
                           break;
                        }
                     }

                     if (group == lastLatestGroup) {
                        break;
                     }

                     ++group;
                  }
               }

               // The root snapshot is stored last, matching the node map just rebuilt.
               // checkingForChanges is cleared only on this enabled path.
               manager.previousRoot = new NodeSnapshot(view.getSemanticsOwner().rootNode(), manager.currentNodes());
               manager.checkingForChanges = false;
            }
            break;
         }
         case 18: {
            // Runs one animation frame. The target's owner supplies the scheduler, whose list is
            // advanced in place, and every motion stepped in this frame gets the same frameTime.
            FrameScheduler scheduler = (FrameScheduler)((FrameScheduler)this.target).owner.value;
            long frameTime = SystemClock.uptimeMillis();
            ArrayList animations = scheduler.animations;
            long now = SystemClock.uptimeMillis();

            for(int i = 0; i < animations.size(); ++i) {
               SpringMotion motion = (SpringMotion)animations.get(i);
               if (motion != null) {
                  TimestampMap delayedStartTimes = scheduler.delayedStartTimes;
                  Long startTime = (Long)delayedStartTimes.get(motion);
                  if (startTime != null) {
                     // A motion with a delayed start is skipped until its start time has passed.
                     // The delay entry is then dropped so later frames step the motion normally.
                     if (startTime >= now) {
                        continue;
                     }

                     delayedStartTimes.remove(motion);
                  }

                  long lastFrameTime = motion.lastFrameTime;
                  // A zero lastFrameTime marks a motion's first frame. The time is recorded and
                  // the current value is pushed out without stepping the spring.
                  if (lastFrameTime == 0L) {
                     motion.lastFrameTime = frameTime;
                     motion.setValue(motion.value);
                  } else {
                     motion.lastFrameTime = frameTime;
                     float durationScale = SpringMotion.handler().durationScale;
                     // Elapsed time is divided by the duration scale, so at scale 0.5, 16 ms
                     // between frames becomes 32 ms of spring time. A scale of 0 uses 2147483647
                     // ms instead of dividing by zero.
                     long deltaTime = durationScale == 0.0F ? 2147483647L : (long)((frameTime - lastFrameTime) / durationScale);
                     boolean finished;
                     // An end request jumps straight to the final position, applying any pending
                     // target first, and zeroes the velocity.
                     if (motion.endRequested) {
                        float pendingPosition = motion.pendingPosition;
                        // Float.MAX_VALUE means no pending position, and each use of a pending
                        // position resets the field to it.
                        if (pendingPosition != Float.MAX_VALUE) {
                           motion.spring.finalPosition = pendingPosition;
                           motion.pendingPosition = Float.MAX_VALUE;
                        }

                        motion.value = (float)motion.spring.finalPosition;
                        motion.velocity = 0.0F;
                        motion.endRequested = false;
                        finished = true;
                     } else {
                        if (motion.pendingPosition != Float.MAX_VALUE) {
                           Spring currentSpring = motion.spring;
                           double startValue = motion.value;
                           float startVelocity = motion.velocity;
                           // A new target splits the step in two: half the time toward the old
                           // final position, then half toward the new one from the halfway state.
                           // A delta of 16 gives two 8 ms halves, and 17 also gives two 8 ms
                           // halves because of integer division.
                           long halfDelta = deltaTime / 2L;
                           MotionState halfway = currentSpring.updateValues(startValue, startVelocity, halfDelta);
                           Spring nextSpring = motion.spring;
                           nextSpring.finalPosition = motion.pendingPosition;
                           motion.pendingPosition = Float.MAX_VALUE;
                           MotionState state = nextSpring.updateValues(halfway.value, halfway.velocity, halfDelta);
                           motion.value = state.value;
                           motion.velocity = state.velocity;
                        } else {
                           MotionState state = motion.spring.updateValues(motion.value, motion.velocity, deltaTime);
                           motion.value = state.value;
                           motion.velocity = state.velocity;
                        }

                        // The value is clamped into minValue..maxValue before the rest test. The
                        // motion counts as finished only when its speed and its distance to
                        // finalPosition are both under the spring's thresholds, and it then jumps
                        // to finalPosition.
                        float clampedValue = motion.value = Math.min(motion.value = Math.max(motion.value, motion.minValue), motion.maxValue);
                        float velocity = motion.velocity;
                        Spring spring = motion.spring;
                        spring.getClass();
                        if (!(Math.abs(velocity) < spring.velocityThreshold) || !(Math.abs(clampedValue - (float)spring.finalPosition) < spring.valueThreshold)) {
                           finished = false;
                        } else {
                           motion.value = (float)motion.spring.finalPosition;
                           motion.velocity = 0.0F;
                           finished = true;
                        }
                     }

                     // The value is clamped again, because jumping to finalPosition can put it
                     // outside the bounds. Here min is applied first and max second, the reverse
                     // of the earlier clamp.
                     motion.setValue(motion.value = Math.max(motion.value = Math.min(motion.value, motion.maxValue), motion.minValue));
                     if (finished) {
                        ArrayList endListeners = motion.endListeners;
                        motion.running = false;
                        FrameScheduler handler = SpringMotion.handler();
                        handler.delayedStartTimes.remove(motion);
                        ArrayList handlerAnimations = handler.animations;
                        int index = handlerAnimations.indexOf(motion);
                        // The finished motion's slot is set to null rather than removed, so list
                        // indices do not shift during iteration. listDirty gets the nulls
                        // compacted after the loop.
                        if (index >= 0) {
                           handlerAnimations.set(index, null);
                           handler.listDirty = true;
                        }

                        motion.lastFrameTime = 0L;
                        motion.startValueIsSet = false;

                        // Each listener receives the final value and velocity, with false as the
                        // second argument. Null entries are skipped, then purged back to front so
                        // removals do not shift indices not yet visited.
                        for(int j = 0; j < endListeners.size(); ++j) {
                           if (endListeners.get(j) != null) {
                              EndListener listener = (EndListener)endListeners.get(j);
                              float endValue = motion.value;
                              listener.onAnimationEnd(motion, false, endValue, motion.velocity);
                           }
                        }

                        for(int j = endListeners.size() - 1; j >= 0; --j) {
                           if (endListeners.get(j) == null) {
                              endListeners.remove(j);
                           }
                        }
                     }
                  }
               }
            }

            // Nulls are removed back to front for the same reason. When the list becomes empty on
            // API 33 or later, the duration-scale listener is unregistered and its holder cleared.
            if (scheduler.listDirty) {
               for(int i = animations.size() - 1; i >= 0; --i) {
                  if (animations.get(i) == null) {
                     animations.remove(i);
                  }
               }

               if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                  holders.Wrapper scaleListenerHolder = scheduler.durationScaleListener;
                  ValueAnimator.unregisterDurationScaleChangeListener((ScaleListener)scaleListenerHolder.value);
                  scaleListenerHolder.value = null;
               }

               scheduler.listDirty = false;
            }

            // The frame callback is posted again only while animations remain, so frames stop once
            // every motion has finished.
            if (animations.size() > 0) {
               holders.Wrapper choreographerHolder = scheduler.choreographer;
               DispatchRunnable frameCallback = scheduler.frameCallback;
               ((Choreographer)choreographerHolder.value).postFrameCallback(new FrameCallbackAdapter(frameCallback));
            }
            break;
         }
         case 19:
            loadEmojiTypeface();
            break;
         case 20: {
            io.sysatix.capacitorjs.plugins.sqlite.c_2 plugin = (io.sysatix.capacitorjs.plugins.sqlite.c_2)this.target;
            plugin.getClass();

            try {
               // An Exception from a() is logged under the SqlitePlugin tag rather than
               // propagated.
               plugin.a();
            } catch (Exception error) {
               Logger.error("SqlitePlugin", "Failed to close all databases.", error);
            }
            break;
         }
         // Completes the target with a null value.
         case 21:
            ((Completer)this.target).set(null);
            break;
         // Passing true asks for the running task to be interrupted as well as cancelled.
         case 22:
            ((ScheduledFuture)this.target).cancel(true);
            break;
         case 23:
            PendingJob.execute((PendingJob)this.target);
            break;
         case 24: {
            FragmentHost fragmentHost = (FragmentHost)this.target;
            ChildController controller = fragmentHost.childController;
            Bundle savedState = fragmentHost.savedState;
            // Saved state is restored and then dropped, so a second run passes null to
            // performRestore.
            controller.stateRegistry.performRestore(savedState);
            fragmentHost.savedState = null;
            break;
         }
         case 25: {
            Iterator iterator = ((ListenerOwner)this.target).listeners.iterator();
            // The listener collection must be empty; any element at all causes an exception built
            // from the iterator.
            if (iterator.hasNext()) {
               throw Errors.unexpectedElement(iterator);
            }
            break;
         }
         case 26: {
            SettleRunnable settle = (SettleRunnable)this.target;
            // posted is cleared first so that schedule can post again when settling continues.
            settle.posted = false;
            SideSheetBehavior behavior = (SideSheetBehavior)settle.behavior;
            DragHelper dragHelper = behavior.i;
            // While the drag helper is still settling, another step is scheduled. Otherwise the
            // target state is passed to w only when h equals 2.
            if (dragHelper != null && dragHelper.continueSettling()) {
               settle.schedule(settle.targetState);
            } else if (behavior.h == 2) {
               behavior.w(settle.targetState);
            }
            break;
         }
         case 27:
            ((StoreHandle)this.target).close();
            break;
         case 28: {
            StoreConnection connection = (StoreConnection)this.target;
            // closed is set before release, so anything reached from release already sees the
            // connection as closed.
            connection.closed = true;
            connection.release();
            break;
         }
         default: {
            // Reached for any kind other than 0 to 28. A null openStores map means there is
            // nothing to dispose; otherwise every stored entry is disposed.
            AbstractMap map = (StoreMap)((StoreRegistry)this.target).openStores;
            if (map != null) {
               for (StoreEntry entry : (Collection<StoreEntry>)map.values()) {
                  entry.dispose();
               }
            }
         }
      }
   }
}
