/* Stand-in for Play Billing's QueryProductDetailsParams (com.android.billingclient); see PlayStore. */
package com.android.billingclient.api;

public final class QueryProductDetailsParams {
    /**
     * No builder can make one here, unlike the library, whose builder takes the product list.
     */
    private QueryProductDetailsParams() {
    }

    public static final class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
