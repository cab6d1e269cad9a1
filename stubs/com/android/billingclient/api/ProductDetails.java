/* Stand-in for Play Billing's ProductDetails (see BillingClient.java): a product id and its type. */
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId, productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
