/* Stand-in for Play Billing's Purchase (see BillingClient.java): one paid product of the stand-in store. */
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    final String productId, productType;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;
    volatile boolean acknowledged;

    Purchase(String productId, String productType, String purchaseToken, String obfuscatedAccountId) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = new AccountIdentifiers(obfuscatedAccountId);
    }

    /**
     * Always holds exactly one product id in this stub, while a Play Billing purchase can list
     * several products.
     */
    public List<String> getProducts() {
        return List.of(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    @Override
    public String toString() {
        return "Purchase{" + productId + ", token=" + purchaseToken + ", acknowledged=" + acknowledged + "}";
    }
}
