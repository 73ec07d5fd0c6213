/*
 * Carries one user's points and diamond counts as a plain row object, with a getter and setter for
 * each column.
 */
package app.local.data.store.account;

import app.favorites.db.DaoSession;

/**
 * Row of DBUserAssetsDao: one field per column, in column order (id first).
 */
public class UserAssets {

    /**
     * Boxed so that it can be null, as it is for a row that has not been inserted yet.
     */
    private Long id;
    private String userId;
    /**
     * The counts are primitive longs, so they are never null and stay 0 in a row built with the
     * empty constructor.
     */
    private long points;
    private long diamond;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public UserAssets() {
    }

    /**
     * userId takes a String and both counts take longs, so swapping points and diamond still
     * compiles.
     */
    public UserAssets(Long id, String userId, long points, long diamond) {
        this.id = id;
        this.userId = userId;
        this.points = points;
        this.diamond = diamond;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public long getDiamond() {
        return diamond;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
