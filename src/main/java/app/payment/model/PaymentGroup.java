/*
 * Holds one group built in a single constructor call. The plan list is kept as the reference that
 * was passed in, and getItems, getPayments, getPaymentMethods and getMethods all return that same
 * list object. A change to the list therefore shows through every one of those names.
 */
package app.payment.model;

import java.util.List;

/** A payment channel group of the VIP plan list: its header (name, icon) and its plans. */
public class PaymentGroup {
    private final int id;
    private final int groupType;
    private final String iconUrl;
    private final String name;
    private final int index;
    private final List<PaymentEntity> items;

    /**
     * No argument is checked, so a null items list comes back as null from every plan getter.
     */
    public PaymentGroup(int id, int groupType, String iconUrl, String name, int index, List<PaymentEntity> items) {
        this.id = id;
        this.groupType = groupType;
        this.iconUrl = iconUrl;
        this.name = name;
        this.index = index;
        this.items = items;
    }

    public int getId() { return id; }
    public int getGroupType() { return groupType; }
    public String getIconUrl() { return iconUrl; }
    public String getName() { return name; }
    public int getIndex() { return index; }
    public List<PaymentEntity> getItems() { return items; }

    /** The plans, under the names the list rows read them by. */
    public List<PaymentEntity> getPayments() { return items; }
    public List<PaymentEntity> getPaymentMethods() { return items; }

    /** Groups carry no local icon; the header loads iconUrl. */
    public int getIconRes() { return 0; }

    /** The same fields under the names the 2nd VIP card page uses. */
    public String getTitle() { return name; }
    public List<PaymentEntity> getMethods() { return items; }
    /**
     * Returns groupType, which is separate from the id field that getId returns.
     */
    public int getPayType() { return groupType; }
}
