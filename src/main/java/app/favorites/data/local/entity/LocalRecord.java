/*
 * Holds one local order row in memory: a field for each column, an all-arguments constructor in
 * column order, and a getter and setter per field. A DaoSession can be attached afterwards through
 * setDaoSession. Nothing here validates values; states, platforms and times are kept exactly as
 * given.
 */
package app.favorites.data.local.entity;

import app.favorites.db.DaoSession;
import java.util.Map;

/**
 * Row of DBOrderInfoDao: one field per column, in column order (id first).
 * A local order record.
 */
public class LocalRecord {

    /**
     * Boxed Long, so a record with no key yet can hold null. The other numeric fields are
     * primitives and read as 0 when never set.
     */
    private Long id;
    private String skuId;
    private String userId;
    private String userArea;
    private String orderId;
    /**
     * Payment platform, order state and pay state are bare ints; this class gives their values no
     * meaning or range.
     */
    private int paymentPlatform;
    /**
     * Amount is a binary double, so a decimal price such as 0.1 is held only approximately.
     */
    private double amount;
    private String currency;
    /**
     * Create, expire and pay times are longs with no unit fixed here. payTime stays 0 until
     * setPayTime is called or the constructor supplies it.
     */
    private long createTime;
    private long expireTime;
    private int orderState;
    private int payState;
    private long payTime;
    private String payLink;
    /**
     * This is the same Map<String, String> type that PropertyConverter turns into a JSON object
     * string; null is allowed.
     */
    private Map<String, String> extraParams;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * Leaves every field at its default: null for references and 0 for numbers.
     */
    public LocalRecord() {
    }

    /**
     * Arguments follow the field order exactly, so a new column needs its parameter here in the
     * same position. The map is kept by reference, not copied.
     */
    public LocalRecord(Long id, String skuId, String userId, String userArea, String orderId, int paymentPlatform, double amount, String currency, long createTime, long expireTime, int orderState, int payState, long payTime, String payLink, Map<String, String> extraParams) {
        this.id = id;
        this.skuId = skuId;
        this.userId = userId;
        this.userArea = userArea;
        this.orderId = orderId;
        this.paymentPlatform = paymentPlatform;
        this.amount = amount;
        this.currency = currency;
        this.createTime = createTime;
        this.expireTime = expireTime;
        this.orderState = orderState;
        this.payState = payState;
        this.payTime = payTime;
        this.payLink = payLink;
        this.extraParams = extraParams;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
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

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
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

    public String getPayLink() {
        return payLink;
    }

    public void setPayLink(String payLink) {
        this.payLink = payLink;
    }

    /**
     * Returns the held map itself, so changes made through it alter this record.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
