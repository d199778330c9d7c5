/*
 * Drives a single purchase from product lookup to the launch of the billing flow. As a
 * TokenCallback, onSuccess looks the product up through
 * PurchasesImplementation.fetchProductDetails. A fresh mode-0 instance receives the details, picks
 * the offer token and launches the flow. The purchase outcome is not reported here. Instead,
 * pendingCall on the shared PurchasesImplementation is set before launch, and onPurchasesUpdated
 * later reads and clears it to answer the call.
 */
package io.sysatix.capacitorjs.plugins.purchases;

import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.t_2;

import mlkit.MlKitComponentFactory;

import ha.FlowParamsBuilder;
import ha.PendingPurchasesConfig;

import i.HostActivity;

import java.util.ArrayList;
import java.util.Iterator;

import k5.ProductParamsBuilder;

import l7.PurchaseOptions;

import m6.BillingClient;
import m6.BillingResult;
import m6.OfferDetails;
import m6.ProductDetails;
import m6.ProductDetailsParams;

import wb.PurchaseError;

public final class PurchaseFlowCallback implements zb.FlowCallback, zb.TokenCallback {
    public final PurchaseOptions productParams;
    public final PurchasesCallback call;
    public final PurchasesImplementation implementation;
    /**
     * Used only by onError, where every branch acts the same.
     */
    public final int mode;

    public PurchaseFlowCallback(
        PurchasesImplementation implementation,
        PurchaseOptions productParams,
        PurchasesCallback call,
        int mode
    ) {
        this.mode = mode;
        this.implementation = implementation;
        this.productParams = productParams;
        this.call = call;
    }

    /**
     * The host activity and the billing client are both needed to launch the flow. Without either,
     * the call fails at once with BILLING_UNAVAILABLE and pendingCall is left as it was.
     */
    @Override
    public void onProductDetailsReady(ProductDetails productDetails) {
        PurchasesImplementation impl = implementation;
        HostActivity activity = impl.plugin.getActivity();
        final PurchasesCallback pc = call;
        if (activity == null || impl.billingClient == null) {
            pc.onError(PurchaseError.BILLING_UNAVAILABLE);
            return;
        }
        // This must be set before launchBillingFlow, because the purchase result is delivered
        // through onPurchasesUpdated, which only answers a non-null pendingCall. The
        // OFFER_NOT_FOUND path and a failed launch clear it again, so a later update is not sent
        // to this call.
        impl.pendingCall = pc;
        ProductParamsBuilder builder = new ProductParamsBuilder(4, false);
        builder.productDetails = productDetails;
        // The one-time offer token is applied first. For a subscription with offers, it is
        // overwritten below by the token of the chosen subscription offer.
        if (productDetails.getOneTimeOffer() != null) {
            String oneTimeOfferToken = productDetails.getOneTimeOffer().offerToken;
            if (oneTimeOfferToken != null) {
                builder.offerToken = oneTimeOfferToken;
            }
        }
        // Offer selection happens only for "subs" products that have a non-empty offer list. Other
        // products keep the product details and any one-time offer token.
        if ("subs".equals(productDetails.productType)) {
            ArrayList subscriptionOffers = productDetails.subscriptionOffers;
            if (subscriptionOffers != null && !subscriptionOffers.isEmpty()) {
                PurchaseOptions productParams = this.productParams;
                String basePlanId = (String) productParams.basePlanId;
                String offerId = (String) productParams.offerId;
                OfferDetails selectedOffer = null;
                // Pick the first offer matching the requested base plan and offer, if any were given.
                if (basePlanId != null || offerId != null) {
                    Iterator iterator = subscriptionOffers.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            OfferDetails offer = (OfferDetails) iterator.next();
                            // A null basePlanId or offerId matches anything. Example: basePlanId
                            // "monthly" with offerId null selects the first offer whose base plan
                            // is "monthly", whatever its offer id.
                            boolean matchesBasePlan =
                                basePlanId == null || basePlanId.equals(offer.basePlanId);
                            boolean matchesOffer =
                                offerId == null || offerId.equals(offer.offerId);
                            if (matchesBasePlan && matchesOffer) {
                                selectedOffer = offer;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    // With neither id given, the first listed offer is used without checks.
                    selectedOffer = (OfferDetails) subscriptionOffers.get(0);
                }
                // This is reached only when an id was given and no offer matched.
                if (selectedOffer == null) {
                    impl.pendingCall = null;
                    pc.onError(PurchaseError.OFFER_NOT_FOUND);
                    return;
                }
                String offerToken = selectedOffer.offerToken;
                // An empty token is thrown instead of being passed to pc.onError, so it propagates
                // to whoever called this method.
                if (TextUtils.isEmpty(offerToken)) {
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                builder.offerToken = offerToken;
            }
        }
        // The list holds exactly one ProductDetailsParams, so each launched flow covers a single
        // product.
        ArrayList productDetailsParamsList = new ArrayList();
        if (builder.productDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        productDetailsParamsList.add(new ProductDetailsParams(builder));
        ArrayList mProductDetailsParamsList = new ArrayList(productDetailsParamsList);
        boolean isEmpty = mProductDetailsParamsList.isEmpty();
        if (isEmpty) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        Iterator paramsIterator = mProductDetailsParamsList.iterator();
        while (paramsIterator.hasNext()) {
            if (paramsIterator.next() == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }
        FlowParamsBuilder flowParamsBuilder = new FlowParamsBuilder();
        // This is true only when the first product's JSON has a non-empty packageName value.
        flowParamsBuilder.hasPackageName =
            !isEmpty &&
            !((ProductDetailsParams) mProductDetailsParamsList.get(0)).productDetails.json.optString("packageName").isEmpty();
        boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
        boolean noExternalTransactionId = TextUtils.isEmpty(null);
        if (hasOldPurchase && !noExternalTransactionId) {
            throw new IllegalArgumentException(
                "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
            );
        }
        flowParamsBuilder.updateParams = new MlKitComponentFactory(12);
        flowParamsBuilder.extraItems = new ArrayList();
        flowParamsBuilder.productDetailsParamsList = t_2.k(mProductDetailsParamsList);
        // A nonzero code means the flow did not start. On code 0 nothing is reported here, and pc
        // is answered later from onPurchasesUpdated.
        BillingResult billingResult = impl.billingClient.launchBillingFlow(activity, flowParamsBuilder);
        if (billingResult.responseCode != 0) {
            PendingPurchasesConfig.log(
                "Purchases",
                "Launch billing flow failed with response code: " + billingResult.responseCode
            );
            impl.pendingCall = null;
            pc.onError(PurchaseError.REQUEST_FAILED);
        }
    }

    /**
     * When this is handed to runWhenReady, it runs once the client is ready. Passing a null
     * product type sends fetchProductDetails to its last branch. The details go to a new mode-0
     * PurchaseFlowCallback that shares the same options and call.
     */
    @Override
    public void onSuccess() {
        PurchasesImplementation impl = implementation;
        BillingClient billingClient = impl.billingClient;
        PurchasesCallback pc = call;
        if (billingClient == null) {
            pc.onError(PurchaseError.BILLING_UNAVAILABLE);
            return;
        }
        PurchaseOptions productParams = this.productParams;
        impl.fetchProductDetails(
            (String) productParams.productId,
            null,
            new PurchaseFlowCallback(impl, productParams, pc, 0)
        );
    }

    /**
     * Every branch forwards the exception unchanged to the wrapped call, whatever the mode.
     */
    @Override
    public final void onError(Exception e) {
        switch (mode) {
            case 0:
                call.onError(e);
                return;
            default:
                call.onError(e);
                return;
        }
    }
}
