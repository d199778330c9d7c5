// Stand-in for Google Play Billing's ProductDetailsResponseListener (the billing service is not rebuilt here).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
