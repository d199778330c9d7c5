// Stand-in for Google Play Billing's PendingPurchasesParams (the billing service is not rebuilt here).
package com.android.billingclient.api;

/**
 * The stand-in makes no pending purchases, so the setting is only taken.
 */
public final class PendingPurchasesParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
