/*
 * Holds one request's state: both flags start false, with a fresh lock object and a new callbacks
 * builder. Dispatch kind 0 completes cancelSignal once and then clears it.
 */
package app.camera;

import capture.RequestOwner;

import futures.Completer;

import tracking.RequestTracker;

public final class PendingRequest {
   public Completer cancelSignal;
   public boolean started;
   public boolean finished;
   public final Object lock;
   public CaptureConfigBuilder pendingCallbacks;
   public final RequestOwner owner;
   public final RequestTracker helper;

   public PendingRequest(RequestOwner owner, RequestTracker helper) {
      this.started = false;
      this.finished = false;
      this.lock = new Object();
      this.pendingCallbacks = new CaptureConfigBuilder(3);
      this.owner = owner;
      this.helper = helper;
   }
}
