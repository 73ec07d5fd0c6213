/*
 * Carries one row of the table behind DBHostEntityDao: a key and three text columns,
 * tooninterfaceName, tooncontentType and toonmHost. Values are set through the constructor in
 * column order or through setters, and a transient session link is never stored.
 */
package app.favorites.host;

import app.favorites.db.DaoSession;

/**
 * Row of DBHostEntityDao: one field per column, in column order (id first).
 */
public class HostEntity {

    /**
     * Boxed Long so the key can be null, while each String column simply stays null until set;
     * nothing here checks for null or empty values.
     */
    private Long toonid;
    private String tooninterfaceName;
    private String tooncontentType;
    private String toonmHost;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public HostEntity() {
    }

    public HostEntity(Long toonid, String tooninterfaceName, String tooncontentType, String toonmHost) {
        this.toonid = toonid;
        this.tooninterfaceName = tooninterfaceName;
        this.tooncontentType = tooncontentType;
        this.toonmHost = toonmHost;
    }

    public Long getToonid() {
        return toonid;
    }

    public void setToonid(Long toonid) {
        this.toonid = toonid;
    }

    public String getTooninterfaceName() {
        return tooninterfaceName;
    }

    public void setTooninterfaceName(String tooninterfaceName) {
        this.tooninterfaceName = tooninterfaceName;
    }

    public String getTooncontentType() {
        return tooncontentType;
    }

    public void setTooncontentType(String tooncontentType) {
        this.tooncontentType = tooncontentType;
    }

    public String getToonmHost() {
        return toonmHost;
    }

    public void setToonmHost(String toonmHost) {
        this.toonmHost = toonmHost;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
