/*
 * Asks the billing connection's service for "inapp" purchases and passes them, with the SKU list
 * and this dialog, to PurchaseDialogFragment.handlePurchases, using "inapp" as the type and null
 * as the last argument.
 */
package app.certgen;

import java.util.List;

import helper.billing.client.BillingConnection;

public class InAppQueryRunnable implements Runnable {

    public final PurchaseDialogFragment dialog;
    public final BillingConnection billingClient;
    public final List skus;

    public InAppQueryRunnable(final PurchaseDialogFragment dialog,
                              final BillingConnection billingClient, final List skuList) {
        this.dialog = dialog;
        this.billingClient = billingClient;
        this.skus = skuList;
    }

    @Override
    public void run() {
        // skus and purchasesList are raw Lists, so their element types are not checked at compile
        // time.
        List purchasesList = billingClient.service.getPurchases("inapp");
        PurchaseDialogFragment.handlePurchases(dialog, skus, purchasesList,"inapp", null);
    }
}
