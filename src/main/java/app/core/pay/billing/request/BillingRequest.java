/*
 * Carries one purchase's data to the billing flow as a mutable object with public fields. The
 * constructor fixes the kind and the amounts. Every other field starts at zero or empty text and
 * is filled in by the caller before launch.
 */
package app.core.pay.billing.request;

/**
 * One purchase to launch: the store product id, its kind, the amount and the content it was bought
 * from. DiamondV2ViewModel fills the channel and product fields before the launch, PaymentViewModel
 * (VIP cards) the description, title, store id and price.
 */
public class BillingRequest {
    /**
     * Not final, unlike kind and value, so a caller can replace the product id after construction.
     */
    public String productId;
    public final int kind;
    public final int value;
    public final int extraValue;
    public final String text;
    public final String extraText;
    /**
     * Starts as a copy of extraText, set in the constructor, and may be overwritten later without
     * changing extraText.
     */
    public String contentId;
    /**
     * The text fields start as empty strings rather than null.
     */
    public String productName = "";
    public int channelId;
    public String purchaseId = "";
    public String payChannel = "";
    public int productType;
    public String description = "";
    public String title = "";
    public String skuId = "";
    public double price;
    /** The v1 diamond shop's fields (DiamondViewModel): diamonds bought, amount text and channel type. */
    public int diamonds;
    public String amount = "";
    public int type;

    public BillingRequest(String productId, int kind, int value, int extraValue, String text, String extraText) {
        this.productId = productId;
        this.kind = kind;
        this.value = value;
        this.extraValue = extraValue;
        this.text = text;
        this.extraText = extraText;
        this.contentId = extraText;
    }

    /**
     * These setters only assign. The fields are public as well, so callers may set them either
     * way.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
