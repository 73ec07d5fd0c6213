/*
 * A mutable row object for DBPointProductInfoDao. It has getters and setters for each of its seven
 * columns and setDaoSession to record the owning session.
 */
package app.favorites.core.data.point;

import app.favorites.db.DaoSession;

/**
 * Row of DBPointProductInfoDao: one field per column, in column order (id first).
 */
public class PointProductInfo {

    /**
     * Boxed Long, so it may be null, while productIndex and price are primitives.
     */
    private Long id;
    private String host;
    private String productId;
    /**
     * Primitive int, so it is 0 until set.
     */
    private int productIndex;
    private String icon;
    private String name;
    /**
     * Held as an int, not text.
     */
    private int price;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * Builds an empty row that the setters then fill.
     */
    public PointProductInfo() {
    }

    /**
     * Arguments follow column order, id first, and each is assigned unchanged.
     */
    public PointProductInfo(Long id, String host, String productId, int productIndex, String icon, String name, int price) {
        this.id = id;
        this.host = host;
        this.productId = productId;
        this.productIndex = productIndex;
        this.icon = icon;
        this.name = name;
        this.price = price;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductIndex() {
        return productIndex;
    }

    public void setProductIndex(int productIndex) {
        this.productIndex = productIndex;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Only assigns the transient session field.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
