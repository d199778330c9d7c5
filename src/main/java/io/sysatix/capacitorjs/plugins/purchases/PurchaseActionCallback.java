/*
 * Turns the result of an acknowledge or consume request into either success or a REQUEST_FAILED
 * error on the wrapped PurchasesCallback. On failure it logs the response code first.
 */
package io.sysatix.capacitorjs.plugins.purchases;

import ha.PendingPurchasesConfig;

import m6.BillingResult;

import wb.PurchaseError;

public final class PurchaseActionCallback {
    public final PurchasesCallback call;

    public PurchaseActionCallback(PurchasesCallback call) {
        this.call = call;
    }

    public void onAcknowledgeResult(BillingResult billingResult) {
        int responseCode = billingResult.responseCode;
        PurchasesCallback pc = call;
        // Only response code 0 counts as success. Every other code is reported as the same
        // REQUEST_FAILED, so callers cannot tell failure kinds apart from here.
        if (responseCode == 0) {
            pc.onSuccess();
            return;
        }
        PendingPurchasesConfig.log("Purchases", "Acknowledge purchase failed with response code: " + billingResult.responseCode);
        pc.onError(PurchaseError.REQUEST_FAILED);
    }

    public void onConsumeResult(BillingResult billingResult) {
        int responseCode = billingResult.responseCode;
        PurchasesCallback pc = call;
        // Consume results follow the same rule as acknowledge results; only the log text differs.
        if (responseCode == 0) {
            pc.onSuccess();
            return;
        }
        PendingPurchasesConfig.log("Purchases", "Consume purchase failed with response code: " + billingResult.responseCode);
        pc.onError(PurchaseError.REQUEST_FAILED);
    }
}
