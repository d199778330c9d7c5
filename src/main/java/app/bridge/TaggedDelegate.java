/*
 * One class fills many unrelated roles: WebView message listener, window-inset listener,
 * image-reader wrapper, future callback, purchase listener, remote call and others, and each
 * instance serves only one. A constructor sets `kind` and `target`, and every method casts
 * `target` to the type its role expects, so calling a method on an instance built for another role
 * throws ClassCastException. Methods shared by several roles (onFailure, onResult,
 * onPurchasesUpdated, get, toString) branch on `kind` instead. `target` is the only mutable field,
 * and the `(int, boolean)` constructor leaves it null for the caller to fill in.
 */
package app.bridge;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.util.Size;
import android.view.ContentInfo;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsetsController;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.d0_2;

import adapters.ListenerAdapter;

import billing.BillingResult;
import billing.MessagePayload;
import billing.PurchasesListener;

import boundary.BoundaryReflection;

import calls.ResultSink;

import camera.FeatureGroupSpec;
import camera.ImageReaderProxy;
import camera.SafeImageProxy;
import camera.SessionHandle;

import camerainternal.CameraInfoInternal;
import camerainternal.ImageAvailableListener;
import camerainternal.ImageQueue;
import camerainternal.TagKey;

import cameralog.Logger;

import checks.Preconditions;

import collections.CollectionSizes;
import collections.CollectionUtils;
import collections.ListUtils;

import com.android.billingclient.api.Purchase;
import com.getcapacitor.h0_2;

import concurrent.Completer;
import concurrent.FutureResolver;

import delegates.ListenerDelegate;

import diagnostics.Diagnostics;

import entries.Entry;
import entries.EntryGroup;
import entries.EntrySource;
import entries.IndexedSource;

import features.FeatureSet;

import functions.Transformer;

import futures.AsyncFunction;
import futures.FutureCallback;
import app.concurrent.Futures;
import futures.ListFuture;

import imaging.ImageInfoImpl;
import imaging.UnsupportedFeatureException;

import insets.ViewAdapter;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

import layout.DepthComparator;
import layout.LayoutNode;
import layout.SortedNodeSet;

import listenable.FutureValue;

import lists.EmptyList;

import logs.Log;

import metadata.MetadataBundle;

import model.ErrorType;
import model.PurchaseWrapper;

import moduleinstall.ModuleInstallCallbacksStub;
import moduleinstall.ModuleInstallClient;
import moduleinstall.ModuleInstallRequest;
import moduleinstall.ModuleInstallServiceClient;
import moduleinstall.ModuleInstallServiceProxy;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import parcels.ParcelWriter;

import remote.RemoteCall;

import requirements.FeatureRequirement;

import resolution.ResolveResult;
import resolution.Resolved;
import resolution.Unsupported;

import results.PurchasesResult;

import runtime.Intrinsics;

import state.PurchaseQueryState;

import support.CameraInfoValidator;

import tasks.TaskSource;

import textview.TextViewHelper;

import work.Task;

public final class TaggedDelegate implements WebMessageListenerBoundaryInterface,
    OnApplyWindowInsetsListener, androidx.core.view.f_2, FutureCallback,
    EntrySource, RemoteCall, ImageQueue, PurchasesListener,
    AsyncFunction, FutureResolver {
  // Selects which of the behaviours below this instance provides.
  public final int kind;
  /**
   * Its runtime type depends on the constructor used: a ContentInfo, ImageReaderProxy,
   * SortedNodeSet, Entry array, Completer, CoordinatorLayout, ModuleInstallRequest and so on.
   */
  public Object target;

  @Override
  public final String[] getSupportedFeatures() {
    // Declaring WEB_MESSAGE_ARRAY_BUFFER lets the WebView side deliver binary payloads, which the
    // payload switch below then has to handle.
    return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
  }

  @Override
  public final void onPostMessage(WebView webView,
      InvocationHandler webMessageImpl, Uri sourceOrigin, boolean isMainFrame,
      InvocationHandler replyProxyImpl) {
    WebMessageBoundaryInterface boundaryInterface = (WebMessageBoundaryInterface) BoundaryReflection.castTo(
        WebMessageBoundaryInterface.class, webMessageImpl);
    // Each incoming port is wrapped in a kind-25 delegate whose `target` is the port's boundary
    // interface.
    InvocationHandler[] ports = boundaryInterface.getPorts();
    TaggedDelegate[] messagePorts = new TaggedDelegate[ports.length];
    for (int i = 0; i < ports.length; i++) {
      InvocationHandler portHandler = ports[i];
      TaggedDelegate port = new TaggedDelegate(25, false);
      port.target = (WebMessagePortBoundaryInterface) BoundaryReflection.castTo(
          WebMessagePortBoundaryInterface.class, portHandler);
      messagePorts[i] = port;
    }
    MessagePayload messagePayload = null;
    if (WebViewFeatures.MESSAGE_PAYLOAD.isEnabled()) {
      WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) BoundaryReflection.castTo(
          WebMessagePayloadBoundaryInterface.class, boundaryInterface.getMessagePayload());
      // Payload type 0 is a string and type 1 is an array buffer; any other type leaves
      // `messagePayload` null, and the message is then silently dropped.
      switch (payload.getType()) {
        case 0:
          String string = payload.getAsString();
          messagePayload = new MessagePayload(string);
          break;
        case 1:
          byte[] arrayBuffer = payload.getAsArrayBuffer();
          messagePayload = new MessagePayload();
          Objects.requireNonNull(arrayBuffer);
          // An array-buffer payload ends up with type 1 and a null value, so in the main frame it
          // is rejected by the type check below.
          messagePayload.value = null;
          messagePayload.type = 1;
          break;
      }
    } else {
      String string = boundaryInterface.getData();
      messagePayload = new MessagePayload(string);
    }
    if (messagePayload != null) {
      JsReplyProxyBoundaryInterface loadedJsReplyProxy = (JsReplyProxyBoundaryInterface) BoundaryReflection.castTo(
          JsReplyProxyBoundaryInterface.class, replyProxyImpl);
      // getOrCreatePeer returns the peer already attached to this reply proxy if there is one, so
      // a JsReplyProxyHolder is created only the first time.
      JsReplyProxyHolder jsReplyProxy = (JsReplyProxyHolder)
          loadedJsReplyProxy.getOrCreatePeer(() -> new JsReplyProxyHolder(loadedJsReplyProxy));
      com.getcapacitor.d0_2 messageHandler = (com.getcapacitor.d0_2)
          ((ListenerDelegate) target).target;
      if (isMainFrame) {
        int type = messagePayload.type;
        // Only string payloads reach the handler. For example, a type-1 payload throws
        // IllegalStateException naming "ArrayBuffer" in its message.
        if (type != 0) {
          String message = new StringBuilder("Wrong data accessor type detected. ")
              .append(type != 0 ? type != 1 ? "Unknown" : "ArrayBuffer" : "String")
              .append(" expected, but got ").append("String").toString();
          throw new IllegalStateException(message);
        }
        messageHandler.postMessage((String) messagePayload.value);
        messageHandler.d = jsReplyProxy;
      } else {
        // Messages from sub-frames are logged and dropped without an exception.
        Log.warn("Plugin execution is allowed in Main Frame only");
      }
    }
  }

  public TaggedDelegate(int i, Object obj) {
    kind = i;
    target = obj;
  }

  /**
   * `target` stays null here, so the caller must assign it before any method that casts it runs,
   * as onPostMessage does for kind 25.
   */
  public TaggedDelegate(int i, boolean z) {
    kind = i;
  }

  /**
   * Only the request is kept; accept later writes it into the service call.
   */
  public TaggedDelegate(ModuleInstallClient moduleInstallClient, ModuleInstallRequest request) {
    kind = 15;
    target = request;
  }

  /**
   * Kind 26 gets the shared empty list and kind 13 an insertion-ordered set. Every other kind gets
   * a SortedNodeSet ordered by DepthComparator, which addNode, removeNode and toString for kind 11
   * rely on.
   */
  public TaggedDelegate(int s) {
    kind = s;
    switch (s) {
      case 26:
        target = EmptyList.INSTANCE;
        break;
      case 13:
        target = new LinkedHashSet<>();
        break;
      default:
        target = new SortedNodeSet(DepthComparator.INSTANCE);
        break;
    }
  }

  public TaggedDelegate(View view) {
    kind = 4;
    // From API 30 the view is held by a `d0_2` with X set to the view; older releases use a
    // ViewAdapter instead. Both produce kind 4.
    if (Build.VERSION.SDK_INT >= 30) {
      d0_2 controller = new d0_2(5, view);
      controller.X = view;
      target = controller;
    } else {
      target = new ViewAdapter(5, view);
    }
  }

  /**
   * Wraps an existing platform WindowInsetsController directly, with no view attached.
   */
  public TaggedDelegate(WindowInsetsController actual) {
    kind = 4;
    d0_2 controller = new d0_2(5, null);
    controller.Y = actual;
    this.target = controller;
  }

  public TaggedDelegate(TextView textView) {
    kind = 29;
    this.target = new TextViewHelper(textView);
  }

  public TaggedDelegate(ContentInfo info) {
    kind = 3;
    // getClass forces a NullPointerException for a null info before it is stored.
    info.getClass();
    target = info;
  }

  /**
   * Copies each group item into its own Entry so get(index) for kind 8 can index the array; an
   * empty group gives an empty array.
   */
  public TaggedDelegate(EntryGroup group) {
    kind = 8;
    int count = group.count();
    Entry[] entries = new Entry[count];
    for (int i = 0; i < count; i++) {
      entries[i] = new Entry(group.item(i));
    }
    target = entries;
  }

  private final void ignoreError(Throwable t) {
  }

  /**
   * The listener is not registered directly: a ListenerAdapter built from this delegate and the
   * listener is registered on the reader with the given executor.
   */
  @Override
  public final void setOnImageAvailableListener(final ImageAvailableListener imageAvailableListener, Executor executor) {
    ((ImageReaderProxy) this.target).setOnImageAvailableListener(
        new ListenerAdapter(5, this, imageAvailableListener), executor);
  }

  /**
   * An unattached node is reported to Diagnostics but still added; the report does not stop the
   * insertion.
   */
  public final void addNode(LayoutNode node) {
    if (!node.isAttached()) {
      Diagnostics.report("DepthSortedSet.add called on an unattached node");
    }
    ((SortedNodeSet) target).add(node);
  }

  @Override
  public final void close() {
    ((ImageReaderProxy) this.target).close();
  }

  @Override
  public final Object setFutureResult(final Completer completer) {
    final ListFuture enclosing = (ListFuture) target;
    Preconditions.checkArgument("The result can only set once!", enclosing.result == null);
    enclosing.result = completer;
    return "ListFuture[" + this + "]";
  }

  /**
   * These single-letter overrides all read the stored ContentInfo, so they work only on kind-3
   * delegates.
   */
  @Override
  public final ClipData b() {
    return ((ContentInfo) target).getClip();
  }

  @Override
  public final int getWidth() {
    return ((ImageReaderProxy) this.target).getWidth();
  }

  @Override
  public final ContentInfo k() {
    return (ContentInfo) target;
  }

  @Override
  public final int j() {
    return ((ContentInfo) target).getFlags();
  }

  @Override
  public final int getImageFormat() {
    return ((ImageReaderProxy) this.target).getImageFormat();
  }

  @Override
  public final int getHeight() {
    return ((ImageReaderProxy) this.target).getHeight();
  }

  /**
   * Images taken from the reader are rewrapped by wrapImageProxy, and a null from the reader (no
   * image available) stays null.
   */
  @Override
  public final SessionHandle acquireNextImage() {
    return wrapImageProxy(((ImageReaderProxy) this.target).acquireNextImage());
  }

  @Override
  public final SessionHandle acquireLatestImage() {
    return wrapImageProxy(((ImageReaderProxy) this.target).acquireLatestImage());
  }

  /**
   * The wrapper takes its size from the image's own width and height and builds fresh image info
   * from the default tag and the original timestamp.
   */
  public static SafeImageProxy wrapImageProxy(SessionHandle imageProxy) {
    if (imageProxy == null) {
      return null;
    }
    TagKey tagKey = TagKey.DEFAULT;
    return new SafeImageProxy(imageProxy, new Size(imageProxy.getWidth(), imageProxy.getHeight()),
        new ImageInfoImpl(new MetadataBundle(null, tagKey, imageProxy.getMetadata().getTimestamp())));
  }

  @Override
  public final int getMaxImages() {
    return ((ImageReaderProxy) this.target).getMaxImages();
  }

  @Override
  public final int l() {
    return ((ContentInfo) target).getSource();
  }

  @Override
  public final Surface getSurface() {
    return ((ImageReaderProxy) this.target).getSurface();
  }

  @Override
  public final void flush() {
    ((ImageReaderProxy) this.target).flush();
  }

  public final void flushBuffer() {
    ((h0_2) target).h();
  }

  /**
   * Kind 8 indexes the Entry array, so an out-of-range index throws
   * ArrayIndexOutOfBoundsException. Every other kind ignores the index and returns `target`
   * itself.
   */
  @Override
  public final IndexedSource get(int index) {
    switch (kind) {
      case 8:
        return ((Entry[]) target)[index];
      default:
        return (IndexedSource) target;
    }
  }

  /**
   * Searches the optional feature lists in `resolvers` by priority through recursion: at each
   * index it first tries including that resolver and returns the result if it is Resolved,
   * otherwise it retries without it. With resolvers [A, B], the full candidates are checked in the
   * order {A,B}, {A}, {B}, {}, so up to 2^n candidates can be tested.
   */
  public final ResolveResult resolveFeatureGroup(final FeatureGroupSpec spec, final ArrayList resolvers, final int resolverIndex, final List features) {
    String msg;
    if (resolverIndex >= resolvers.size()) {
      Set requiredFeatures = (Set) spec.features;
      Intrinsics.checkNotNullParameter("<this>", requiredFeatures);
      Intrinsics.checkNotNullParameter("elements", features);
      int size = features.size();
      int capacity = CollectionSizes.mapCapacity(requiredFeatures.size() + size);
      LinkedHashSet promoted = new LinkedHashSet<>(capacity);
      // Required features are added before the chosen optional ones, so they come first in
      // iteration and in the log line.
      promoted.addAll((Collection) requiredFeatures);
      CollectionUtils.addAll(features, promoted);
      Logger.log("DefaultFeatureGroupResolver",
          "getFeatureListResolvedByPriority: features = " + promoted + ", useCases = " + (List) spec.useCases);

      final CameraInfoInternal cameraInfoInternal = (CameraInfoInternal) target;
      final FeatureSet featureSet = new FeatureSet(promoted);
      Iterator iterator = promoted.iterator();
      // The first unsupported requirement ends the check with Unsupported; the remaining
      // requirements are not tested.
      while (iterator.hasNext()) {
        FeatureRequirement requirement = (FeatureRequirement) iterator.next();
        if (!requirement.isSupported(spec, cameraInfoInternal)) {
          msg = requirement + " is not supported.";
          Logger.log("CameraInfoInternal", msg);
          return Unsupported.INSTANCE;
        }
      }
      try {
        // Only IllegalArgumentException and UnsupportedFeatureException become Unsupported; any
        // other exception propagates to the caller.
        CameraInfoValidator.checkSupported(cameraInfoInternal, spec, featureSet);
      } catch (IllegalArgumentException | UnsupportedFeatureException e) {
        Logger.error("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e);
        return Unsupported.INSTANCE;
      }
      return new Resolved(new FeatureSet(promoted));
    } else {
      // The recursion ends when `resolverIndex` reaches the list size, so each call moves one
      // resolver further.
      int i = resolverIndex + 1;
      Object obj = resolvers.get(resolverIndex);
      List list = ListUtils.plus(features, obj);
      ResolveResult resolveResult = resolveFeatureGroup(spec, resolvers, i, list);
      if (resolveResult instanceof Resolved) {
        return resolveResult;
      }
      return resolveFeatureGroup(spec, resolvers, i, features);
    }
  }

  /**
   * As with addNode, an unattached node is reported but the removal still happens. The result is
   * whether the set contained the node.
   */
  public final boolean removeNode(LayoutNode obj) {
    if (!obj.isAttached()) {
      Diagnostics.report("DepthSortedSet.remove called on an unattached node");
    }
    return ((SortedNodeSet) target).remove(obj);
  }

  public final void notifyFailure() {
    ((ResultSink) this.target).fail(ErrorType.GENERIC);
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
    // Nothing is done unless the insets differ from the last ones stored, which avoids relayout on
    // repeated identical dispatches.
    if (!Objects.equals(coordinatorLayout.l0, windowInsets)) {
      coordinatorLayout.l0 = windowInsets;
      boolean z = windowInsets != null && windowInsets.getSystemWindowInsetTop() > 0;
      coordinatorLayout.m0 = z;
      // The layout draws only when a top system-window inset is present or it has a background.
      coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
      if (!windowInsets.isConsumed()) {
        int childCount = coordinatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View childAt = coordinatorLayout.getChildAt(i);
          CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
          // Only children that fit system windows and have a Behavior get the insets. Each
          // behavior receives the insets the previous one returned, and dispatch stops at the
          // first child that consumes them.
          if (ViewCompat.getFitsSystemWindows(childAt)
              && behavior != null
              && (windowInsets = behavior.onApplyWindowInsets(coordinatorLayout, childAt, windowInsets)).isConsumed()) {
            break;
          }
        }
      }
      coordinatorLayout.requestLayout();
    }
    // The returned insets are the ones after any behavior changes, not necessarily the ones passed
    // in.
    return windowInsets;
  }

  public final void onBillingSetupFinished(BillingResult result) {
    ResultSink callContext = (ResultSink) target;
    int responseCode = result.responseCode;
    // Response code 0 completes the call. Any other code is logged and fails it with GENERIC.
    if (responseCode == 0) {
      callContext.finish();
    } else {
      Log.info("Purchases", "Billing client connection failed with response code: " + result.responseCode);
      callContext.fail(ErrorType.GENERIC);
    }
  }

  @Override
  public final void onFailure(Throwable t) {
    // Kind 5 closes the session handle, and kind 6 ignores the failure. Other kinds pass only a
    // TimeoutException to the completer; any other failure completes it successfully with an empty
    // list.
    switch (kind) {
      case 5:
        ((SessionHandle) target).close();
        break;
      case 6:
        break;
      default:
        Completer completer = (Completer) target;
        if (t instanceof TimeoutException) {
          completer.setException(t);
          break;
        }
        completer.set(Collections.EMPTY_LIST);
        break;
    }
  }

  @Override
  public final void onPurchasesUpdated(BillingResult result, List list) {
    switch (kind) {
      case 22:
        // The purchases list belongs to the shared query state, so wrappers are appended to
        // whatever it already holds.
        PurchaseQueryState purchaseQueryState = (PurchaseQueryState) target;
        io.sysatix.capacitorjs.plugins.purchases.g_2 callback =
            (io.sysatix.capacitorjs.plugins.purchases.g_2) purchaseQueryState.callback;
        ArrayList purchases = (ArrayList) purchaseQueryState.purchases;
        if (result.responseCode == 0) {
          for (Purchase purchase : (List<Purchase>) list) {
            // A purchase is selected when b() is 1 and "acknowledged" is explicitly false; a
            // missing key counts as acknowledged and is skipped. Each selected purchase goes to
            // the implementation's c before it is wrapped.
            if (purchase.b() == 1 && !purchase.c.optBoolean("acknowledged", true)) {
              ((io.sysatix.capacitorjs.plugins.purchases.f_2)
                  purchaseQueryState.implementation).c(purchase);
              purchases.add(new PurchaseWrapper(purchase));
            }
          }
          callback.a(new PurchasesResult(purchases));
        } else {
          callback.t(ErrorType.QUERY_FAILED);
        }
        break;
      default:
        // Other kinds hand every returned purchase to W.c without filtering and then signal
        // completion through s().
        io.sysatix.capacitorjs.plugins.purchases.e_2 subscriptionSyncCallback =
            (io.sysatix.capacitorjs.plugins.purchases.e_2) target;
        io.sysatix.capacitorjs.plugins.purchases.g_2 resultCallback = subscriptionSyncCallback.V;
        if (result.responseCode == 0) {
          for (Purchase purchase : (List<Purchase>) list) {
            subscriptionSyncCallback.W.c(purchase);
          }
          resultCallback.s();
        } else {
          resultCallback.t(ErrorType.QUERY_FAILED);
        }
        break;
    }
  }

  @Override
  public final FutureValue apply(Object from) {
    // The transform runs synchronously on the calling thread, and its result is wrapped in an
    // already-completed future.
    return Futures.immediateFuture(((Transformer) target).transform(from));
  }

  @Override
  public final void accept(Object moduleInstallServiceClient, Object taskSource) {
    com.google.android.gms.common.internal.a_2 client = (ModuleInstallServiceClient) moduleInstallServiceClient;
    TaskSource source = (TaskSource) taskSource;
    // The callback stub completes `source` when the service replies.
    ModuleInstallCallbacksStub callback = new ModuleInstallCallbacksStub(source, 1);
    com.google.android.gms.internal.play_billing.d_2 service = (ModuleInstallServiceProxy) client.q();
    ModuleInstallRequest request = (ModuleInstallRequest) target;
    // Parcel contents are positional, so this write order (interface token, callback binder,
    // stored request, null binder) must match what the receiving side reads. The call is sent with
    // code 2.
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(service.e);
    int flags = ParcelWriter.DEFAULT;
    parcel.writeStrongBinder(callback);
    ParcelWriter.writeParcelable(parcel, request);
    parcel.writeStrongBinder(null);
    service.a(parcel, 2);
  }

  @Override
  public final void onResult(Object successes) {
    // Kind 5 ignores the result and kind 6 runs the stored task. Other kinds copy the result list
    // into the completer, and a null list throws NullPointerException at getClass.
    switch (kind) {
      case 5:
        return;
      case 6:
        ((Task) target).run();
        return;
      default:
        List list = (List) successes;
        list.getClass();
        ArrayList copy = new ArrayList<>(list);
        ((Completer) target).set(copy);
        return;
    }
  }

  @Override
  public final String toString() {
    // Kind 11 shows the node set's contents, kind 3 labels the wrapped ContentInfo, and every
    // other kind uses Object's default form.
    switch (kind) {
      case 11:
        return ((SortedNodeSet) target).toString();
      case 3:
        return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
      default:
        return super.toString();
    }
  }
}
