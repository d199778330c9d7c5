/*
 * Requests installation of optional module APIs through a remote call. installModules validates
 * its arguments and merges every API's features into one deduplicated request. It then either
 * completes at once when there is nothing to install, or builds a call with method key 27301 and
 * submits it through the base client.
 */
package moduleinstall;

import android.content.Context;

import app.api.ApiClient;
import app.api.ApiOptions;
import app.api.ApiSettings;
import app.api.ModuleApi;

import app.async.PendingResult;

import app.binder.ModuleFeatures;

import app.builders.ClientBuilder;

import app.calls.RequestCall;

import app.client.ApiDescriptor;

import app.connection.Checks;

import app.keys.ClientKey;

import app.tasks.CallBuilder;

import java.util.Arrays;

import app.cache.ClientInfo;

import app.moduleresult.IntBoolState;

public final class ModuleInstallClient extends ApiClient {
  public static final ApiDescriptor API = new ApiDescriptor("ModuleInstall.API", new ClientBuilder(1), new ClientKey(19));

  public ModuleInstallClient(
    final Context context,
    final ApiDescriptor api,
    final ApiOptions options,
    final ApiSettings settings) {
    super(context, api, options, settings);
  }

  public final PendingResult installModules(final ModuleApi... args) {
    // An empty varargs array or any null element fails here, before any request is built.
    Checks.checkArgument(
        "Please provide at least one OptionalModuleApi.",
        args.length > 0);

    for (int i = 0; i < args.length; ++i) {
      Checks.checkNotNull(
          "Requested API must not be null.",
          args[i]);
    }

    final ModuleInstallRequest create = ModuleInstallRequest.create(
        Arrays.asList(args), false);

    // Nothing to install: complete immediately with an available result.
    if (create.apis.isEmpty()) {
      // Reached when every given API reports no features. The result is availability code 0 with
      // true, placed in an already completed PendingResult without calling execute.
      final IntBoolState moduleAvailabilityResponse = new IntBoolState(0, true);
      final PendingResult task = new PendingResult();
      task.setResult(moduleAvailabilityResponse);
      return task;
    }

    final CallBuilder builder = new CallBuilder();
    builder.features = new ClientInfo[] {
    ModuleFeatures.apiFeature};
    builder.methodKey = 27301;
    builder.autoResolve = false;
    builder.runner = new RequestCall(this, create);
    return execute(0, builder.build());
  }
}
