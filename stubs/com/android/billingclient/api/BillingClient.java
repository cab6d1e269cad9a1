/*
 * Stand-in for Google Play Billing's client (com.android.billingclient, the served 7.1.1 AAR is not
 * used): the Play Store it talks to can't be had here. It holds the members PurchaseManager calls.
 * It connects at once, lists a "subs" product for each product id asked for, and answers as a
 * store where nothing is paid: every purchase flow ends USER_CANCELED and no purchase is owned.
 * Only a test's own call, BillingClient.payNextPurchase(store), changes that for the next flow: it
 * then ends OK with an unacknowledged purchase whose obfuscated account id is the one the flow was
 * launched with, after handing that id to `store` (as Google Play would tell the app's server; a
 * test passes the backend stand-in's markPaid). The store keeps such a purchase for the rest of
 * the process: queryPurchasesAsync lists it, and a flow for a product it holds ends
 * ITEM_ALREADY_OWNED (7), as Play answers. Callbacks come on the main thread, as Play's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public final class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** What the store keeps for every client: the purchases it reports paid. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static Consumer<String> payNext;

    /** Test only: the next purchase flow ends paid, and `store` first gets its order (account) id. */
    public static synchronized void payNextPurchase(Consumer<String> store) {
        payNext = store;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase p : owned) if (p.productType.equals(params.productType)) list.add(p);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) list.add(new ProductDetails(p.productId, p.productType));
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParams.get(0).productDetails;
        Consumer<String> store;
        boolean held = false;
        synchronized (BillingClient.class) {
            for (Purchase p : owned) held |= p.productId.equals(details.getProductId());
            store = held ? null : payNext;
            if (!held) payNext = null;
        }
        if (held) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned"), null));
        } else if (store == null) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        } else {
            Purchase purchase = new Purchase(details.getProductId(), details.getProductType(),
                    UUID.randomUUID().toString(), params.obfuscatedAccountId);
            synchronized (BillingClient.class) {
                owned.add(purchase);
            }
            store.accept(params.obfuscatedAccountId);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), List.of(purchase)));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.DEVELOPER_ERROR;
        synchronized (BillingClient.class) {
            for (Purchase p : owned) {
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    p.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult result = new BillingResult(code, "");
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
