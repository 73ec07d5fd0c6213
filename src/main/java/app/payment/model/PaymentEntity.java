/*
 * Holds one plan whose fields are all set once by the constructor and then only read through
 * getters. A second set of getters returns the same fields under other names, so both card pages
 * can bind one object without copying it. The discount label's visibility is not stored; it is
 * worked out each time by comparing the two prices. The tap callback travels with the plan, so
 * whoever binds a row can call it with an integer and this plan.
 */
package app.payment.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One VIP viewing card plan a list offers: its product type (0 = subscription), price texts, prices,
 * name, the payment channel (order type) it is sold through, and the store ids it is bought under.
 */
public class PaymentEntity {
    /**
     * The product type, returned by both getSkuType and getPayType.
     */
    private final int skuType;
    private final String dateText;
    private final String discountText;
    private final String amount;
    /**
     * These two prices drive the discount label. The comparison is strictly greater-than, so an
     * equal price keeps the label hidden.
     */
    private final double originalPrice;
    private final double price;
    private final String title;
    private final int orderType;
    private final int total;
    private final String skuId;
    /**
     * A second store id, kept apart from skuId. getId and getSkuId both return skuId.
     */
    private final String subscriptionSkuId;
    private final boolean recommended;
    private final Function2<Integer, PaymentEntity, Unit> onTap;

    /**
     * No argument is checked, so null strings or a null onTap reach the getters unchanged.
     */
    public PaymentEntity(int skuType, String dateText, String discountText, String amount, double originalPrice,
                         double price, String title, int orderType, int total, String skuId, String subscriptionSkuId,
                         boolean recommended, Function2<Integer, PaymentEntity, Unit> onTap) {
        this.skuType = skuType;
        this.dateText = dateText;
        this.discountText = discountText;
        this.amount = amount;
        this.originalPrice = originalPrice;
        this.price = price;
        this.title = title;
        this.orderType = orderType;
        this.total = total;
        this.skuId = skuId;
        this.subscriptionSkuId = subscriptionSkuId;
        this.recommended = recommended;
        this.onTap = onTap;
    }

    /** A plan is told apart by its store id. */
    public String getId() { return skuId; }
    public int getSkuType() { return skuType; }
    public String getDateText() { return dateText; }
    public String getDiscountText() { return discountText; }
    public String getAmount() { return amount; }
    public double getOriginalPrice() { return originalPrice; }
    public double getPrice() { return price; }
    public String getTitle() { return title; }
    public int getOrderType() { return orderType; }
    public int getTotal() { return total; }
    public String getSkuId() { return skuId; }
    public String getSubscriptionSkuId() { return subscriptionSkuId; }
    public boolean isRecommended() { return recommended; }
    public Function2<Integer, PaymentEntity, Unit> getOnTap() { return onTap; }

    /** The discount label shows for a plan sold below its original price. */
    public boolean isDiscountVisible() { return originalPrice > price; }

    /** The same fields under the names the 2nd VIP card page uses. */
    public int getPayType() { return skuType; }
    public String getGoogleSkuId() { return subscriptionSkuId; }
    public String getName() { return title; }
    public String getDescription() { return dateText; }
    public String getDiscount() { return discountText; }
    /**
     * Forwards to isDiscountVisible. With originalPrice 9.99 and price 4.99 it is true; with 4.99
     * and 4.99 it is false.
     */
    public boolean getShowDiscount() { return isDiscountVisible(); }
    public Function2<Integer, PaymentEntity, Unit> getOnSelected() { return onTap; }
}
