/*
 * Implements several factory interfaces in one class and picks what to build from the int type
 * given at construction or from the interface method called. create either builds a cleanup
 * tracker whose reference queue is drained by a daemon thread, or wraps the container's Context.
 * select prefers a local version over a remote one. get builds a scheduler config that must hold
 * an entry for every priority.
 */
package mlkit;

import android.content.Context;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.lifecycle.v0_2;
import androidx.lifecycle.x0_2;

import app.camera.QuirkSet;

import app.cleanup.CleanupTask;
import app.cleanup.CleanupTracker;
import app.cleanup.ContextComponent;
import app.cleanup.TrackedReference;

import app.reflect.KotlinType;

import app.selection.Selection;

import java.lang.ref.ReferenceQueue;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.concurrent.DispatchRunnable;

import app.inject.ValueProvider;

import app.core2.ClassMapper;
import app.core2.ViewModelCreator;

import app.handlers.FactoryHandler;

import app.scheduling.PriorityConfig;
import app.scheduling.SchedulerConfig;
import app.scheduling.SchedulerFlag;

import app.components.ComponentContainer;
import app.components.ComponentFactory;

import app.dynamic.VersionPolicy;
import app.dynamic.VersionSource;

import app.lifecycle.Extras;

import app.time.TimeSource;

import app.transport.Priority;

public class MlKitComponentFactory implements x0_2, ComponentFactory, VersionPolicy, FactoryHandler, ValueProvider {

  public static MlKitComponentFactory instance;
  public static MlKitComponentFactory secondaryInstance;
  /**
   * Chooses the branch in create. The QuirkSet constructor always sets 19, which create handles
   * like any value other than 5.
   */
  public final int type;

  public MlKitComponentFactory(final int type) {
    this.type = type;
  }

  public MlKitComponentFactory(final QuirkSet quirks) {
    this.type = 19;
    quirks.contains(UseTorchAsFlashQuirk.class);
  }

  @Override
  public v0_2 a(final Class clazz) {
    return ViewModelCreator.create(clazz);
  }

  @Override
  public Object create(final ComponentContainer container) {
    switch (type) {
      case 5:
        final CleanupTracker tracker = new CleanupTracker();
        final CleanupTask task = new CleanupTask(0);
        final ReferenceQueue queue = tracker.queue;
        final Set references = tracker.references;
        final TrackedReference reference = new TrackedReference(tracker, queue, references, task);
        // The task's reference goes into the shared set before the thread starts, so the runnable
        // sees it from its first run.
        references.add(reference);
        final DispatchRunnable runnable = new DispatchRunnable(3, queue, references);
        final Thread thread = new Thread(runnable, "MlKitCleaner");
        // As a daemon thread, the cleaner does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
        return tracker;
      default:
        // Every type other than 5, including 19, wraps the container's Context.
        return new ContextComponent((Context) container.get(Context.class));
    }
  }

  @Override
  public v0_2 c(final KotlinType kClass, final Extras extras) {
    // Converts the Kotlin class to a Java class. d then ignores the extras and builds through a,
    // which delegates to ViewModelCreator.
    return this.d(ClassMapper.toJava(kClass), extras);
  }

  @Override
  public v0_2 d(final Class clazz, final Extras extras) {
    return this.a(clazz);
  }

  @Override
  public Selection select(final Context context, final String s, final VersionSource source) {
    final Selection selection = new Selection();
    selection.localVersion = source.getLocalVersion(context, s);
    if (selection.localVersion != 0) {
      selection.choice = -1;
    } else {
      selection.remoteVersion = source.getRemoteVersion(context, s, true);
      if (selection.remoteVersion != 0) {
        selection.choice = 1;
      }
    }
    return selection;
  }

  @Override
  public Object get() {
    final TimeSource timeSource = new TimeSource(17);
    final HashMap hashMap = new HashMap();
    final Set<SchedulerFlag> emptySet = Collections.EMPTY_SET;
    if (emptySet == null) {
      throw new NullPointerException("Null flags");
    }
    final PriorityConfig defaultConfig = new PriorityConfig(30000L, 86400000L, emptySet);
    hashMap.put(Priority.DEFAULT, defaultConfig);
    if (emptySet == null) {
      throw new NullPointerException("Null flags");
    }
    final PriorityConfig highestConfig = new PriorityConfig(1000L, 86400000L, emptySet);
    hashMap.put(Priority.HIGHEST, highestConfig);
    if (emptySet == null) {
      throw new NullPointerException("Null flags");
    }
    final SchedulerFlag[] array = {
      SchedulerFlag.DEVICE_IDLE
    };
    // The flag set is made unmodifiable, so it cannot change after it is handed to the config.
    final Set<SchedulerFlag> set = Collections.unmodifiableSet(new HashSet<SchedulerFlag>(Arrays.asList(array)));
    if (set == null) {
      throw new NullPointerException("Null flags");
    }
    final PriorityConfig veryLowConfig = new PriorityConfig(86400000L, 86400000L, set);
    hashMap.put(Priority.VERY_LOW, veryLowConfig);
    // Requires an entry for every Priority constant. With three entries, this throws if Priority
    // declares more than three values.
    if (hashMap.keySet().size()
        < Priority.values().length) {
      throw new IllegalStateException("Not all priorities have been configured");
    }
    final HashMap hashMap2 = new HashMap();
    return new SchedulerConfig(timeSource, hashMap);
  }
}
