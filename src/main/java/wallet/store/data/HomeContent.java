/*
 * Models one SKU entry of the shop reply and the product it wraps. HomeContent pairs a Sku with
 * its display prices. Sku exposes its product fields through read-only getters and holds an Extra
 * whose street is the icon path. getData returns the same Sku object as dataV2, so both readers
 * see one product.
 */
package wallet.store.data;

/**
 * One SKU of the shop reply: the store product (dataV2) and its price texts as the store shows them.
 * Filled from the server's JSON by field name.
 */
public class HomeContent {
    public Sku dataV2;
    public String showPrice = "";
    public String showOriginPrice = "";

    /** The store product under the name the v1 shop (PaymentSkuManager) reads. */
    public Sku getData() { return dataV2; }

    /** A shop product: ids, the diamonds it gives, its price and its icon path (extra.street). */
    public static class Sku {
        private int rank;
        private String currencyProductId = "";
        private int quantity;
        private long timestamp;
        private String skuId = "";
        private double score;
        /**
         * Unlike the id strings, description and extra have no default and start as null.
         */
        private String description;
        private boolean isActive;
        private Extra extra;

        public int getRank() { return rank; }
        public String getCurrencyProductId() { return currencyProductId; }
        public int getQuantity() { return quantity; }
        public long getTimestamp() { return timestamp; }
        public String getSkuId() { return skuId; }
        public double getScore() { return score; }
        public String getDescription() { return description; }
        /**
         * The getter keeps the field name after the get prefix rather than the isActive form.
         */
        public boolean getIsActive() { return isActive; }
        public Extra getExtra() { return extra; }
    }

    public static class Extra {
        private String street;

        public String getStreet() { return street; }
    }
}
