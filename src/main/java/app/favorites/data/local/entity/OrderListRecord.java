/*
 * Holds one order-list row: each column as a field, an all-arguments constructor following field
 * order, and plain getters and setters. Compared with LocalRecord, it keeps the order, payment and
 * time columns but has no user, expiry, link or extra-parameter fields, and its SKU id comes last.
 */
package app.favorites.data.local.entity;

import app.favorites.db.DaoSession;

/**
 * Row of DBOrderListInfoDao: one field per column, in column order (id first).
 */
public class OrderListRecord {

    /**
     * Nullable key that stays null until one is assigned. The primitive columns read as 0 when
     * never set.
     */
    private Long id;
    private String orderId;
    /**
     * The platform and the two state codes are stored as plain ints with no range check.
     */
    private int paymentPlatform;
    /**
     * Amount is a double, so decimal amounts are held approximately.
     */
    private double amount;
    private String currency;
    /**
     * Times are raw longs; their unit is not fixed in this class.
     */
    private long createTime;
    private int orderState;
    private int payState;
    private long payTime;
    private String skuId;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public OrderListRecord() {
    }

    /**
     * Parameter order matches field order, ending with skuId; keep the two aligned when columns
     * change.
     */
    public OrderListRecord(Long id, String orderId, int paymentPlatform, double amount, String currency, long createTime, int orderState, int payState, long payTime, String skuId) {
        this.id = id;
        this.orderId = orderId;
        this.paymentPlatform = paymentPlatform;
        this.amount = amount;
        this.currency = currency;
        this.createTime = createTime;
        this.orderState = orderState;
        this.payState = payState;
        this.payTime = payTime;
        this.skuId = skuId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPaymentPlatform() {
        return paymentPlatform;
    }

    public void setPaymentPlatform(int paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * Overwrites any session set before.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
