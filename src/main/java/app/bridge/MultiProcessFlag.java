/*
 * Decides whether a multi-process or multi-profile feature is on, picking the check by `variant`.
 * Variant 0 needs the base check and the MULTI_PROCESS support feature, then asks the WebView
 * provider's statics. Every other variant needs MULTI_PROFILE and then defers to the base check.
 */
package app.bridge;

import compat.ProcessConfig;

import support.FeatureSupport;

public final class MultiProcessFlag extends FeatureFlag {
  public final int variant;

  public MultiProcessFlag(int i, String str, String str2) {
    super(2, str, str2);
    variant = i;
  }

  @Override
  public final boolean isEnabled() {
    int i = variant;
    boolean z = false;
    switch (i) {
      case 0:
        if (!super.isEnabled()) {
          return false;
        }
        if (FeatureSupport.isFeatureEnabled("MULTI_PROCESS")) {
          boolean enabled = ProcessConfig.enabled;
          // This throws rather than returning false when the support-side MULTI_PROCESS check
          // passed but the WebView feature reports unavailable.
          if (!WebViewFeatures.MULTI_PROCESS.isEnabled()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
          }
          z = WebViewProviderHolder.factory.getStatics().isMultiProcessEnabled();
        }
        return z;
      default:
        if (FeatureSupport.isFeatureEnabled("MULTI_PROFILE")) {
          return super.isEnabled();
        }
        return false;
    }
  }
}
