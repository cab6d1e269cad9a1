/* Stand-in for Play Billing's QueryProductDetailsParams (see BillingClient.java). */
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> products) {
            this.products = List.copyOf(products);
            return this;
        }

        public QueryProductDetailsParams build() {
            // Only a null or empty list is refused here, while Play Billing's builder also throws
            // when the products are not all of one product type.
            if (products == null || products.isEmpty()) throw new IllegalArgumentException("Product list must be set");
            return new QueryProductDetailsParams(products);
        }
    }

    public static final class Product {
        final String productId, productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId, productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                if (productId == null || productType == null) throw new IllegalArgumentException("Product id and type must be set");
                return new Product(productId, productType);
            }
        }
    }
}
