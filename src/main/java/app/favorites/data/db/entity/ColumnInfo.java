/*
 * Holds one column's position, id and display name, with a nullable row id and a session reference
 * that can be attached after construction. It has no behaviour beyond field access.
 */
package app.favorites.data.db.entity;

import app.favorites.db.DaoSession;

/**
 * Row of DBColumnInfoDao: one field per column, in column order (id first).
 */
public class ColumnInfo {

    private Long toonid;
    /**
     * Primitive int, so an index that was never set cannot be told apart from an explicit 0.
     */
    private int tooncolumnIndex;
    private String tooncolumnId;
    private String tooncolumnName;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * Leaves the index at 0 and every other field null.
     */
    public ColumnInfo() {
    }

    public ColumnInfo(Long toonid, int tooncolumnIndex, String tooncolumnId, String tooncolumnName) {
        this.toonid = toonid;
        this.tooncolumnIndex = tooncolumnIndex;
        this.tooncolumnId = tooncolumnId;
        this.tooncolumnName = tooncolumnName;
    }

    public Long getToonid() {
        return toonid;
    }

    public void setToonid(Long toonid) {
        this.toonid = toonid;
    }

    public int getTooncolumnIndex() {
        return tooncolumnIndex;
    }

    public void setTooncolumnIndex(int tooncolumnIndex) {
        this.tooncolumnIndex = tooncolumnIndex;
    }

    public String getTooncolumnId() {
        return tooncolumnId;
    }

    public void setTooncolumnId(String tooncolumnId) {
        this.tooncolumnId = tooncolumnId;
    }

    public String getTooncolumnName() {
        return tooncolumnName;
    }

    public void setTooncolumnName(String tooncolumnName) {
        this.tooncolumnName = tooncolumnName;
    }

    /**
     * Overwrites any earlier session; passing null detaches the row.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
